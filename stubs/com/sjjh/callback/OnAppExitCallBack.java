package com.sjjh.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OnAppExitCallBack {
    void GameExit();
    void ChannelSDKExit();
}
