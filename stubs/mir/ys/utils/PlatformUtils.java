package mir.ys.utils;

import android.util.Log;

/**
 * Stand-in for the game's native library: the real native* calls are JNI into C++ that is not in
 * this project. It keeps each value, as the native cache would, and logs it.
 */
public class PlatformUtils {
    private static final String TAG = "PlatformUtils";
    private static String sPackageName = "";
    private static String sVersionName = "";

    public static void nativeSetPackageName(String packageName) {
        sPackageName = packageName;
        Log.d(TAG, "nativeSetPackageName " + sPackageName);
    }

    public static void nativeSetVersionName(String versionName) {
        sVersionName = versionName;
        Log.d(TAG, "nativeSetVersionName " + sVersionName);
    }
}
