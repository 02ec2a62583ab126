/*
 * Builds each test's launch by first putting static fields of Mir2, the plug-ins and the SDK
 * singleton back to their start values by reflection. It then gives the phone an empty caller
 * number, sends Bugly's uploads to a loopback port that is already closed again, and returns a
 * controller whose lifecycle has not yet run. Tests call mir2() first and setup() after, so every
 * launch starts from these values rather than from what an earlier test left. idle() then runs
 * work that launch and calls have queued, and logs() reads what was logged.
 */
package com.sj3975.rxcs.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sjjh.juhesdk.JuHeSdk;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.plugin.PluginWrapper;
import org.cocos2dx.plugin.UserJuhe39;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the host's part for the start and the tests: a phone with no caller number, Bugly's uploads
 * pointed at this machine, and Mir2 launched as Android would, with the static state that a new
 * process would have.
 */
public class Host {

    /** A fresh process's state, the phone's part and Bugly on loopback, then Mir2's controller. */
    public static ActivityController<Mir2> mir2() throws IOException {
        // Statics left from an earlier test would otherwise ride into this launch; nulling them
        // gives a launch the same starting point each time.
        for (String field : new String[] {"sBatFilter", "sNetFilter", "s_mir2"}) {
            ReflectionHelpers.setStaticField(Mir2.class, field, null);
        }
        // Zero is also the value a static int field holds in a new process.
        ReflectionHelpers.setStaticField(Mir2.class, "getKeyboardHeightLuaListener", 0);
        ReflectionHelpers.setStaticField(Mir2.class, "curBattery", 0);
        ReflectionHelpers.setStaticField(Mir2.class, "curNetType", "");
        ReflectionHelpers.setStaticField(Mir2.class, "s_curPackageName", "");
        // The list is emptied in place rather than replaced, so anything still holding this list
        // object sees it empty.
        ReflectionHelpers.<List<?>>getStaticField(PluginWrapper.class, "sListeners").clear();
        ReflectionHelpers.setStaticField(UserJuhe39.class, "mDidInit", false);
        ReflectionHelpers.setStaticField(UserJuhe39.class, "mIsLogined", false);
        // The SDK singleton outlives a test, so a test's setPays(true) or setLoginCode("500105")
        // would leak into the next one without these resets.
        ReflectionHelpers.setField(JuHeSdk.getInstance(), "mLogined", false);
        ReflectionHelpers.setField(JuHeSdk.getInstance(), "mPays", false);
        JuHeSdk.getInstance().setLoginCode("0");
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // With an empty number, a ringing call sends nothing to Lua, as Mir2Test's call test
        // checks.
        ReflectionHelpers.setField(shadowOf(phone), "incomingPhoneNumber", "");
        // Port 0 lets the system pick a free port; the socket closes when the try ends, so nothing
        // listens there and uploads stay on this machine.
        try (ServerSocket unused = new ServerSocket(0)) {
            CrashReport.setServerUrl("http://127.0.0.1:" + unused.getLocalPort() + "/");
        }
        // No lifecycle step has run yet, so a test can still change the activity, such as its
        // task-root flag, before setup().
        return Robolectric.buildActivity(Mir2.class);
    }

    /** Runs what is queued on the main thread (which also plays the GL thread here). */
    public static void idle() {
        // Runs only tasks already due on the main looper; work posted during the run that is also
        // due runs too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        // Keeps just the message text, in logging order, dropping level, tag and throwable.
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
