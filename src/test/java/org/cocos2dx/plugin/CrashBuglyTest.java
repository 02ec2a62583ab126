/*
 * Checks the crash plug-in: init sets Bugly's app id and version, user id and user data reach
 * Bugly unless empty, and log lines and Lua errors reach recording classes.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.sj3975.rxcs.vivo.Host;
import com.sj3975.rxcs.vivo.Mir2;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.plugin.recorded.crashreport.BuglyLog;
import org.cocos2dx.plugin.recorded.crashreport.inner.InnerApi;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CrashBuglyTest {

    /**
     * Param1 and Param2 are the keys the plug-in's methods read from their JSON argument.
     */
    private static JSONObject params(String param1, String param2) throws Exception {
        return new JSONObject().put("Param1", param1).put("Param2", param2);
    }

    @Test
    public void initAndCallsReachBugly() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        CrashBugly crash = new CrashBugly(activity);
        assertEquals("placeholder-appid", CrashReport.getAppID());
        // The version string puts the version name before the version code in brackets.
        assertEquals("1.0.0(1)", CrashReport.getAppVer());
        crash.setUserIdentifier("u1");
        crash.setUserData(params("k", "v"));
        // The user calls are queued and reach Bugly only when the queue runs.
        Host.idle();
        assertEquals("u1", CrashReport.getUserId());
        assertEquals("v", CrashReport.getUserData(activity, "k"));
    }

    @Test
    public void emptyValuesChangeNothing() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        CrashBugly crash = new CrashBugly(activity);
        crash.setUserIdentifier("u2");
        Host.idle();
        int keys = CrashReport.getAllUserDataKeys(activity).size();
        // Empty ids, keys and values are each skipped, so the user id stays u2 and the key count
        // stays the same.
        crash.setUserIdentifier("");
        crash.setUserData(params("", "v"));
        crash.setUserData(params("k2", ""));
        Host.idle();
        assertEquals("u2", CrashReport.getUserId());
        assertEquals(keys, CrashReport.getAllUserDataKeys(activity).size());
    }

    @Test
    public void logLinesAndLuaErrorsReachBuglyWithTheirReason() throws Exception {
        CrashBugly crash = new CrashBugly(Host.mir2().setup().get());
        // Swapping the package sends the calls to the recording classes under
        // org.cocos2dx.plugin.recorded; InnerApi's method is package-private, so it is reached by
        // reflection.
        CrashBugly.sdkPackageName = "org.cocos2dx.plugin.recorded";
        try {
            crash.reportException(params("given", "stack traceback:\nL1\n[string \"x.lua\"]:5: err\nmore"));
            crash.reportException(params("given", "no header here"));
            crash.setlog(params("luatag", "a line"));
            crash.setlog(params("luatag", ""));
            Host.idle();
        } finally {
            // Restored even if an assertion throws, so later tests go to Bugly again.
            CrashBugly.sdkPackageName = "com.tencent.bugly";
        }
        // With a [string line, the stack starts at that line, dropping the traceback header and
        // L1, and the error type is the text before its colon; without one, both type and message
        // are Param1 and the stack is all of Param2. Both are posted with category 6.
        assertEquals(asList("6|[string \"x.lua\"]|given|[string \"x.lua\"]:5: err\nmore", "6|given|given|no header here"),
                InnerApi.posted);
        // The log call with an empty message is dropped.
        assertEquals(asList("luatag: a line"), BuglyLog.lines);
    }
}
