// Stand-in for the maker's base library (com.prisatro.basefoundation): values in one SharedPreferences file.
package com.prisatro.basefoundation.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtils {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // 按类型保存；null 即删除该键
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    // 已保存的值，没有时返回 defaultValue
    public static Object getValue(Context context, String key, Object defaultValue) {
        Object value = getSharedPreferences(context).getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void removeValue(Context context, String key) {
        getSharedPreferences(context).edit().remove(key).apply();
    }
}
