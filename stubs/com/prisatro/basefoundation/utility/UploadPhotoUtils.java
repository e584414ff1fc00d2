// Stand-in for the maker's base library (com.prisatro.basefoundation): camera/album pick that calls back with a bitmap.
package com.prisatro.basefoundation.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.anlia.photofactory.factory.PhotoFactory;
import com.anlia.photofactory.result.ResultData;

public class UploadPhotoUtils {

    private final Activity activity;
    private final UploadPhotoListener listener;

    public UploadPhotoUtils(Activity activity, UploadPhotoListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    // 选择拍照或相册，取得照片后按 picType 回调
    public void uploadPhotoButtonClick(final String picType) {
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startPhotoFactory(picType, which == 0);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void startPhotoFactory(final String picType, boolean fromCamera) {
        String dirPath = activity.getExternalFilesDir(null) + "/photo/";
        PhotoFactory photoFactory = new PhotoFactory(activity, dirPath, System.currentTimeMillis() + ".jpg");
        PhotoFactory.OnResultListener resultListener = new PhotoFactory.OnResultListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(ResultData resultData) {
                Bitmap bitmap = resultData.addScaleCompress(800, 800).GetBitmap();
                listener.uploadPhotoOnClickListener(picType, bitmap);
            }

            @Override
            public void onError(String error) {
            }
        };
        if (fromCamera) {
            photoFactory.FromCamera().AddOutPutExtra().StartForResult(resultListener);
        } else {
            photoFactory.FromGallery().StartForResult(resultListener);
        }
    }

    public interface UploadPhotoListener {
        void uploadPhotoOnClickListener(String picType, Bitmap bitmap);
    }
}
