/*
 * Networking layer for the app. Each request helper builds an OkHttp Request and passes it to
 * enqueue, which runs it on one static client. The reply is parsed in TRequestCallBack, which
 * reads the body, unwraps the code/msg/data envelope and posts onSuccessful, onError or onFailure
 * to the main looper. The client and its SessionCookieJar are static, so every caller and
 * LoginHttpUtil share one cookie store. The login session cookie therefore goes out with later
 * requests to the same host. setImageUrl uses the same client but skips the envelope parsing.
 */
package com.belvotra.dishtreasure.utility.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.prisatro.basefoundation.tools.FastJsonHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 后台网络请求工具类，OkHttp3+FastJson数据解析
 * 后台返回 {"code":0,"msg":"...","data":...}：code为0时把data交给onSuccessful，否则交给onError；
 * 网络失败、非2xx、无法解析时onFailure。所有回调都在主线程。
 *
 */

public class OKHttpUtil {
    private static OKHttpUtil okHttpManager;
    /**
     * Overwritten on every getInstance call with the application context, so no Activity is kept
     * alive by this field.
     */
    private static Context mContext;

    //网络状态提示语
    public static String NETWORK_ERROR = "您的网络状况不佳，请检查网络连接";
    public static String SERVER_ERROR = "请求失败，请稍后再试";

    /**
     * Connect, write and read each time out after 20 seconds; a timeout reaches onFailure with
     * NETWORK_ERROR.
     */
    public static final int TIMEOUT = 20;
    public static final int WRITE_TIMEOUT = 20;
    public static final int READ_TIMEOUT = 20;

    /**
     * Shared media type for the json bodies sent by postJSONRequestAsync and
     * postJSONToArrayRequestAsync.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    //登录（LoginHttpUtil）和其它请求共用的cookie，即登录会话
    static final SessionCookieJar cookieJar = new SessionCookieJar();

    //LoginHttpUtil 也用这个client
    static final OkHttpClient mOKHttpClient = new OkHttpClient.Builder()
            .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .cookieJar(cookieJar)
            .build();

    /**
     * 获取网络请求工具类实例，保存的是application的context
     */
    public static OKHttpUtil getInstance(Context context) {
        // getApplicationContext is called before the null check, so the passed context must not be
        // null even when the instance already exists.
        mContext = context.getApplicationContext();
        if (okHttpManager == null) {
            synchronized (OKHttpUtil.class) {
                if (okHttpManager == null) {
                    okHttpManager = new OKHttpUtil();
                }
            }
        }
        return okHttpManager;
    }

