/*
 * Builds signed GET requests for the BlueBook brand, series and model lists and hands them to
 * ThirdReqHttpUtil, which delivers each result through the given callback. Each request formats
 * the current time as "yyyy-MM-dd HH:mm:ss", hashes it with BlueBookApiSecret through
 * NPHashEncryptor.toMd5, and sends key, date and digest as parameters. The series and model
 * requests put the parent id in front of the date in the hashed text and also send that id as its
 * own parameter.
 */
package com.belvotra.dishtreasure.utility.constant;

import android.content.Context;

import com.belvotra.dishtreasure.utility.network.Param;
import com.belvotra.dishtreasure.utility.network.ThirdReqHttpUtil;
import com.prisatro.basefoundation.tools.GeneralUtils;
import com.prisatro.basefoundation.tools.NPHashEncryptor;

/**
 * 第三方请求体
 */
public class ThirdRequstObject {

    /** 蓝皮书密钥密文 */
    public final static String BlueBookApiKey = "YOUR_BLUEBOOK_API_KEY";
    public final static String BlueBookApiSecret = "YOUR_BLUEBOOK_API_SECRET";

    /** 二手车评估；蓝皮书查询价格；加密Secret */
    public static String getBlueBookPriceSecret() {
        // 日期
        String dateStr = GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss");
        // MD5(日期 + Secret)
        String secretText = NPHashEncryptor.toMd5(dateStr + BlueBookApiSecret);
        // Only the digest is returned, not the timestamp that was hashed.
        return secretText;
    }

    //region 蓝皮书

    /** 重新加载蓝皮书获取品牌列表集合 */
    public static void reloadBlueBookPriceBrandListReqUrl(Context mContext,
                                                          ThirdReqHttpUtil.ThirdReqITRequestResult t) {
        String dateStr = GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss");
        // The same dateStr is hashed and sent, so the server sees the exact time used; reading the
        // clock twice could give two different seconds.
        String secretStr = NPHashEncryptor.toMd5(dateStr + BlueBookApiSecret);

        Param[] params = new Param[3];
        params[0] = new Param("key", BlueBookApiKey);
        params[1] = new Param("date", dateStr);
        params[2] = new Param("secret", secretStr);

        ThirdReqHttpUtil thirdReqHttpUtil = ThirdReqHttpUtil.getInstance(mContext);
        // The request is queued and the method returns at once; the outcome arrives through t.
        thirdReqHttpUtil.getRequestAsyncEnqueue(URLUtil.BlueBookBrandListReq, t, params);
    }

    /** 重新加载蓝皮书获取车系列表集合 */
    public static void reloadBlueBookCarSeriesListReqUrl(Context mContext,
                                                         ThirdReqHttpUtil.ThirdReqITRequestResult t,
                                                         String brandId) {
        String dateStr = GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss");
        // MD5(品牌编号 + 日期 + Secret)
        String secretStr = NPHashEncryptor.toMd5(brandId + dateStr + BlueBookApiSecret);

        Param[] params = new Param[4];
        params[0] = new Param("key", BlueBookApiKey);
        // The brand id is sent under BRANDID and also prefixed to the hashed text, e.g. brand "12"
        // hashes "12", then the date string, then the secret.
        params[1] = new Param("BRANDID", brandId);
        params[2] = new Param("date", dateStr);
        params[3] = new Param("secret", secretStr);

        ThirdReqHttpUtil thirdReqHttpUtil = ThirdReqHttpUtil.getInstance(mContext);
        thirdReqHttpUtil.getRequestAsyncEnqueue(URLUtil.BlueBookCarSeriesReq, t, params);
    }

    /** 重新加载蓝皮书获取车款列表集合 */
    public static void reloadBlueBookCarModelListReqUrl(Context mContext,
                                                        ThirdReqHttpUtil.ThirdReqITRequestResult t,
                                                        String seriesId) {
        String dateStr = GeneralUtils.getRightNowDateString("yyyy-MM-dd HH:mm:ss");
        // MD5(车系编号 + 日期 + Secret)
        String secretStr = NPHashEncryptor.toMd5(seriesId + dateStr + BlueBookApiSecret);

        Param[] params = new Param[4];
        params[0] = new Param("key", BlueBookApiKey);
        // SERIESID carries the same seriesId that was prefixed to the hash input.
        params[1] = new Param("SERIESID", seriesId);
        params[2] = new Param("date", dateStr);
        params[3] = new Param("secret", secretStr);

        ThirdReqHttpUtil thirdReqHttpUtil = ThirdReqHttpUtil.getInstance(mContext);
        thirdReqHttpUtil.getRequestAsyncEnqueue(URLUtil.BlueBookCarModelReq, t, params);
    }

    //endregion
}
