package com.belvotra.dishtreasure.utility.network;

/**
 * 后台请求回调接口，三个方法都在主线程回调
 */
public interface ITRequestResult {
    /**
     * 请求成功后调用该方法
     * @param result  返回的data：字符串原样传出，对象/数组为其json文本，没有data时为null
     */
    void onSuccessful(String result);

    /**
     * 后台返回业务错误
     * @param code 错误码
     * @param msg  错误描述
     */
    void onError(int code, String msg);

    /**
     * 网络或服务器失败，msg为固定的提示语
     */
    void onFailure(String msg);
}
