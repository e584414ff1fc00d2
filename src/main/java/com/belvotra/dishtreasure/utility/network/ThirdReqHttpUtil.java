/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client and hands each result
 * back to a caller's ThirdReqITRequestResult on the thread of a Handler. Callers get the single
 * instance from getInstance, whose first call builds the client with 20-second connect, write and
 * read timeouts. A GET appends URL-encoded query parameters to the address, and the POST methods
 * send either a JSON body or a form body. Each call is enqueued with a ThirdReqTRequestCallBack,
 * which turns the response or transport error into the body text or one of the two static messages
 * and posts it to the Handler.
 */
package com.belvotra.dishtreasure.utility.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.prisatro.basefoundation.tools.FastJsonHelper;
import com.prisatro.basefoundation.tools.GeneralUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *
 * 第三方网络请求工具类，OkHttp3+FastJson数据解析
 *
 */

public class ThirdReqHttpUtil {
    private final String TAG = ThirdReqHttpUtil.class.getSimpleName();
    /**
     * The single shared instance, set by getInstance and cleared by destory.
     */
    private static ThirdReqHttpUtil thirdReqManager;
    /**
     * Static, so each construction of this class replaces the client that all request methods use.
     */
    private static OkHttpClient mOKHttpClient;
    private static Context mContext;

    //网络状态提示语
    public static String NETWORK_ERROR = "您的网络状况不佳，请检查网络连接";
    /**
     * Reported when a successful response yields a null body string, while NETWORK_ERROR covers
     * both transport failures and non-2xx status codes.
     */
    public static String SERVER_ERROR = "请求失败，请稍后再试";

    /**
     * Default time to wait for a connection and time to allow between
     * consecutive pieces of data.
     */
    public final int TIMEOUT = 20;
    /**
     * The constructor reads all three values as seconds, so each phase may take up to 20 s before
     * the call ends in onFailure.
     */
    public final int WRITE_TIMEOUT = 20;
    public final int READ_TIMEOUT = 20;

    /**
     * Maps a name to the set of URLs recorded for it; a callback that carries a name checks it
     * against these keys before delivering results.
     */
    private HashMap<String,Set<String>> thirdRequestMap = new HashMap<>();

    /**
     * Made with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs the instance, normally the first getInstance caller. That thread must have a
     * Looper or construction throws, and every result callback runs there.
     */
    Handler thirdReqHandler = new Handler(){

    };

    /**第三方请求回调接口
     *
     */
    public interface ThirdReqITRequestResult {
        /**
         * 请求成功后调用该方法
         * @param result  返回的json数据
         */
        void onThirdReqSuccessful(String result);

        /**
         * 请求结果失败，结果失败的描述
         * @param error  结果失败的描述
         */
        void onThirdReqFailure(String error);
    }

    /**
     * 获取第三方网络请求工具类实例
     *
     * @param context
     * @return
     */
    public static ThirdReqHttpUtil getInstance(Context context) {
        // Runs before the null check, so each call refreshes the stored context even when the
        // instance already exists.
        mContext = context.getApplicationContext();
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each building an instance and client.
        if (thirdReqManager == null) {
            synchronized (ThirdReqHttpUtil.class) {
                if (thirdReqManager == null) {
                    thirdReqManager = new ThirdReqHttpUtil();
                }
            }
        }
        return thirdReqManager;
    }

