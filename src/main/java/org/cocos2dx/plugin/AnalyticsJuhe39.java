/*
 * Bridges the plugin framework's analytics interface to the JuHe SDK, where only role events do
 * real work. Most interface methods just log or do nothing. The two-argument logEvent posts to the
 * main thread, folds the event's parameters into one shared static JuHeGameData, and submits it
 * for role creation, login or level-up events. The cached record is shared and each field is
 * overwritten only when its key is present, so values sent by earlier events carry over into later
 * submissions.
 */
package org.cocos2dx.plugin;

import android.content.Context;
import android.util.Log;

import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeConstants;
import com.sjjh.utils.JuHeGameData;

import java.util.Hashtable;

import org.json.JSONObject;

public class AnalyticsJuhe39 implements InterfaceAnalytics {

    protected static String TAG = "AnalyticsJuhe39";
    private Context mContext = null;
    private static boolean isDebug = true;

    /**
     * Shared across all instances and calls. convertJuheData mutates it in place and returns it,
     * so it holds the latest value seen for each role and server field.
     */
    static protected JuHeGameData _cachedData = new JuHeGameData();

    /**
     * Writes the message and exception to logcat and also prints the stack trace to standard
     * error.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public AnalyticsJuhe39(Context context) {
        mContext = context;
        LogD("AnalyticsJuhe39 constructor");
    }


    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        LogD("configDeveloperInfo Analytics");
    }

    @Override
    public void startSession(String id) {
        LogD("startSession invoked!");
    }

    @Override
    public void stopSession() {
        LogD("stopSession invoked!");
    }

    @Override
    public void setSessionContinueMillis(int millis) {
        LogD("setSessionContinueMillis invoked!");
    }

    @Override
    public void setCaptureUncaughtException(boolean enabled) {
        LogD("setCaptureUncaughtException invoked!");
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void logError(String errId, String message) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void logEvent(final String curId) {
        // Posted through PluginWrapper so the log line is written on the main thread rather than
        // on the caller's thread.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogD("logEvent " + curId);
            }
        });
    }

    /**
     * Copies each recognised key from curParam into the shared cache and skips keys that are
     * absent, so a missing key leaves the earlier value in place. For example, a level-up event
     * carrying only roleLevel "12" changes the level but resubmits the roleId and zone from an
     * earlier login. zoneId and zoneName map to the SDK's server id and name. The method returns
     * the shared instance, not a copy.
     */
    protected static JuHeGameData convertJuheData(Hashtable<String, String> curParam){
        String val = curParam.get("createTimestamp");
        if (val != null) {
            _cachedData.setRoleCreateTime(val);
        }
        val = curParam.get("roleId");
        if (val != null) {
            _cachedData.setRoleId(val);
        }
        val = curParam.get("roleLevel");
        if (val != null) {
            _cachedData.setRoleLevel(val);
        }
        val = curParam.get("roleName");
        if (val != null) {
            _cachedData.setRoleName(val);
        }
        val = curParam.get("zoneId");
        if (val != null) {
            _cachedData.setServerId(val);
        }
        val = curParam.get("zoneName");
        if (val != null) {
             _cachedData.setServerName(val);
        }
        return _cachedData;
    }

    @Override
    public void logEvent(final String curId, final Hashtable<String, String> curParam) {
        // Conversion and submission both run inside the posted runnable, so the cache is updated
        // on the main thread just before the SDK call.
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogD("logEvent 2 " + curId);
                JuHeGameData data = convertJuheData(curParam);
                // Only these three exact, case-sensitive event ids reach the SDK. Any other id
                // still updates the cache but submits nothing.
                if (curId.equals("OnRoleCreated")) {
                    JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_CREATE_ROLE);
                }else if (curId.equals("OnRoleLogined")) {
                    JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LOGIN);
                }else if (curId.equals("OnRoleLevelup")) {
                    JuHeSdk.getInstance().doJuHeSubmitGameData(data, JuHeConstants.JUHE_DATA_ROLE_LEVELUP);
                }
            }
        });
    }

    @Override
    public void logTimedEventBegin(String eventId) {
        LogD("logTimedEventBegin invoked!");
    }

    @Override
    public void logTimedEventEnd(String eventId) {
        LogD("logTimedEventEnd invoked!");
    }

    protected void logTimedEventBeginWithParams(final JSONObject obj) {
        LogD("logTimedEventBegin invoked!");
    }

    /**
     * Reports no optional functions for any key.
     */
    @Override
    public boolean isSupportFunction(String key) {
        return false;
    }

    @Override
    public String getPluginVersion() {
        return "0.2.0";
    }

    @Override
    public String getSDKVersion() {
        return "3.2.1";
    }
}
