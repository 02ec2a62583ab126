package com.sjjh.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OnPayCallBack {
    void onPaySuccess(String msg);
    void onPayFailed(String errorCode, String errorMsg, String errorExt);
}
