/*
 * Joins each post's four arguments with "|" into a static list; the method is package-private, so
 * callers outside this package reach it only by reflection.
 */
package org.cocos2dx.plugin.recorded.crashreport.inner;

import java.util.ArrayList;
import java.util.List;

/** Records what CrashBugly hands to Bugly's InnerApi, for CrashBuglyTest. */
public class InnerApi {
    public static final List<String> posted = new ArrayList<String>();

    static void postCocos2dxCrashAsync(int category, String errorType, String errorMsg, String stack) {
        posted.add(category + "|" + errorType + "|" + errorMsg + "|" + stack);
    }
}