    /**(POST)异步请求，提交json对象，params为null时提交 {}
     */
    public void postJSONRequestAsync(String url, ITRequestResult requestResult, Map<?, ?> params) {
        // A null map is sent as the empty object {} instead of being handed to the serializer.
        String postBodyJson = params == null ? "{}" : FastJsonHelper.getBeanToJson(params);
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, postBodyJson)).build(), requestResult);
    }

    /**(POST)异步请求，提交json数组
     */
    public void postJSONToArrayRequestAsync(String url, ITRequestResult requestResult, List<?> params) {
        // The list is serialized as a json array, for example a list of two ids becomes a
        // two-element array body.
        String postBodyJson = FastJsonHelper.getBeanToJson(params);
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, postBodyJson)).build(), requestResult);
    }

    /**(POST)异步请求，提交键值对（表单）
     */
    public void postKeyValueRequestAsync(String url, ITRequestResult requestResult, Param... params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Each Param becomes one form field, and a null value is sent as an empty string.
        for (Param param : params) {
            formBuilder.add(param.key, valueOf(param));
        }
        enqueue(new Request.Builder().url(url).post(formBuilder.build()).build(), requestResult);
    }

    /**(GET)异步请求，参数拼在url后面（URL编码）
     */
    public void getRequestAsyncEnqueue(String url, ITRequestResult requestResult, Param... params) {
        // HttpUrl.get throws IllegalArgumentException on a malformed url, right away on the
        // caller's thread, not through onFailure.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Param param : params) {
            urlBuilder.addQueryParameter(param.key, valueOf(param));
        }
        enqueue(new Request.Builder().url(urlBuilder.build()).get().build(), requestResult);
    }

    /**(POST)上传一张图片（multipart），params作为文本字段
     */
    public void uploadSinglePicRequestAsyncPost(String url, byte[] data, String fileName, String partName,
                                                ITRequestResult requestResult, Param... params) {
        MultipartBody.Builder bodyBuilder = multipartBuilder(params);
        // The part is always labeled image/jpeg, whatever the bytes actually are.
        bodyBuilder.addFormDataPart(partName, fileName, RequestBody.create(MediaType.parse("image/jpeg"), data));
        enqueue(new Request.Builder().url(url).post(bodyBuilder.build()).build(), requestResult);
    }

    /**(POST)上传一个文件（multipart），params作为文本字段
     */
    public void uploadSingleFileRequestAsyncPost(String url, File file, String partName,
                                                 ITRequestResult requestResult, Param... params) {
        MultipartBody.Builder bodyBuilder = multipartBuilder(params);
        // The file is read when OkHttp writes the body on its own thread. A file that cannot be
        // read fails the call, which reaches onFailure as NETWORK_ERROR.
        bodyBuilder.addFormDataPart(partName, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        enqueue(new Request.Builder().url(url).post(bodyBuilder.build()).build(), requestResult);
    }

    /**
     * 加载网络图片：在子线程下载并解码，在主线程设置到view上；本方法立即返回
     */
    public static void setImageUrl(String url, final ImageView view) {
        // A null or unparsable url returns at once and leaves the view unchanged.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        // The response arrives on an OkHttp worker thread, so the bitmap is handed to the main
        // looper before the view is touched.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mOKHttpClient.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            // Download failures are ignored, and the view keeps whatever image it already showed.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status, or bytes that BitmapFactory cannot decode, give null, and
                // nothing is posted.
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                // Closing the response releases the connection once the stream has been decoded.
                response.close();
                if (bitmap != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setImageBitmap(bitmap);
                        }
                    });
                }
            }
        });
    }

    /**
     * FormBody and multipart builders reject a null value, so null is sent as an empty string
     * instead.
     */
    private static String valueOf(Param param) {
        return param.value == null ? "" : param.value;
    }

    /**
     * FORM makes the body multipart/form-data, and each Param becomes a plain text part ahead of
     * any file part.
     */
    private static MultipartBody.Builder multipartBuilder(Param... params) {
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Param param : params) {
            bodyBuilder.addFormDataPart(param.key, valueOf(param));
        }
        return bodyBuilder;
    }

    /**
     * Package-private so LoginHttpUtil sends through the same client, cookie jar and reply
     * parsing.
     */
    static void enqueue(Request request, ITRequestResult requestResult) {
        mOKHttpClient.newCall(request).enqueue(new TRequestCallBack(requestResult));
    }

    /**
     * 解析后台返回的外层结构，结果都投递到主线程
     */
    static class TRequestCallBack implements Callback {
        private final ITRequestResult mRequestResult;
        /**
         * Bound to the main looper, so every callback runs on the UI thread even though OkHttp
         * calls this object from a worker thread.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        TRequestCallBack(ITRequestResult requestResult) {
            this.mRequestResult = requestResult;
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            // Reads the whole body, which also closes it, before the status is checked.
            String str = response.body().string();
            // A non-2xx status is reported with the network message, not the server message, and
            // its body is not parsed.
            if (!response.isSuccessful()) {
                postFailure(NETWORK_ERROR);
                return;
            }
            final int code;
            final String msg;
            final String data;
            try {
                // OrderedField keeps the key order of the reply, so object data is re-serialized
                // with its keys in their original order.
                JSONObject jsonObject = JSON.parseObject(str, Feature.OrderedField);
                // A missing code gives null, and unboxing it throws; the catch below turns that
                // into SERVER_ERROR. A body that is not a json object also ends there.
                code = jsonObject.getInteger("code");
                msg = jsonObject.getString("msg");
                // For example, data "abc" is passed as abc, data 5 as "5", and data {"a":null} as
                // {"a":null}, because WriteMapNullValue keeps null-valued keys. A missing or null
                // data passes null.
                Object dataObj = jsonObject.get("data");
                if (dataObj == null) {
                    data = null;
                } else if (dataObj instanceof String) {
                    data = (String) dataObj;
                } else {
                    data = JSON.toJSONString(dataObj, SerializerFeature.WriteMapNullValue);
                }
            } catch (RuntimeException e) {
                //返回的不是约定的json
                postFailure(SERVER_ERROR);
                return;
            }
            // Only values already parsed on the worker thread are posted; the callback itself runs
            // on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only code 0 is success. For example, {"code":401,"msg":"x"} calls
                    // onError(401, "x"). msg is null when the key is absent.
                    if (code == 0) {
                        mRequestResult.onSuccessful(data);
                    } else {
                        mRequestResult.onError(code, msg);
                    }
                }
            });
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Connection errors, timeouts and cancelled calls all reach the caller as
            // NETWORK_ERROR.
            postFailure(NETWORK_ERROR);
        }

        /**
         * Shared by all failure paths so each one reaches onFailure on the main thread with a
         * fixed message.
         */
        private void postFailure(final String notifyMsg) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mRequestResult.onFailure(notifyMsg);
                }
            });
        }
    }

    /**
     * 按host保存cookie，同名cookie以新的为准，过期的（如退出登录时后台删除的）不再保存
     */
    static class SessionCookieJar implements CookieJar {
        /**
         * Keyed only by host, so a cookie goes back only to the exact host that set it, whatever
         * its domain or path attributes say.
         */
        private final HashMap<String, List<Cookie>> cookieMap = new HashMap<>();

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            // The list for a host is created on the first response from that host.
            List<Cookie> hostCookies = cookieMap.get(url.host());
            if (hostCookies == null) {
                hostCookies = new ArrayList<>();
                cookieMap.put(url.host(), hostCookies);
            }
            for (Cookie cookie : cookies) {
                Iterator<Cookie> iterator = hostCookies.iterator();
                while (iterator.hasNext()) {
                    // Removes any stored cookie with the same name. For example, a new cookie
                    // named A replaces the old A rather than being added beside it.
                    if (iterator.next().name().equals(cookie.name())) {
                        iterator.remove();
                    }
                }
                // A cookie already expired, such as one the server deletes with max-age 0, removes
                // the old entry and is not stored again. Cookies with no expiry get a far-future
                // expiresAt from OkHttp, so they are kept.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    hostCookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> hostCookies = cookieMap.get(url.host());
            // Returns a copy, so OkHttp can iterate the list while another thread saves new
            // cookies for the host.
            return hostCookies == null ? new ArrayList<Cookie>() : new ArrayList<>(hostCookies);
        }

        synchronized void clear() {
            // Drops the cookies of every host, which ends the session for all later requests until
            // the next login reply sets new ones.
            cookieMap.clear();
        }
    }
}
