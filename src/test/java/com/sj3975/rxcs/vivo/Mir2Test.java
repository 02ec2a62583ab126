/*
 * Launches Mir2 through Host and checks what it did by reading logged lines: PlatformUtils for
 * calls to the native side, Cocos2dxLuaJavaBridge for calls to Lua, and JuHeSdk and UserJuhe39 for
 * the plug-ins. Work meant for the GL thread is queued on the main looper here, so most tests call
 * Host.idle() before reading the log.
 */
package com.sj3975.rxcs.vivo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import java.util.Collections;

import org.cocos2dx.plugin.UserJuhe39;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class Mir2Test {
    /**
     * Assertions mask with these bits, so other UI flags being set does not fail them.
     */
    private static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
    private static final int SCREEN = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

    private static java.util.List<String> lua() {
        return Host.logs("Cocos2dxLuaJavaBridge");
    }

    @Test
    public void launchIsFullscreenLandscapeAndTellsTheNativeSide() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        // Masking and comparing with SCREEN needs both window flags set, not just one.
        assertEquals(SCREEN, activity.getWindow().getAttributes().flags & SCREEN);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(IMMERSIVE, activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE);
        assertEquals(asList("nativeSetPackageName com.sj3975.rxcs.vivo", "nativeSetVersionName 1.0.0"), Host.logs("PlatformUtils"));
    }

    @Test
    public void launchThatIsNotTheTaskRootSetsUpNothing() throws Exception {
        ActivityController<Mir2> controller = Host.mir2();
        // Has to come before setup(), since onCreate is where the task-root check runs.
        shadowOf(controller.get()).setIsTaskRoot(false);
        Mir2 activity = controller.setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals("", Mir2.getMirPackageName());
        assertEquals("", Mir2.getMirVersionName());
        assertTrue(Host.logs("PlatformUtils").isEmpty());
        // The launch finishes itself, and destroying it afterwards must not kill the process.
        assertTrue(activity.isFinishing());
        controller.destroy();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lifecycleReachesThePlugins() throws Exception {
        ActivityController<Mir2> controller = Host.mir2().setup();
        new UserJuhe39(controller.get());
        Host.idle();
        // Drops the launch and init lines so only the lifecycle calls below are counted.
        ShadowLog.clear();
        // restart() runs onRestart and then onStart, which is why both appear in the expected
        // list.
        controller.pause().resume().pause().stop().restart().resume().newIntent(new Intent());
        // Called directly because the controller has no step for activity results.
        controller.get().onActivityResult(1, 2, null);
        controller.pause().stop().destroy();
        assertEquals(asList("onPause", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult", "onPause", "onStop", "onDestroy"), Host.logs("UserJuhe39"));
        // Pause, resume, pause, stop, restart, start, resume and new intent log eight JuHeSdk
        // lines, indices 0 to 7, so index 8 is the result, carrying request and result codes.
        assertEquals(asList("onActivityResult 1 2"), Host.logs("JuHeSdk").subList(8, 9));
    }

    @Test
    public void regainedFocusSetsTheImmersiveFlagsAgain() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        View decor = activity.getWindow().getDecorView();
        // Clearing the flags first shows that only regaining focus sets them back.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(false);
        assertEquals(0, decor.getSystemUiVisibility() & IMMERSIVE);
        activity.onWindowFocusChanged(true);
        assertEquals(IMMERSIVE, decor.getSystemUiVisibility() & IMMERSIVE);
    }

    @Test
    public void layoutPassTellsLuaTheKeyboardHeightOnTheGLThread() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        // Lets the launch's queued work finish so the log below holds only the keyboard calls.
        Host.idle();
        Mir2.getKeyboardHeight(7);
        // The layout pass queues the Lua call; only the retain shows before the queue runs.
        activity.findViewById(android.R.id.content).getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(asList("retainLuaFunction 7"), lua());
        // Running the queue delivers height 0 to function 7.
        Host.idle();
        assertEquals(asList("retainLuaFunction 7", "callLuaFunctionWithString 7 0"), lua());
    }

    @Test
    public void keyboardListenerIsReplacedAndCancelDropsQueuedHeights() throws Exception {
        Host.mir2().setup();
        Host.idle();
        // 7 is retained at once; the height 460 is queued and delivered to 7 when idle runs.
        Mir2.getKeyboardHeight(7);
        Mir2.tellKeyboardHeight(460);
        Host.idle();
        // Asking again with 8 logs 7's release before 8 is retained.
        Mir2.getKeyboardHeight(8);
        Mir2.tellKeyboardHeight(300);
        // Cancelling releases 8, and the queued 300 never reaches Lua.
        Mir2.cancelGetKeyboardHeight();
        Host.idle();
        assertEquals(asList("retainLuaFunction 7", "callLuaFunctionWithString 7 460", "releaseLuaFunction 7",
                "retainLuaFunction 8", "releaseLuaFunction 8"), lua());
    }

    @Test
    public void batteryIsLevelTimesHundredOverScale() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        Mir2.startFilterBatteryAction();
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        Host.idle();
        // 37 * 100 / 50 = 74.
        assertEquals(74, Mir2.getBattery());
    }

    @Test
    public void batteryRegistersOnceAndMissingExtrasGiveZero() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        Mir2.startFilterBatteryAction();
        int receivers = shadowOf(activity.getApplication()).getRegisteredReceivers().size();
        // A second start must not register another receiver.
        Mir2.startFilterBatteryAction();
        assertEquals(receivers, shadowOf(activity.getApplication()).getRegisteredReceivers().size());
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 50));
        // Both broadcasts run in order on idle, so this last one, without extras, decides the
        // result.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        Host.idle();
        // Missing level and scale end as 0, replacing the 74 from the first broadcast.
        assertEquals(0, Mir2.getBattery());
    }

    @Test
    public void networkTypeComesFromTheActiveNetworkAndChangesReachLua() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The type name is set to "WIFI" so the result shows the lower-casing to "wifi".
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        network.setActiveNetworkInfo(wifi);
        // Called once and the queue run before reading, so the read after idle sees the value
        // after any queued refresh.
        Mir2.getCurrentNetType();
        Host.idle();
        assertEquals("wifi", Mir2.getCurrentNetType());
        network.setActiveNetworkInfo(null);
        Mir2.getCurrentNetType();
        Host.idle();
        assertEquals("none", Mir2.getCurrentNetType());

        // Only after this call does a connectivity broadcast reach Lua, as a global event whose
        // JSON names the action.
        Mir2.startFilterConnectivityAction();
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
        assertEquals(asList("callLuaGlobalFunctionWithString DISPATCH_GLOBAL_EVENT {\"evt\":\"CONNECTIVITY_ACTION\"}"), lua());
    }

    @Test
    public void fileListMapsEachAssetToTrue() throws Exception {
        Host.mir2().setup();
        // An empty folder name lists the top of the assets, each name mapped to true.
        JSONObject files = new JSONObject(Mir2.getFileList(""));
        assertTrue(files.getBoolean("juhe_config.xml"));
        assertTrue(files.getBoolean("plugins.txt"));
        // A folder that does not exist gives an empty JSON object, not an error.
        assertEquals("{}", Mir2.getFileList("no-such-folder"));
    }

    @Test
    public void packageAndVersionNames() throws Exception {
        Host.mir2().setup();
        assertEquals("com.sj3975.rxcs.vivo", Mir2.getMirPackageName());
        assertEquals("1.0.0", Mir2.getMirVersionName());
    }

    @Test
    public void callWithANumberReachesLuaAndOneWithoutDoesNot() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        // The second ringing state has an empty number and adds nothing to the log.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "");
        Host.idle();
        // state 1 matches TelephonyManager.CALL_STATE_RINGING, and only the call with a number
        // reaches Lua.
        assertEquals(Collections.singletonList("callLuaGlobalFunctionWithString app_phone_call {\"state\":1,\"number\":\"10086\"}"), lua());
    }
}
