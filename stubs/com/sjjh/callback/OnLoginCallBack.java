package com.sjjh.callback;

import com.sjjh.utils.JuHeUserInfo;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OnLoginCallBack {
    void onLoginSuccess(JuHeUserInfo userInfo);
    void onLoginFailed(String errorCode, String errorMsg, String errorExt);
    void onLogoutSuccess(String msg);
}
