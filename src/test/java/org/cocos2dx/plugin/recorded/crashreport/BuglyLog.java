/*
 * Appends each i() call as "tag: message" to a static list that nothing here clears, so it keeps
 * lines from every test run in the same JVM.
 */
package org.cocos2dx.plugin.recorded.crashreport;

import java.util.ArrayList;
import java.util.List;

/** Records what CrashBugly hands to Bugly's BuglyLog, for CrashBuglyTest. */
public class BuglyLog {
    public static final List<String> lines = new ArrayList<String>();

    public static void i(String tag, String msg) {
        lines.add(tag + ": " + msg);
    }
}
