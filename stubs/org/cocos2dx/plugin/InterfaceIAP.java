package org.cocos2dx.plugin;

/** plugin-x replacement: the in-app payment plug-in type. */
public interface InterfaceIAP {
    boolean isSupportFunction(String functionName);
    String getSDKVersion();
}
