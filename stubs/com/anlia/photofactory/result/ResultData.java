// Stand-in for the photo picker library (com.anlia.photofactory): a picked or taken image, read
// through the content resolver.
package com.anlia.photofactory.result;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ResultData {

    private final Context mContext;
    private final Uri mUri;
    // 裁剪比例, 0 为不裁剪
    private final int aspectX, aspectY;
    private int scaleWidth, scaleHeight;
    private OnExceptionListener exceptionListener;

    public ResultData(Context context, Uri uri, int aspectX, int aspectY) {
        this.mContext = context;
        this.mUri = uri;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public ResultData setExceptionListener(OnExceptionListener listener) {
        this.exceptionListener = listener;
        return this;
    }

    public Uri GetUri() {
        if (mUri == null && exceptionListener != null) {
            exceptionListener.onCatch("未获取到图片", new NullPointerException("uri"));
        }
        return mUri;
    }

    // 按比例缩小到 width x height 以内
    public ResultData addScaleCompress(int width, int height) {
        this.scaleWidth = width;
        this.scaleHeight = height;
        return this;
    }

    public Bitmap GetBitmap() {
        Bitmap bitmap;
        try {
            InputStream inputStream = mContext.getContentResolver().openInputStream(mUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException | RuntimeException e) {
            if (exceptionListener != null) {
                exceptionListener.onCatch("图片读取失败", e);
            }
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        // The cut to the ratio happens here, when the bitmap is read, because no crop screen ran.
        // For example, 400x300 at 1:1 gives height 400, which is over 300, so the cut is 300x300
        // taken from x=50, y=0.
        if (aspectX > 0 && aspectY > 0) {
            // 居中裁剪成 aspectX:aspectY
            int width = bitmap.getWidth();
            int height = width * aspectY / aspectX;
            if (height > bitmap.getHeight()) {
                height = bitmap.getHeight();
                width = height * aspectX / aspectY;
            }
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        }
        if (scaleWidth > 0 && scaleHeight > 0 && (bitmap.getWidth() > scaleWidth || bitmap.getHeight() > scaleHeight)) {
            float scale = Math.min((float) scaleWidth / bitmap.getWidth(), (float) scaleHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    public interface OnExceptionListener {
        void onCatch(String msg, Exception e);
    }
}
