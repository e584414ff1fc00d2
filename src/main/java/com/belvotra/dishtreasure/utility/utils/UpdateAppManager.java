/*
 * Shows an uncancelable progress dialog and downloads an APK with OkHttp on a background thread
 * into the app folder, then launches the system installer on it. The background callbacks never
 * touch views directly: progress, failure toasts and the final install are all posted to a
 * main-looper handler. showDownloadDialog must run first, since the download callbacks use the
 * dialog and progress bar it creates.
 */
package com.belvotra.dishtreasure.utility.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvotra.dishtreasure.utility.constant.DishConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * APP版本更新：弹出带进度条的下载框，在子线程把新版本APK下载到九车通文件夹，
 * 下载完成后交给系统安装器；下载失败时提示并关闭下载框
 */
public class UpdateAppManager {
    private Context mContext;
    /**
     * Protected so subclasses can build their file name from the link.
     */
    protected String apkUrl;
    /**
     * Used only by the default apkFileName.
     */
    private String newVersion;

    private AlertDialog mDownloadDialog;
    private ProgressBar mProgressBar;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateAppManager(Context context, String apkUrl, String newVersion) {
        this.mContext = context;
        this.apkUrl = apkUrl;
        this.newVersion = newVersion;
    }

    //显示下载框并开始下载
    public void showDownloadDialog() {
        mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
        // Progress is reported as a percentage from 0 to 100.
        mProgressBar.setMax(100);
        mDownloadDialog = new AlertDialog.Builder(mContext)
                .setTitle("正在下载新版本")
                .setView(mProgressBar)
                .setCancelable(false)
                .create();
        mDownloadDialog.show();
        downloadApk();
    }

    private void downloadApk() {
        // The target file is fixed before the request is sent; an existing file of the same name
        // is overwritten when written.
        final File apkFile = new File(DishConstant.JiuCheTong_path, apkFileName());
        new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                downloadFailure();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing the response on every path, the early return included, releases the
                // connection.
                try (Response res = response) {
                    // A non-2xx status counts as a failure, the same as a network error.
                    if (!res.isSuccessful()) {
                        downloadFailure();
                        return;
                    }
                    apkFile.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; progress then stays
                    // unchanged until the dialog closes.
                    long total = res.body().contentLength();
                    InputStream is = res.body().byteStream();
                    try (FileOutputStream fos = new FileOutputStream(apkFile)) {
                        byte[] buf = new byte[8192];
                        long sum = 0;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            if (total > 0) {
                                // Multiplying before dividing keeps whole percents: 4,194,304 of
                                // 8,388,608 bytes gives 419,430,400 / 8,388,608 = 50.
                                final int progress = (int) (sum * 100 / total);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mProgressBar.setProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                } catch (IOException e) {
                    downloadFailure();
                    return;
                }
                // Reached only after the whole body is written and both streams are closed, so the
                // installer gets a complete file.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadDialog.dismiss();
                        installApk(apkFile);
                    }
                });
            }
        });
    }

    /**
     * Callable from any thread; the toast and the dismiss are posted to the main thread.
     */
    private void downloadFailure() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
                mDownloadDialog.dismiss();
            }
        });
    }

    //下载后的APK文件名
    protected String apkFileName() {
        // Example: newVersion "32" gives a name ending in _32.apk.
        return "JiuCheTong_" + newVersion + ".apk";
    }

    //交给系统安装器安装
    private void installApk(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //Android 7.0及以上经FileProvider交出content://地址，旧版本安装器只认file://地址
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile)
                : Uri.fromFile(apkFile);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer; the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(intent);
    }
}
