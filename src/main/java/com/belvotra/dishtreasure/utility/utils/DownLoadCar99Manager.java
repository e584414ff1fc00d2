/*
 * Downloads an APK from a given link through the inherited dialog, download and install flow,
 * saving it under the link's own file name.
 */
package com.belvotra.dishtreasure.utility.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 下载网页中的APK链接：与APP版本更新相同的下载框和安装流程，文件名取链接的最后一段
 */
public class DownLoadCar99Manager extends UpdateAppManager {

    public DownLoadCar99Manager(Context context, String apkUrl, String flag) {
        super(context, apkUrl, flag);
    }

    @Override
    protected String apkFileName() {
        // Example: a link path ending in /files/app.apk gives "app.apk".
        String name = Uri.parse(apkUrl).getLastPathSegment();
        return name == null ? null : new File(name).getName();
    }
}
