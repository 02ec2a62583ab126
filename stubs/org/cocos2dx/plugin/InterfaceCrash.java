package org.cocos2dx.plugin;

import java.util.Hashtable;

/** plugin-x replacement: the crash-report plug-in type. */
public interface InterfaceCrash {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);
    boolean isSupportFunction(String functionName);
    String getPluginVersion();
    String getSDKVersion();
}
