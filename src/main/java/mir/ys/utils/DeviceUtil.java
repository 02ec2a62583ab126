/*
 * Reads the active network's type from the Context kept in a static field, so setContext must run
 * before any query.
 */
package mir.ys.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

/**
 * Device queries for the Lua helpers in Mir2. The context is set once by Mir2.onCreate.
 */
public class DeviceUtil {
    /**
     * Stays null until setContext runs; until then getCurrentNetType throws NullPointerException
     * at getSystemService.
     */
    private static Context sContext = null;

    public static void setContext(Context context) {
        sContext = context;
    }

    /**
     * The active network's type in lower case ("wifi", "mobile", ...), or "none" when nothing is
     * connected.
     */
    public static String getCurrentNetType() {
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null result means no active network, and a network that is only connecting counts as
        // none too.
        if (info == null || !info.isConnected()) {
            return "none";
        }
        // Locale.US keeps lower-casing the same on every device, whatever its language.
        return info.getTypeName().toLowerCase(Locale.US);
    }
}
