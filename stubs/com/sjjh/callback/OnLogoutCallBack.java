package com.sjjh.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OnLogoutCallBack {
    void onLogoutSuccess(String msg);
    void onLogoutFailed(String msg);
}
