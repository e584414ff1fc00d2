// Stand-in for the dialogtiplib third-party library (com.yaoqing.dialogtiplib): shows TipLoadDialog states.
package com.yaoqing.dialogtiplib;

import com.yaoqing.dialogtiplib.dialog_tip.TipLoadDialog;

public class ProgressHUD {

    // isShow 为页面是否在前台，false 时不做任何事
    public static void showLoadingWithStatus(TipLoadDialog tipLoadDialog, String status, boolean isShow) {
        if (isShow) {
            tipLoadDialog.setMsgAndType(status, TipLoadDialog.ICON_TYPE_LOADING).show();
        }
    }

    public static void showSuccessWithStatus(TipLoadDialog tipLoadDialog, String status, boolean isShow) {
        if (isShow) {
            tipLoadDialog.setMsgAndType(status, TipLoadDialog.ICON_TYPE_SUCCESS).show();
        }
    }

    public static void showErrorWithStatus(TipLoadDialog tipLoadDialog, String status, boolean isShow) {
        if (isShow) {
            tipLoadDialog.setMsgAndType(status, TipLoadDialog.ICON_TYPE_FAIL).show();
        }
    }

    public static void dismiss(TipLoadDialog tipLoadDialog, boolean isShow) {
        if (isShow) {
            tipLoadDialog.dismiss();
        }
    }
}
