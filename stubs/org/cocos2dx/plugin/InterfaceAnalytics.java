package org.cocos2dx.plugin;

import java.util.Hashtable;

/** plugin-x replacement: the analytics plug-in type. */
public interface InterfaceAnalytics {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);
    void startSession(String appKey);
    void stopSession();
    void setSessionContinueMillis(int millis);
    void setCaptureUncaughtException(boolean enabled);
    void setDebugMode(boolean debug);
    void logError(String errorId, String message);
    void logEvent(String eventId);
    void logEvent(String eventId, Hashtable<String, String> paramMap);
    void logTimedEventBegin(String eventId);
    void logTimedEventEnd(String eventId);
    boolean isSupportFunction(String functionName);
    String getPluginVersion();
    String getSDKVersion();
}
