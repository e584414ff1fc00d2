// Stand-in for the maker's base library (com.prisatro.basefoundation): Base64 text of bytes.
package com.prisatro.basefoundation.tools;

import android.util.Base64;

public class NPBase64Encryptor {

    public static String encodeByte(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
