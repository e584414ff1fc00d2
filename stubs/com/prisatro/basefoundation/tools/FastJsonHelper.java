// Stand-in for the maker's base library (com.prisatro.basefoundation): JSON helpers over fastjson.
package com.prisatro.basefoundation.tools;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class FastJsonHelper {

    public static String getBeanToJson(Object object) {
        if (object == null) {
            return null;
        }
        return JSON.toJSONString(object);
    }

    public static <T> T getJsonToBean(String jsonString, Class<T> cls) {
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }
        return JSON.parseObject(jsonString, cls);
    }

    // 列表以 java.util.ArrayList 返回
    public static <T> List<T> getJsonToList(String jsonString, Class<T> cls) {
        if (jsonString == null || jsonString.length() == 0) {
            return null;
        }
        List<T> list = JSON.parseArray(jsonString, cls);
        return list == null ? null : new ArrayList<T>(list);
    }

    // object 为已解析出的值（JSONObject、JSONArray、字符串、数字）
    public static <T> T getJsonObjectToBean(Object object, Class<T> cls) {
        if (object == null) {
            return null;
        }
        return getJsonToBean(JSON.toJSONString(object), cls);
    }

    public static <T> List<T> getJsonObjectToList(Object object, Class<T> cls) {
        if (object == null) {
            return null;
        }
        return getJsonToList(JSON.toJSONString(object), cls);
    }
}
