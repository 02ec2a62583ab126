package org.cocos2dx.plugin;

import android.util.Log;

/** plugin-x replacement: hands a user plug-in's result to the game; with no engine here it logs it. */
public class UserWrapper {
    public static void onActionResult(InterfaceUser obj, int ret, String msg) {
        Log.d("UserWrapper", obj.getClass().getName() + " " + ret + " " + msg);
    }
}
