/*
 * Runs the game's Cocos2d-x activity and offers static helpers that the Lua side reaches through
 * the bridge. onCreate stores the task-root instance in s_mir2 and initializes PluginWrapper. It
 * also hides the system bars, watches layout changes and call-state changes, and passes the
 * package name and version to native code. Each lifecycle callback calls the superclass and then
 * forwards to PluginWrapper. Keyboard height, connectivity and call events reach Lua through tasks
 * posted to the GL thread. Battery level and network type are cached in static fields that the
 * getters return without waiting.
 */
package com.sj3975.rxcs.vivo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

import mir.ys.utils.DeviceUtil;
import mir.ys.utils.PlatformUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.plugin.PluginWrapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The static fields at the end of the class are shared by this activity and by the static methods
 * called from Lua. s_mir2 stays null until the task-root instance passes its isTaskRoot check.
 */
public class Mir2 extends Cocos2dxActivity{
    private static final String TAG = "mir2ys";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "Mir2.onCreate");
        super.onCreate(savedInstanceState);
        // A launch that is not the task root finishes here, after super.onCreate. In that case
        // s_mir2, the plugins and the listeners below are not set up by this instance.
        if (!isTaskRoot()) {
            //防止从Android桌面点击图标重复启动
            Log.w(TAG, "[workaround] Ignore the activity started from icon!");
            finish();
            return;
        }
        s_mir2 = this;

        // DeviceUtil gets the activity as its context here; getCurrentNetType later calls
        // DeviceUtil on the UI thread.
        DeviceUtil.setContext(this);

        Log.d(TAG, "PluginWrapper init");
        // PluginWrapper must be initialized before the lifecycle methods below forward anything to
        // it.
        PluginWrapper.init(this);				//插件初始化
        Log.d(TAG, "PluginWrapper setGLSurfaceView");
        //将mGLSurfaceView传给插件
        PluginWrapper.setGLSurfaceView(mGLSurfaceView);

        final FrameLayout mylayout = mFrameLayout;

        // Runs on every layout pass, even when nothing changed, and reports keyboard height as
        // root view height minus the visible frame height. For example, a root 1080 tall with a
        // visible frame from 0 to 480 reports 600, and a frame from 0 to 1080 reports 0.
        mylayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            public void onGlobalLayout()
            {
                int screenHeight;
                int visibleHeight;
                int keyboardHeight;
                screenHeight = mylayout.getRootView().getHeight();
                Rect r = new Rect();
                mylayout.getWindowVisibleDisplayFrame(r);
                visibleHeight = r.bottom - r.top;
                keyboardHeight = screenHeight - visibleHeight;
                Mir2.tellKeyboardHeight(keyboardHeight);
            }
        });

        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 隐藏导航栏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Log.d(TAG, "onCreate android.os.Build.VERSION.SDK_INT >= 19");
            // Sticky immersive mode hides both the status and navigation bars, and bars the user
            // swipes in hide again. onWindowFocusChanged reapplies the same flags on each focus
            // gain.
            final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            Log.d(TAG, "onCreate android.os.Build.VERSION.SDK_INT >= 10");
            // This branch covers API 11 to 18, where the bars are only dimmed to low profile
            // rather than hidden.
            if (findViewById(android.R.id.content) != null) {
                findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                int flag_sdk = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                getWindow().getDecorView().setSystemUiVisibility(flag_sdk);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Sensor landscape lets the game turn to either landscape direction but never to
            // portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // 注册电话通知
        manager.listen(new OnePhoneStateListener(), PhoneStateListener.LISTEN_CALL_STATE);
        /**
         * 记录下当前的packageName
         */
        s_curPackageName = this.getPackageName();
        /**
         * 调用jni将当前packagename写到缓存中供jni调用
         */
        PlatformUtils.nativeSetPackageName(s_curPackageName);
        //同步当前游戏版本号到jni
        PlatformUtils.nativeSetVersionName(getMirVersionName());
    }

    /**
     * Each lifecycle method from here to onStop runs the superclass step first and then forwards
     * the same event to PluginWrapper.
     */
    @Override
    protected void onRestart() {
        Log.d(TAG, "Mir2.onRestart");
        super.onRestart();
        PluginWrapper.onRestart();
    }

    @Override
    protected void onStart() {
        Log.d(TAG, "Mir2.onStart");
        super.onStart();
        PluginWrapper.onStart();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "Mir2.onResume");
        super.onResume();
        PluginWrapper.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "Mir2.onPause");
        super.onPause();
        PluginWrapper.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "Mir2.onStop");
        super.onStop();
        PluginWrapper.onStop();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "Mir2.onDestroy");
        super.onDestroy();
        // A duplicate launch that onCreate finished leaves the running game and its plugins alone.
        if (s_mir2 != this) {
            return;
        }
        // Plugins are destroyed before the process is killed. Killing the process means the next
        // launch starts with fresh native state and fresh static fields.
        PluginWrapper.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.d(TAG, "Mir2.onNewIntent");
        super.onNewIntent(intent);
        PluginWrapper.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "Mir2.onActivityResult");
        // PluginWrapper gets the result first, and the superclass sees it only when no plugin
        // reports it handled.
        if (!PluginWrapper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a focus gain reapplies the flags; losing focus leaves the window as it is.
        if (hasFocus) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                final int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                if (findViewById(android.R.id.content) != null) {
                    findViewById(android.R.id.content).setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    int flag_sdk = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                    getWindow().getDecorView().setSystemUiVisibility(flag_sdk);
                }
            }
        }
    }

    /**
     * Keeps exactly one Lua function handle for keyboard heights. A previous handle above zero is
     * released before the new one is retained, so replacing a listener lets the old function go.
     */
    public static void getKeyboardHeight(final int luaListener)
    {
        Log.d(TAG, "Mir2.getKeyboardHeight() 1");
        if (Mir2.getKeyboardHeightLuaListener > 0) {
            Log.d(TAG, "Mir2.getKeyboardHeight() 2");
            Cocos2dxLuaJavaBridge.releaseLuaFunction(Mir2.getKeyboardHeightLuaListener);
        }
        Log.d(TAG, "Mir2.getKeyboardHeight() 3");
        Cocos2dxLuaJavaBridge.retainLuaFunction(luaListener);
        Mir2.getKeyboardHeightLuaListener = luaListener;
    }

    /**
     * After this, getKeyboardHeightLuaListener is 0, so pending and future tellKeyboardHeight
     * tasks skip the Lua call.
     */
    public static void cancelGetKeyboardHeight()
    {
        if (Mir2.getKeyboardHeightLuaListener > 0) {
            Log.d(TAG, "Mir2.cancelGetKeyboardHeight()");
            Cocos2dxLuaJavaBridge.releaseLuaFunction(Mir2.getKeyboardHeightLuaListener);
        }
        Mir2.getKeyboardHeightLuaListener = 0;
    }

    /**
     * Called from the layout listener on the UI thread and hops to the GL thread, where the Lua
     * function is invoked. The listener is read when the task runs, so a cancel between posting
     * and running suppresses the call. A height of 600 is passed to Lua as the string "600".
     */
    public static void tellKeyboardHeight(final int height) {
        Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
        Log.d(TAG, "Mir2.tellKeyboardHeight() height=" + String.valueOf(height));
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (Mir2.getKeyboardHeightLuaListener > 0) {
                    Log.d(TAG, "Mir2.tellKeyboardHeight() a height=" + String.valueOf(height));
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(Mir2.getKeyboardHeightLuaListener, String.valueOf(height));
                }
            }
        });
    }

    /**
     * Returns 0 until the receiver from startFilterBatteryAction has handled its first broadcast.
     */
    public static int getBattery(){
        return curBattery;
    }

    /**
     * Posts a refresh to the UI thread and returns at once with the cached value, so each result
     * lags one call behind. The first call returns "". With no activity instance, the cached value
     * is returned without a refresh.
     */
    public static String getCurrentNetType(){
        if(s_mir2!=null){
            s_mir2.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    curNetType = DeviceUtil.getCurrentNetType();
                }
            });
        }
        return curNetType;
    }

    public static void startFilterBatteryAction(){
        Log.d(TAG, "Mir2.startFilterBatteryAction()");
        // sBatFilter doubles as the registered flag; it is never reset, so only the first call
        // registers a receiver.
        if(sBatFilter!=null) return; // 防止多次注册吧
        sBatFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        BroadcastReceiver batteryReceiver = new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                String action=intent.getAction();
                // Level is turned into a percentage with integer division: level 45 with scale 50
                // gives 4500 / 50 = 90. With both extras missing the defaults give 0 * 100 / 100 =
                // 0.
                if(Intent.ACTION_BATTERY_CHANGED.equals(action))
                {
                    //level表示当前电池的电量
                    int level=intent.getIntExtra("level",0);
                    //scale表示最大电池电量
                    int scale=intent.getIntExtra("scale",100);
                    // *100是为了统一百分比的值，返回 0-100
                    curBattery = level * 100 / scale;
                }}};
        Cocos2dxActivity.getContext().registerReceiver(batteryReceiver, sBatFilter);
    }

    public static void startFilterConnectivityAction(){
        Log.d(TAG, "Mir2.startFilterConnectivityAction()");
        // Registers once, guarded by sNetFilter. Each broadcast sends the same fixed JSON event to
        // the Lua global DISPATCH_GLOBAL_EVENT with no network details, so Lua must ask
        // getCurrentNetType for the new state.
        if(sNetFilter==null) {
            sNetFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            BroadcastReceiver netReceiver = new BroadcastReceiver(){
                @Override
                public void onReceive(Context context, Intent intent) {
                    Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
                    activity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, "Mir2.startFilterConnectivityAction() begin");
                            Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("DISPATCH_GLOBAL_EVENT", "{\"evt\":\"CONNECTIVITY_ACTION\"}");
                            Log.d(TAG, "Mir2.startFilterConnectivityAction() end");
                        }
                    });
                }
            };
            Cocos2dxActivity.getContext().registerReceiver(netReceiver, sNetFilter);
        }
    }

    /**
     * Lists one asset directory as a JSON object that maps each entry name to true, for example
     * {"a.png":true,"sub":true}. An IOException or a null list gives "{}".
     */
    public static String getFileList(String path)
    {
        Log.d(TAG, "Mir2.getFileList()");
        String[] strs=null;
        AssetManager am= Cocos2dxActivity.getContext().getAssets();
        try {
            strs=am.list(path);
        } catch (IOException e) {
            Log.e("tag", e.getMessage());
        }
        JSONObject json=new  JSONObject();
        if (strs == null) {
            return json.toString();
        }
        for(int i=0;i<strs.length;i++)
        {
            try {
                json.put(strs[i], true);
            } catch (JSONException e) {
                Log.e("tag", e.getMessage());
            }
        }
        return json.toString();
    }

    public static String getMirPackageName(){
        return s_curPackageName;
    }

    /**
     * Returns "" when there is no activity instance or the lookup throws. onCreate calls this
     * after setting s_mir2, and that order is what lets the real version reach native code.
     */
    public static String getMirVersionName(){
        if(s_mir2 == null) return "";
        try {
            PackageManager manager = s_mir2.getPackageManager();
            PackageInfo info = manager.getPackageInfo(s_mir2.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * An inner class, so it holds the activity. For each call-state change with a non-empty number
     * it sends {"state":…,"number":…} to the Lua global app_phone_call on the GL thread. The state
     * uses the TelephonyManager CALL_STATE values. An empty number returns before the superclass
     * is called.
     */
    class OnePhoneStateListener extends PhoneStateListener {

        //      电话通知回调
        public void onCallStateChanged(int state, final String phoneNumber) {
            if (phoneNumber.equals(""))
                return;
            final JSONObject callInfo = new JSONObject();
            try {
                callInfo.put("state", state);
                callInfo.put("number", phoneNumber);
            } catch (JSONException e) {
                Log.e("tag", e.getMessage());
            }
            Cocos2dxActivity activity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
            activity.runOnGLThread(new Runnable() {

                @Override
                public void run() {

                    Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("app_phone_call", callInfo.toString());

                }
            });
            // The superclass is called after the Lua task is posted, not after it runs.
            super.onCallStateChanged(state, phoneNumber);
        }

    }

    /**
     * Each filter is non-null once its receiver is registered, and nothing here sets it back to
     * null.
     */
    public static IntentFilter sBatFilter;
    public static IntentFilter sNetFilter;
    /**
     * A value of 0 means no Lua keyboard listener; a positive value is the retained bridge handle.
     */
    public static int getKeyboardHeightLuaListener = 0;
    /**
     * Holds a battery percentage from 0 to 100 that the battery receiver updates.
     */
    public static int curBattery= 0;
    /**
     * Written only by the UI-thread task posted from getCurrentNetType.
     */
    public static String curNetType = "";
    private static String s_curPackageName = "";
    /**
     * Set only by the instance that passes the task-root check in onCreate.
     */
    private static Mir2 s_mir2 = null; // 供唯一Activity给外界用
}