    /**
     * 在访问HTTPS的网站的时候，使用这个SSLSocketFactory
     * 主要代码:（1）SSLContext 的获取，使用指定的协议"TLS";（2）SSLContext的初始化（3）SSLSocketFactory的获取
     * @return
     */
    @SuppressLint("TrulyRandom")
    private static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory sSLSocketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new ThirdReqTrustAllManager()},
                    new SecureRandom());
            sSLSocketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return sSLSocketFactory;
    }


    /**
     * 初始化OkHttpClient,设置超时时间
     */
    public ThirdReqHttpUtil() {
        // Rebuilds the static client on each construction, so a new instance after destory or a
        // direct constructor call replaces the client for all later requests.
        mOKHttpClient = new OkHttpClient.Builder()
                .connectTimeout( TIMEOUT,TimeUnit.SECONDS)
                .writeTimeout( WRITE_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout( READ_TIMEOUT, TimeUnit.SECONDS)
                .build();
    }

    /**
     * 创建请求构建器，不添加额外请求头
     * @return
     */
    private Request.Builder addRequestHeader() {
        // Returns a bare builder with no headers; all three request methods start from it.
        Request.Builder builder = new Request.Builder();
        return builder;
    }

    /**
     * 格式化请求url参数 例如 "?" + "categoryID" + "=" + "categoryID" + "&" +
     * @param url
     * @param params
     * @return
     */
    private String constructUrl(String url, Param... params) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        // With no params the url is returned untouched, without a trailing '?'.
        if (params.length == 0) {
            return sb.toString();
        }
        sb.append("?");
        for (Param param : params) {
            // Keys are appended as given and only values are URL-encoded; each pair ends with '&'.
            sb.append(param.key + "=" + encodeValue(param.value) + "&");
        }
        return sb.toString().substring(0, sb.length() - 1);
    }

    private static String encodeValue(Object value) {
        // String.valueOf turns a null value into the text "null", which is then encoded and sent.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
    //按活动名记录请求地址
    private void addRequestUrl(String actName, String url) {
        // Creates the set on a name's first URL; a URL already recorded for that name is ignored
        // by the HashSet.
        if (thirdRequestMap.containsKey(actName)) {
            thirdRequestMap.get(actName).add(url);
        } else {
            Set<String> urlSet = new HashSet<>();
            urlSet.add(url);
            thirdRequestMap.put(actName, urlSet);
        }
    }

    /**(GET)异步请求
     * @param action 请求接口地址 例如登录接口的地址
     * @param tRequestCallBack 回调接口
     * @param params 请求是用到的信息键值对 例如 LoginName 和 Password
     */
    public <T> void getRequestAsyncEnqueue(String action, ThirdReqITRequestResult tRequestCallBack, Param... params) {
        // The query string is built first and replaces action, so the request goes to the full
        // URL.
        action = constructUrl(action, params);
        final Request request = addRequestHeader().get().url(action).build();
        Call call = mOKHttpClient.newCall(request);
        // enqueue returns at once; the result arrives later on an OkHttp worker thread in the
        // callback, which forwards it to the Handler.
        call.enqueue(new ThirdReqTRequestCallBack(tRequestCallBack));
    }


    /**(POST)异步请求
     * 提交json数据
     * @param action 请求接口地址 例如登录接口的地址
     * @param tRequestCallBack 回调接口
     * @param params 请求是用到的信息键值对 例如 LoginName 和 Password
     */
    public <T> void postJSONRequestAsync(String action, ThirdReqITRequestResult tRequestCallBack, HashMap<T, T> params){

        // params is serialized by FastJsonHelper.getBeanToJson, and action is used as the full URL
        // with no query string added.
        String postBodyJson = FastJsonHelper.getBeanToJson(params);

        // Sets the Content-Type to JSON in UTF-8, and RequestBody.create uses that charset to
        // encode the string.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody formBody = RequestBody.create(mediaType, postBodyJson);

        final Request request = addRequestHeader().post(formBody).url(action).build();
        Call call = mOKHttpClient.newCall(request);
        call.enqueue(new ThirdReqTRequestCallBack(tRequestCallBack));
    }

    /**
     *
     * 提交键值对数据
     * @param action 请求接口地址 例如登录接口的地址
     * @param tRequestCallBack 回调接口
     * @param params 请求是用到的信息键值对 例如 LoginName 和 Password
     */
    public void postKeyValueRequestAsync(String action, ThirdReqITRequestResult tRequestCallBack, HashMap<String, String> params) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        // Each map entry becomes one form field in HashMap iteration order, which is not fixed; an
        // empty map yields an empty form body.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            formBuilder.add(entry.getKey(), entry.getValue());
        }

        FormBody formBody = formBuilder.build();

        final Request request = addRequestHeader().post(formBody).url(action).build();
        Call call = mOKHttpClient.newCall(request);
        call.enqueue(new ThirdReqTRequestCallBack(tRequestCallBack));
    }

    /**
     * A new instance is made for each call, so notifyMsg is not shared between requests. The
     * one-argument constructor leaves the name null.
     */
    class ThirdReqTRequestCallBack implements okhttp3.Callback {
        private ThirdReqITRequestResult mThirdReqTRequestCallBack;
        private String actibityName;
        /**
         * Set just before postThirdReqFailureMsg; the posted Runnable reads it when it later runs
         * on the Handler thread.
         */
        private String notifyMsg = "";

        public ThirdReqTRequestCallBack(ThirdReqITRequestResult tRequestCallBack) {
            this.mThirdReqTRequestCallBack = tRequestCallBack;
        }

        public ThirdReqTRequestCallBack(ThirdReqITRequestResult tRequestCallBack, String activityName) {
            this.mThirdReqTRequestCallBack = tRequestCallBack;
            this.actibityName = activityName;
        }

        /**
         * Returns false only when GeneralUtils.isNotNullOrZeroLenght accepts the name and
         * thirdRequestMap has no such key; otherwise results are delivered.
         */
        private boolean isHaveActivityName(String actName) {
            if (GeneralUtils.isNotNullOrZeroLenght(actName)) {
                if (!thirdRequestMap.containsKey(actName))
                    return false;
            }
            return true;
        }

        /**
         * Moves the result from the OkHttp worker thread to the Handler's thread before the
         * caller's method runs.
         */
        private void postThirdReqSucessMsg(final String msg){
            thirdReqHandler.post(new Runnable() {
                @Override
                public void run() {
                    mThirdReqTRequestCallBack.onThirdReqSuccessful(msg);
                }
            });
        }

        private void postThirdReqFailureMsg(){
            thirdReqHandler.post(new Runnable() {
                @Override
                public void run() {
                    mThirdReqTRequestCallBack.onThirdReqFailure(notifyMsg);
                }
            });
        }

        /**
         * 请求有响应时调用此方法
         * @param call
         * @param response
         */
        @Override
        public void onResponse(Call call, Response response) throws IOException {
            Log.i(TAG, "李明");
            // When the name check fails the body is still read, which consumes and closes it, and
            // no callback is invoked.
            if (!isHaveActivityName(actibityName)) {
                response.body().string();
                return;
            }
            // isSuccessful means a status from 200 to 299; any other, e.g. 404 or 500, takes the
            // else branch and is reported with NETWORK_ERROR.
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes it; a response body can be
                // read this way only once.
                String str = response.body().string();
                if (str != null) {
                   postThirdReqSucessMsg(str);
                } else {
                    //请求失败
                    Log.i(TAG, "李明1");
                    notifyMsg = SERVER_ERROR;
                    postThirdReqFailureMsg();
                }
            } else {
                //请求失败
                Log.i(TAG, "李明2");
                // Closed without reading so the connection is released even though its content is
                // dropped.
                response.body().close();
                notifyMsg = NETWORK_ERROR;
                postThirdReqFailureMsg();
            }
        }

        /**
         * 请求失败时调用此方法
         * @param call
         * @param e
         */
        @Override
        public void onFailure(Call call, IOException e) {
            // Reached on transport errors such as timeouts, refused connections or a cancelled
            // call; with a failing name check they are dropped silently.
            if (!isHaveActivityName(actibityName))
                return;
            //请求失败
            notifyMsg = NETWORK_ERROR;
            postThirdReqFailureMsg();
        }
    }

    /**
     * 用于HTTPS请求，默认信任所有证书
     */
    private static class ThirdReqTrustAllManager implements X509TrustManager {

        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {

        }

        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
        }

        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }
    }

    /**
     * 用于HTTPS请求，默认信任所有主机名
     */
    private static class ThirdReqTrustAllHostnameVerifier implements HostnameVerifier {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

    /**释放单例引用
     *
     */
    public void destory() {
        // Only clears the static reference; calls already enqueued still complete through the old
        // Handler, and the next getInstance builds a new instance and client.
        thirdReqManager = null;
    }
}
