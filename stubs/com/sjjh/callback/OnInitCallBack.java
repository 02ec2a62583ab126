package com.sjjh.callback;

import org.json.JSONObject;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OnInitCallBack {
    void onInitSuccess(JSONObject result);
    void onInitFailed(String errorCode, String errorMsg, String errorExt);
}
