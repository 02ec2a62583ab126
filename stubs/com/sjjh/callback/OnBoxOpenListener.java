package com.sjjh.callback;

/** Stand-in for the channel SDK's callback of the same name. */
public interface OnBoxOpenListener {
    void openFromBox();
}
