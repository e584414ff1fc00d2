// Stand-in for the maker's base library (com.prisatro.basefoundation): button tag callback of its dialogs.
package com.prisatro.basefoundation.utility;

public interface ButtonClickListener {

    void buttonSelectClick(int tag);
}
