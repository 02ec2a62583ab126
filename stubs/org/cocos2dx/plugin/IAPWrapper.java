package org.cocos2dx.plugin;

import android.util.Log;

/** plugin-x replacement: hands a payment result to the game; with no engine here it logs it. */
public class IAPWrapper {
    public static void onPayResult(InterfaceIAP obj, int ret, String msg) {
        Log.d("IAPWrapper", obj.getClass().getName() + " " + ret + " " + msg);
    }
}
