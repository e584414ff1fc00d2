// Stand-in for the maker's base library (com.prisatro.basefoundation): string, date, regex and folder helpers.
package com.prisatro.basefoundation.tools;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class GeneralUtils {

    // 仅 null 或长度为 0 视为空
    public static boolean isNullOrZeroLenght(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotNullOrZeroLenght(String str) {
        return !isNullOrZeroLenght(str);
    }

    // 当前时间按 pattern 格式化
    public static String getRightNowDateString(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    // 整串匹配
    public static boolean regularExpressionisOrNotLegal(String regex, String input) {
        return Pattern.matches(regex, input);
    }

    // 删除文件夹下的所有文件（保留文件夹本身）
    public static void deleteFolderAllFile(String folderPath) {
        File[] files = new File(folderPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFolderAllFile(file.getPath());
            }
            file.delete();
        }
    }
}
