package org.cocos2dx.plugin;

import java.util.Hashtable;

/** plugin-x replacement: the user (sign-in) plug-in type. */
public interface InterfaceUser {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);
    void setDebugMode(boolean debug);
    void login();
    void logout();
    boolean isLogined();
    String getSessionID();
    String getAccessToken();
    boolean isSupportFunction(String functionName);
    String getPluginVersion();
    String getSDKVersion();
}
