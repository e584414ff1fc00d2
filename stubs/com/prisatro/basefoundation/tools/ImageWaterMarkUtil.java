// Stand-in for the maker's base library (com.prisatro.basefoundation): text watermark in a corner of a photo.
package com.prisatro.basefoundation.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

public class ImageWaterMarkUtil {

    // 右下角，每项一行
    public static Bitmap drawMoreTextToRightBottom(Context context, float textSize, Bitmap bitmap, List<String> texts) {
        return drawMoreText(textSize, bitmap, texts, true);
    }

    // 左下角，每项一行
    public static Bitmap drawMoreTextToLeftBottom(Context context, float textSize, Bitmap bitmap, List<String> texts) {
        return drawMoreText(textSize, bitmap, texts, false);
    }

    private static Bitmap drawMoreText(float textSize, Bitmap bitmap, List<String> texts, boolean alignRight) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setShadowLayer(1f, 1f, 1f, Color.BLACK);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        float padding = textSize;
        // 第一行的基线，最后一行贴近底边
        float baseline = result.getHeight() - padding - lineHeight * texts.size() - metrics.ascent;
        for (String text : texts) {
            float x = alignRight ? result.getWidth() - padding - paint.measureText(text) : padding;
            canvas.drawText(text, x, baseline, paint);
            baseline += lineHeight;
        }
        return result;
    }
}
