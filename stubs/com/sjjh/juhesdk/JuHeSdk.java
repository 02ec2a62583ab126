package com.sjjh.juhesdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sjjh.callback.CheckCallBack;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.callback.OnPayCallBack;
import com.sjjh.utils.JuHeGameData;
import com.sjjh.utils.JuHePayInfo;
import com.sjjh.utils.JuHeUserInfo;

import java.util.UUID;

import org.json.JSONObject;

/**
 * Plain stand-in for the channel sign-in and billing SDK; nothing leaves the machine. Sign-in is a
 * local guest built from the ids held; billing answers unpaid unless a test's own call set it.
 */
public class JuHeSdk {
    private static final String TAG = "JuHeSdk";
    private static final JuHeSdk sInstance = new JuHeSdk();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Activity mActivity = null;
    private String mPackageId = "";
    private String mAppId = "";
    private boolean mLogined = false;
    private boolean mPays = false;
    private String mLoginCode = "0";

    public static JuHeSdk getInstance() {
        return sInstance;
    }

    /** For tests only: whether doJuHePay answers paid. */
    public void setPays(boolean pays) {
        mPays = pays;
    }

    /** For tests only: the code that sign-ins answer with; "0" is success. */
    public void setLoginCode(String code) {
        mLoginCode = code;
    }

    public void onCreate(Activity activity) {
        mActivity = activity;
        Log.d(TAG, "onCreate");
    }

    public Activity getCurrentActivity() {
        return mActivity;
    }

    public void setJuHeBoxOpenListener(OnBoxOpenListener listener) {
        Log.d(TAG, "setJuHeBoxOpenListener");
    }

    /** Answers later on the main thread, as the real SDK answers after its network call. */
    public void doJuHeInit(Activity activity, final OnInitCallBack callBack) {
        Log.d(TAG, "doJuHeInit");
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    callBack.onInitSuccess(new JSONObject().put("code", 0));
                } catch (org.json.JSONException e) {
                    callBack.onInitFailed("-1", e.toString(), "");
                }
            }
        });
    }

    public void CheckShowUserCenter(CheckCallBack callBack) {
        callBack.CheckResult(true);
    }

    public void doJuHeSetNewParams(String packageId, String appId, String appSecret) {
        Log.d(TAG, "doJuHeSetNewParams " + packageId + " " + appId);
        mPackageId = packageId;
        mAppId = appId;
    }

    public void doJuHeSetNewPackageID(String packageId) {
        Log.d(TAG, "doJuHeSetNewPackageID " + packageId);
        mPackageId = packageId;
    }

    public void doJuHeLogin(OnLoginCallBack callBack) {
        Log.d(TAG, "doJuHeLogin");
        guestLogin(callBack);
    }

    public void doJuHeInsideLogin(OnLoginCallBack callBack) {
        Log.d(TAG, "doJuHeInsideLogin");
        guestLogin(callBack);
    }

    private void guestLogin(OnLoginCallBack callBack) {
        if (TextUtils.isEmpty(mPackageId)) {
            callBack.onLoginFailed("500101", "package id is empty", "");
            return;
        }
        mLogined = "0".equals(mLoginCode);
        String guest = "guest" + mAppId + "_" + mPackageId;
        callBack.onLoginSuccess(new JuHeUserInfo(mPackageId, "channelName_" + guest, "channelUser_" + guest, mLoginCode,
                "login success", "Guest", UUID.randomUUID().toString(), "juheUser_" + guest, "juheName_" + guest));
    }

    public void doJuHeLogout(OnLogoutCallBack callBack) {
        Log.d(TAG, "doJuHeLogout");
        if (mLogined) {
            mLogined = false;
            callBack.onLogoutSuccess("logout success");
        } else {
            callBack.onLogoutFailed("not logged in");
        }
    }

    public void doJuHePay(JuHePayInfo payInfo, OnPayCallBack callBack) {
        Log.d(TAG, "doJuHePay " + payInfo);
        if (mPays) {
            callBack.onPaySuccess("paid");
        } else {
            callBack.onPayFailed("-1", "unpaid", "");
        }
    }

    public void doJuHeSubmitGameData(JuHeGameData data, String type) {
        Log.d(TAG, "doJuHeSubmitGameData " + type + " " + data);
    }

    public void doJuHeAppExit(OnAppExitCallBack callBack) {
        Log.d(TAG, "doJuHeAppExit");
        callBack.GameExit();
    }

    public void doJuHeShowGameCenter() {
        Log.d(TAG, "doJuHeShowGameCenter");
    }

    public void doJuHeShowFloat() {
        Log.d(TAG, "doJuHeShowFloat");
    }

    public void doJuHeHideFloat() {
        Log.d(TAG, "doJuHeHideFloat");
    }

    public void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public void onBackPressed(Activity activity) {
        Log.d(TAG, "onBackPressed");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
