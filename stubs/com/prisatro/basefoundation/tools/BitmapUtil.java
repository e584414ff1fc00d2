// Stand-in for the maker's base library (com.prisatro.basefoundation): JPEG encode/decode of bitmaps.
package com.prisatro.basefoundation.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    // 按质量压缩为JPEG字节
    public static byte[] bitmapToByteWithDocuFlow(Bitmap bitmap, int quality) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        return outputStream.toByteArray();
    }

    public static Bitmap bytesToBimap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
