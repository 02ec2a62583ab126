/*
 * Sets up Tencent Bugly crash reporting when constructed and forwards crash-related calls from the
 * game to it. The constructor reads the app id from PluginWrapper.getMDString and runs initSDK.
 * That registers a crash callback which attaches the Lua stack for one crash type, and it sets an
 * app version built from the package info. The setter and report methods read their arguments from
 * JSON Param1/Param2 fields on the calling thread, then post to the main thread. There they call
 * Bugly classes by name through the private Reflection helper, so a missing class or method is
 * only printed, never thrown.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class CrashBugly implements InterfaceCrash {

    protected static String TAG = "CrashBugly";
    private Context mContext = null;
    private boolean mDidInit = false;
    private static boolean isDebug = false;

    public static String sdkPackageName = "com.tencent.bugly";


    /**
     * Any exception from initialisation is printed and swallowed, so construction never fails
     * because of Bugly, and mDidInit then stays false.
     */
    public CrashBugly(Context context)
    {
        mContext = context;
        String buglyAppID = PluginWrapper.getMDString("buglyappid");
        LogD("initDeveloperInfo invoked buglyAppID:" + buglyAppID);
        try
        {
            initSDK(buglyAppID);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    protected static void LogE(String msg, Exception e)
    {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg)
    {
        Log.d(TAG, msg);
    }


    /**
     * Bugly calls this when it starts handling a crash, and the returned map goes back to Bugly as
     * extra key/value data. It is synchronized on the callback object, so concurrent calls build
     * their maps one at a time.
     */
    private CrashReport.CrashHandleCallback crashCallback = new CrashReport.CrashHandleCallback()
    {
        public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack)
        {
            HashMap<String, String> map = new HashMap<String, String>();
            // Only crash type 2 gets an entry; every other type returns an empty map.
            if (crashType == 2)
            {
                String luaStackStr = "";
                try {
                    // Reflection reports its own failures by returning null, so the stored
                    // luastack value can be null. The catch here covers errors such as a result
                    // that is not a String.
                    luaStackStr = (String)Reflection.invokeStaticMethod("org.cocos2dx.lib.Cocos2dxHelper", "getLuaStackString", new Object[] {0}, new Class[] { int.class });
                } catch (Exception e) {
                    luaStackStr = e.toString();
                }
                map.put("luastack", luaStackStr);
                Log.d(TAG, "luaStackStr = " + luaStackStr);
            }
            return map;
        }
    };


    /**
     * 转换类名到完整类名
     * @param name
     * @return 完整的类名
     */
    private String convertToCanonicalName(String name) {
        // Prefixes the package, so "crashreport.BuglyLog" becomes
        // "com.tencent.bugly.crashreport.BuglyLog". Because the field is public and writable, a
        // null sdkPackageName is reset to the default first.
        StringBuilder sb = new StringBuilder();
        if (sdkPackageName == null) {
            sdkPackageName = "com.tencent.bugly";
        }
        sb.append(sdkPackageName).append(".").append(name);
        return sb.toString();
    }

    protected void initSDK(String buglyAppID)
    {
        // Once initialisation has finished, this guard makes repeated calls do nothing.
        if (this.mDidInit) {
            return;
        }
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(mContext);
        userStrategy.setCrashHandleCallback(this.crashCallback);

        // The version is reported as name plus code, so versionName 1.4 and versionCode 27 give
        // "1.4(27)". A failed lookup falls back to an empty name and code 1.
        String version = getVersion() + "(" + getVersionCode() + ")";
        userStrategy.setAppVersion(version);

        String packageName = mContext.getPackageName();

        LogD("init appID = " + buglyAppID);
        LogD("packageName = " + packageName);
        // isDebug is the static flag passed as Bugly's debug switch.
        CrashReport.initCrashReport(mContext, buglyAppID, isDebug, userStrategy);
        // Set only after initCrashReport returns, so a throw there leaves the object uninitialised
        // and a later initSDK call would try again.
        this.mDidInit = true;
    }

    public void setUserIdentifier(final String openID) {
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // A null or empty id is ignored, so any user id set earlier stays in place.
                if (TextUtils.isEmpty(openID)) {
                    return;
                }

                Reflection.invokeStaticMethod(convertToCanonicalName("crashreport.CrashReport"), "setUserId", new Object[] {openID}, new Class[] { String.class });
            }
        });
    }

    public void setUserData(final JSONObject userInfo) {
        // Both values are read on the calling thread. optString yields an empty string for a
        // missing key, so a pair with either part missing or empty is dropped in the runnable.
        final String key = userInfo.optString("Param1");
        final String value = userInfo.optString("Param2");
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    Reflection.invokeStaticMethod(convertToCanonicalName("crashreport.CrashReport"),
                            "putUserData",
                            new Object[] {mContext, key, value},
                            new Class[] { Context.class, String.class, String.class });
                }
            }
        });
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {

    }

    public void reportException(final JSONObject json)
    {
        final String reason = json.optString("Param1");
        final String detail = json.optString("Param2");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "reportException ");
                // Derives a short reason from the Lua traceback text in detail. Take detail "stack
                // traceback\nA\n[x]:5: boom\nB". The header line is stripped, then line A is
                // dropped, leaving "[x]:5: boom\nB". Its first line contains "]:", so finalReason
                // becomes "[x]". When no "]:" is found, reason is kept.
                String finalReason = reason;
                String reasonLine = detail;
                try {
                    if (detail.startsWith("stack traceback")) {
                        reasonLine = detail.substring(detail.indexOf("\n") + 1, detail.length()).trim();
                    }

                    // This removal runs whether or not the traceback header was present. Text with
                    // no newline, or starting with a newline, is left whole here.
                    int index = reasonLine.indexOf("\n");
                    // remove the first line
                    if (index > 0) {
                        reasonLine = reasonLine.substring(index + 1, reasonLine.length());
                    }

                    int firstNewLine = reasonLine.indexOf("\n");
                    String headerLine = "";
                    if (firstNewLine > 0) {
                        // get header string
                        headerLine = reasonLine.substring(0, firstNewLine);
                    } else {
                        headerLine = reasonLine;
                    }

                    int headerIndex = headerLine.indexOf("]:");
                    if (headerIndex != -1) {
                        finalReason = headerLine.substring(0, headerIndex + 1);
                    }
                } catch (Throwable e) {
                    finalReason = reason;
                }
                // Sends the derived reason, the original reason and the remaining trace lines to
                // Bugly's inner API. The leading 6 is passed through as given.
                Reflection.invokeStaticMethod(convertToCanonicalName("crashreport.inner.InnerApi"), "postCocos2dxCrashAsync", new Object[] {6, finalReason, reason, reasonLine}, new Class[] { int.class, String.class, String.class, String.class});
            }
        });
    }

    public void setlog(final JSONObject json)
    {
        final String tag = json.optString("Param1");
        final String msg = json.optString("Param2");
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // An empty message is not logged, but an empty tag is still passed through.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                Reflection.invokeStaticMethod(convertToCanonicalName("crashreport.BuglyLog"), "i", new Object[] {tag, msg}, new Class[] { String.class, String.class});
            }
        });
    }

    @Override
    public boolean isSupportFunction(String functionName)
    {
        // Reports support for every function name.
        return true;
    }

    public String getVersion() {
        // Looks up the installed package's versionName. Any lookup failure returns an empty string
        // without logging.
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
        }
        return "";
    }

    public String getVersionCode()
    {
        // Stays 1 when the package lookup fails.
        int version = 1;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return String.valueOf(version);
    }

    @Override
    public String getPluginVersion() {
        return "0.2.0";
    }

    @Override
    public String getSDKVersion() {
        return "3.3.4";
    }

    private static class Reflection {
        /**
         * Looks up a declared static method on the named class, including non-public ones through
         * setAccessible, and invokes it with a null receiver. Every failure, including an
         * exception thrown by the target, is printed and turns into a null return, so callers
         * cannot tell a failure from a null result.
         */
        public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>... paramTypes)
        {
            try
            {
                Class<?> clazz = Class.forName(className);
                Method method = clazz.getDeclaredMethod(methodName, paramTypes);
                method.setAccessible(true);
                return method.invoke(null, args);
            }
            catch (ClassNotFoundException e)
            {
                e.printStackTrace();
            }
            catch (NoSuchMethodException e)
            {
                e.printStackTrace();
            }
            catch (InvocationTargetException e)
            {
                e.printStackTrace();
            }
            catch (IllegalAccessException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }
    }

}
