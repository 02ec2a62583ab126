package org.cocos2dx.plugin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Small working replacement of plugin-x's Java side: keeps the activity, hands lifecycle calls to
 * every listener, runs work on the main thread and creates the plug-ins named in
 * assets/plugins.txt.
 */
public class PluginWrapper {
    private static final String TAG = "PluginWrapper";
    private static Context sContext = null;
    private static GLSurfaceView sGLSurfaceView = null;
    private static Handler sMainThreadHandler = null;
    private static final List<PluginListener> sListeners = new ArrayList<PluginListener>();

    public static void init(Context context) {
        sContext = context;
        sMainThreadHandler = new Handler(Looper.getMainLooper());
    }

    public static void setGLSurfaceView(GLSurfaceView value) {
        sGLSurfaceView = value;
    }

    public static void runOnMainThread(Runnable runnable) {
        sMainThreadHandler.post(runnable);
    }

    public static void addListener(PluginListener listener) {
        sListeners.add(listener);
    }

    public static void onStart() {
        for (PluginListener listener : sListeners) listener.onStart();
    }

    public static void onResume() {
        for (PluginListener listener : sListeners) listener.onResume();
    }

    public static void onPause() {
        for (PluginListener listener : sListeners) listener.onPause();
    }

    public static void onStop() {
        for (PluginListener listener : sListeners) listener.onStop();
    }

    public static void onRestart() {
        for (PluginListener listener : sListeners) listener.onRestart();
    }

    public static void onDestroy() {
        for (PluginListener listener : sListeners) listener.onDestroy();
    }

    public static void onNewIntent(Intent intent) {
        for (PluginListener listener : sListeners) listener.onNewIntent(intent);
    }

    /** True when a listener handled the result. */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (PluginListener listener : sListeners) {
            handled |= listener.onActivityResult(requestCode, resultCode, data);
        }
        return handled;
    }

    /** A string from the application's manifest meta-data, or null. */
    public static String getMDString(String key) {
        try {
            ApplicationInfo info = sContext.getPackageManager().getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getMDString " + key, e);
            return null;
        }
    }

    /** Creates each class named in assets/plugins.txt, one a line, with the init context. */
    public static void loadPluginsFromConfigfile() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(sContext.getAssets().open("plugins.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String name = line.trim();
                if (name.isEmpty()) continue;
                try {
                    Class.forName(name).getConstructor(Context.class).newInstance(sContext);
                    Log.d(TAG, "created " + name);
                } catch (Exception e) {
                    Log.e(TAG, "cannot create " + name, e);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "cannot read plugins.txt", e);
        }
    }
}
