/*
 * Sends the login request as a json body through OKHttpUtil's shared client and callback. Because
 * OKHttpUtil's cookie jar is shared, the cookie set by the login reply is sent on later OKHttpUtil
 * requests to the same host.
 */
package com.belvotra.dishtreasure.utility.network;

import android.content.Context;

import com.prisatro.basefoundation.tools.FastJsonHelper;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 登录请求：先清掉旧的会话cookie，登录返回的cookie存入OKHttpUtil共用的cookie中，
 * 之后OKHttpUtil的请求都带上它。返回结果的解析和回调线程与OKHttpUtil相同。
 */
public class LoginHttpUtil {

    public void postJSONRequestAsync(Context context, String url, ITRequestResult requestResult, HashMap<String, String> params) {
        // Clears the cookies of every host, not just the login host, so no earlier session cookie
        // is sent with the login.
        OKHttpUtil.cookieJar.clear();
        // The map is serialized to a json object, so each entry becomes one string key and string
        // value.
        String postBodyJson = FastJsonHelper.getBeanToJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postBodyJson);
        OKHttpUtil.enqueue(new Request.Builder().url(url).post(body).build(), requestResult);
    }
}
