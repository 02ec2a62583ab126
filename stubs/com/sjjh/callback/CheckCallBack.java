package com.sjjh.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface CheckCallBack {
    void CheckResult(boolean show);
}
