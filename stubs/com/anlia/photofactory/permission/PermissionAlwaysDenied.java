// Stand-in for the photo picker library (com.anlia.photofactory): what to do when a permission the
// picker needs was denied for good.
package com.anlia.photofactory.permission;

import android.content.Context;

import java.util.List;

public class PermissionAlwaysDenied {

    public interface Action {
        void onAction(Context context, List<String> permissions, Executor executor);
    }

    public interface Executor {
        // 打开应用的设置页
        void toSetting();
    }
}
