/*
 * Connects a cocos2d-x user plugin to the JuHe aggregation SDK for initialisation, login, logout,
 * switching app, game center, the floating toolbar, the exit dialog and fetching announcements.
 * The constructor forwards activity creation to the SDK, registers for lifecycle events, records
 * this class's method names and starts initSDK. A failed initSDK is retried through a Handler
 * every 1000 ms until the SDK returns code 0. Results reach the game through
 * UserWrapper.onActionResult with integer codes: 0/1 init, 2/3 login, 4/5 logout, 6/7 switch, 10
 * exit and 11 user data. All state is held in static fields, so every instance shares it, and
 * reports always carry the most recently constructed instance.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.sjjh.callback.CheckCallBack;
import com.sjjh.callback.OnAppExitCallBack;
import com.sjjh.callback.OnBoxOpenListener;
import com.sjjh.callback.OnInitCallBack;
import com.sjjh.callback.OnLoginCallBack;
import com.sjjh.callback.OnLogoutCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHeUserInfo;
import com.sjjh.utils.JuHeXmlTools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class UserJuhe39 implements InterfaceUser, PluginListener {
    //cocos2d与java交互使用的log Tag
    private static final String LOG_TAG = "UserJuhe39";
    private static boolean bDebug = false;

    //应用包名
    private static String mPackageName = "";
    //是否初始化成功
    private static boolean mDidInit = false;
    //是否登录成功
    private static boolean mIsLogined = false;
    //支持游戏中心
    private static boolean mSupportGameCenter = false;
    //游戏Activity
    private static Activity mContext = null;
    //登陆渠道后返回的参数
    private static String mChannelUID = "";
    //登陆渠道后返回的参数
    private static String mChannelUserName = "";
    //登陆渠道后返回的参数
    private static String mJuheUID = "";
    //登陆渠道后返回的参数
    private static String mJuheUserName = "";
    //登陆渠道后返回的参数
    private static String mToken = "";
    //渠道标志
    private static String mJuheChannelId = "";
    //当前插件实例
    private static UserJuhe39 mJuhe39 = null;
    //本类声明的方法名，供 isSupportFunction 查询
    private static Set<String> mDeclaredMethods = new LinkedHashSet<String>();
    /**
     * Created when the class is loaded, so it posts to the Looper of the thread that loads the
     * class, and delayed initSDK retries run on that thread.
     */
    private static Handler mInitHandler = new Handler();
    /**
     * One Runnable per instance is used for both postDelayed and removeCallbacks, so cancelInitSDK
     * can find and remove every pending retry that this instance posted.
     */
    private Runnable mInitSDKRunnable = new Runnable() {

        @Override
        public void run() {
            initSDK();
        }
    };
    /**
     * Used by both login failure handlers: when the SDK error code is a key here, the mapped text
     * replaces the SDK's errorMsg. For example, "500105" reports its mapped text, while an
     * unmapped "123" reports errorMsg unchanged.
     */
    private static final Map<String, String> mErrorCodeDict = new HashMap<String, String>();

    static {
        mErrorCodeDict.put("-1", "渠道sdk登录失败");
        mErrorCodeDict.put("-2", "获取token失败");
        mErrorCodeDict.put("-3", "获取userinfo失败");
        mErrorCodeDict.put("-4", "allow_login返回，禁止登录");

        mErrorCodeDict.put("-1000", "聚合服务端返回数据为空 ");

        mErrorCodeDict.put("500001", "验证接口错误");
        mErrorCodeDict.put("500002", "您当日累计在线游戏时间已经达到3小时，请绑定身份证信息");
        mErrorCodeDict.put("500003", "您未满18周岁，并且已经累计在线游戏时间已经达到3小时，今日已无法再游戏");

        mErrorCodeDict.put("500100", "未知错误");
        mErrorCodeDict.put("500101", "游戏包id不存在");
        mErrorCodeDict.put("500102", "游戏包里面配置的渠道id错误");
        mErrorCodeDict.put("500103", "游戏包里面配置的应用id错误");
        mErrorCodeDict.put("500104", "渠道方用户数据没有拿到");
        mErrorCodeDict.put("500105", "禁止登录");
        mErrorCodeDict.put("500106", "access_token绑定异常");

        mErrorCodeDict.put("500201", "下单用户记录不存在");
        mErrorCodeDict.put("500202", "下单验证模块错误");
        mErrorCodeDict.put("500203", "下单异常");
    }

    /**
     * Writes the throwable to Logcat and also prints its stack trace to standard error.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. mJuhe39 is set
     * before initSDK so that init callbacks report with this instance.
     */
    public UserJuhe39(Context context) {
        mContext = (Activity) context;
        mJuhe39 = this;
        // Registers for the lifecycle callbacks that the PluginListener methods at the end of the
        // class forward to the SDK.
        PluginWrapper.addListener(this);
        mPackageName = context.getApplicationInfo().packageName;

        // The SDK receives onCreate before doJuHeInit is called by initSDK below.
        JuHeSdk.getInstance().onCreate(mContext);

        LogD("UserJuhe39 constructor");
        //设置从盒子中启动回调
        JuHeSdk.getInstance().setJuHeBoxOpenListener(new OnBoxOpenListener() {
            @Override
            public void openFromBox() {
                LogD("UserJuhe39 本次打开游戏是从盒子中启动的");
            }
        });

        // Any exception from reflection or from initSDK is only printed, so construction still
        // completes even when the SDK is not initialised.
        try {
            // getDeclaredMethods lists every method declared in this class, including private ones
            // such as initSDK, but no inherited ones. Because the set is static, later instances
            // add to it, and the set ignores duplicates.
            for (Method m : this.getClass().getDeclaredMethods()) {
                mDeclaredMethods.add(m.getName());
            }
            initSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once after a successful init. Otherwise it calls doJuHeInit, and it also
     * registers the game-center check again on every retry.
     */
    private void initSDK() {
        if (mDidInit) {
            return;
        }
        JuHeSdk.getInstance().doJuHeInit(mContext, new OnInitCallBack() {
            @Override
            public void onInitSuccess(JSONObject result) {
                try {
                    LogD("initSDK = " + result.toString());

                    // optInt yields 0 when "code" is missing, so such a result also takes the
                    // success path. On success, any pending retry is cancelled before the flag is
                    // set, plugins are loaded and result 0 is reported.
                    if (result.optInt("code") == 0) {
                        //初始化成功
                        cancelInitSDK();
                        mDidInit = true;
                        PluginWrapper.loadPluginsFromConfigfile();
                        UserWrapper.onActionResult(mJuhe39, 0, "");
                    } else {
                        String msg = result.optString("msg");
                        LogD(String.format("初始化失败:msg = %s", msg));
                        // A non-zero code reports result 1 with the server message and schedules
                        // another attempt 1000 ms later.
                        UserWrapper.onActionResult(mJuhe39, 1, msg);
                        delayInitSDK(1000);
                    }
                } catch (Exception e) {
                    // If the success path throws after mDidInit was set, for example in
                    // loadPluginsFromConfigfile, result 1 is still reported, but the retry that
                    // runs later returns immediately because the flag is already set.
                    LogE("doJuHeInit", e);
                    UserWrapper.onActionResult(mJuhe39, 1, "");
                    delayInitSDK(1000);
                }
            }

            @Override
            public void onInitFailed(String errorCode, String errorMsg, String errorExt) {
                LogD(String.format("初始化失败:errorCode = %s errorMsg = %s errorExt = %s", errorCode, errorMsg, errorExt));
                UserWrapper.onActionResult(mJuhe39, 1, "");
                delayInitSDK(1000);
            }
        });

        // mSupportGameCenter stays false until this callback arrives, so supportGameCenter reports
        // false when it is called before then.
        JuHeSdk.getInstance().CheckShowUserCenter(new CheckCallBack() {
            @Override
            public void CheckResult(boolean bshow) {
                mSupportGameCenter = bshow;
                if (bshow) {
                    LogD("支持游戏中心");
                } else {
                    LogD("不支持游戏中心");
                }
            }
        });
    }

    /**
     * Every caller passes a delay of 1000 ms.
     */
    private void delayInitSDK(int delayMillis) {
        LogD("delayInitSDK after 1000ms");
        // postDelayed does not merge repeated posts, so several failures can queue several
        // retries. removeCallbacks in cancelInitSDK clears them all.
        mInitHandler.postDelayed(mInitSDKRunnable, delayMillis);
    }

    private void cancelInitSDK() {
        mInitHandler.removeCallbacks(mInitSDKRunnable);
    }

    //判断是否正常初始化成功
    public boolean isReady() {
        // Becomes true only on a code-0 init and is never reset.
        return mDidInit;
    }

    /**
     * 接收开发者配置信息，仅打印日志
     */
    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        // The map is only logged. A null map throws NullPointerException on toString.
        LogD("initDeveloperInfo invoked " + cpInfo.toString());
    }

    /**
     * 设置调试模式标志
     */
    @Override
    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    /**
     * 登录调用聚合SDK登录接口
     */
    @Override
    public void login() {
        // The order of checks matters: an uninitialised SDK reports 3 before the login flag is
        // checked. A second call after login reports 2 without contacting the SDK.
        if (!mDidInit) {
            UserWrapper.onActionResult(mJuhe39, 3, "sdk未初始化");
            return;
        }
        if (isLogined()) {
            UserWrapper.onActionResult(mJuhe39, 2, "Already logined!");
            return;
        }
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                //从 juhe_config.xml 读取聚合参数后再登录
                String juheGameId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_Package_Id");
                String juheAppId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppId");
                String juheAppSecret = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppSecret");
                JuHeSdk.getInstance().doJuHeSetNewParams(juheGameId, juheAppId, juheAppSecret);
                JuHeSdk.getInstance().doJuHeLogin(new OnLoginCallBack() {
                    @Override
                    public void onLoginSuccess(JuHeUserInfo userInfo) {
                        // Only code "0" counts as logged in. A non-zero code reports result 3 and
                        // leaves the user logged out.
                        mIsLogined = "0".equals(userInfo.getCode());
                        // updateUserInfo runs for every code, but it stores fields and sends
                        // result 11 only for "0". For a code-0 login, the game therefore receives
                        // 11 first and then 2.
                        String code = updateUserInfo(userInfo);
                        if ("0".equals(code)) {
                            UserWrapper.onActionResult(mJuhe39, 2, "User login succeed");
                        } else {
                            UserWrapper.onActionResult(mJuhe39, 3, "User login failed code:" + code);
                            LogD("User login failed code:" + code);
                        }
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg, String errorExt) {
                        LogD("errorCode = " + errorCode + " errorMsg = " + errorMsg + "errorExt = " + errorExt);
                        String msgAfterConvert = mErrorCodeDict.containsKey(errorCode) ? mErrorCodeDict.get(errorCode) : errorMsg;
                        UserWrapper.onActionResult(mJuhe39, 3, msgAfterConvert);
                    }

                    @Override
                    public void onLogoutSuccess(String msg) {
                        String juheGameId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_Package_Id");
                        String juheAppId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppId");
                        String juheAppSecret = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppSecret");
                        JuHeSdk.getInstance().doJuHeSetNewParams(juheGameId, juheAppId, juheAppSecret);
                        mIsLogined = false;
                        UserWrapper.onActionResult(mJuhe39, 4, msg);
                    }
                });
            }
        });

    }

    /**
     * 注销调用聚合SDK注销接口
     */
    @Override
    public void logout() {
        // Neither initialisation nor login is checked here. Stored user fields are not cleared on
        // logout: getSessionID and getAccessToken return "" afterward because they are gated by
        // isLogined, while the other getters still return the last values.
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeLogout(new OnLogoutCallBack() {

                    @Override
                    public void onLogoutSuccess(String msg) {
                        //注销成功后重新设置聚合参数
                        String juheGameId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_Package_Id");
                        String juheAppId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppId");
                        String juheAppSecret = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppSecret");
                        JuHeSdk.getInstance().doJuHeSetNewParams(juheGameId, juheAppId, juheAppSecret);
                        LogD("Demo logout success , msg = " + msg);
                        mIsLogined = false;
                        UserWrapper.onActionResult(mJuhe39, 4, msg);
                    }

                    @Override
                    public void onLogoutFailed(String msg) {
                        LogD("Demo logout onLogoutFailed , msg = " + msg);
                        // A failed logout reports 5 and leaves mIsLogined unchanged.
                        UserWrapper.onActionResult(mJuhe39, 5, msg);
                    }
                });
            }
        });
    }

    /**
     * appInfo is passed to the SDK as the new package id before the in-SDK login. The success
     * handler here never changes mIsLogined, and this logout handler only restores the configured
     * parameters, without clearing the flag or reporting a result.
     */
    public void switchApp(final String appInfo) {
        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeSetNewPackageID(appInfo);
                JuHeSdk.getInstance().doJuHeInsideLogin(new OnLoginCallBack() {

                    @Override
                    public void onLogoutSuccess(String msg) {
                        String juheGameId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_Package_Id");
                        String juheAppId = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppId");
                        String juheAppSecret = JuHeXmlTools.readXmlMsg(JuHeSdk.getInstance().getCurrentActivity(), "juhe_config.xml", "JuHe_AppSecret");
                        JuHeSdk.getInstance().doJuHeSetNewParams(juheGameId, juheAppId, juheAppSecret);
                    }

                    @Override
                    public void onLoginSuccess(JuHeUserInfo userInfo) {
                        // Code "0" updates the user data and reports result 6; any other code
                        // reports result 7.
                        String code = updateUserInfo(userInfo);
                        // Stored user fields change only for code "0", and in that case result 11
                        // reaches the game before result 6.
                        if ("0".equals(code)) {
                            UserWrapper.onActionResult(mJuhe39, 6, "success");
                        } else {
                            UserWrapper.onActionResult(mJuhe39, 7, "switchApp failed code:" + code);
                        }
                        LogD("登录器中游戏登录成功 code:" + code);
                    }

                    @Override
                    public void onLoginFailed(String errorCode, String errorMsg, String errorExt) {
                        LogD("errorCode = " + errorCode + " , errorMsg = " + errorMsg + " , errorExt = " + errorExt);
                        String msgAfterConvert = mErrorCodeDict.containsKey(errorCode) ? mErrorCodeDict.get(errorCode) : errorMsg;
                        UserWrapper.onActionResult(mJuhe39, 7, msgAfterConvert);
                    }
                });
            }
        });
    }

    /**
     * 判断用户是否已经登录
     */
    @Override
    public boolean isLogined() {
        return mIsLogined;
    }

    /**
     * 获取渠道登录返回的用户ID
     */
    @Override
    public String getSessionID() {
        // Returns the channel-side user id, not the JuHe user id, and returns "" while logged out.
        if (isLogined()) {
            return mChannelUID;
        }
        return "";
    }

    /**
     * 获取渠道登录返回的用户TOKEN
     */
    @Override
    public String getAccessToken() {
        // Returns "" while logged out, even though mToken still holds the last token.
        if (isLogined()) {
            return mToken;
        }
        return "";
    }

    /**
     * 判断是否支持游戏中心
     */
    public boolean supportGameCenter() {
        return mSupportGameCenter;
    }

    /**
     * 打开游戏中心
     */
    public void openGameCenter() {
        // Runs on the caller's thread, unlike the toolbar and exit methods, and does not consult
        // supportGameCenter itself.
        JuHeSdk.getInstance().doJuHeShowGameCenter();
    }

    /**
     * 判断是否支持函数功能
     */
    @Override
    public boolean isSupportFunction(String featureName) {
        // Matching is exact and case-sensitive against the method names collected in the
        // constructor. For example, "exitGame" returns true and "pay" returns false.
        return mDeclaredMethods.contains(featureName);
    }

    /**
     * 获取聚合的用户ID
     */
    public String getJuheUserId() {
        // Empty until a code-0 login, and kept after logout.
        return mJuheUID;
    }

    /**
     * 获取渠道端的userName
     */
    public String getChannelUserName() {
        return mChannelUserName;
    }

    /**
     * 获取到聚合的登录用户名
     */
    public String getJuheUserName() {
        return mJuheUserName;
    }

    /**
     * 获取渠道标识（android.包名）
     */
    public String getChannelID() {
        // Built from the package name recorded in the constructor. For example, package "a.b"
        // yields "android.a.b".
        return "android." + mPackageName;
    }

    /**
     * 获取到聚合渠道ID
     */
    public String getJuheChannelID() {
        // Empty until a code-0 login. It is also sent as channelid in getAnnounce, so an
        // announcement request made before login carries an empty channelid.
        return mJuheChannelId;
    }

    /**
     * 显示悬浮窗
     */
    public void showToolBar(final int place) {
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // The SDK float is a UI element, so it is shown through
                // PluginWrapper.runOnMainThread, as is hiding it below.
                JuHeSdk.getInstance().doJuHeShowFloat();
            }
        });
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideToolBar() {
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                JuHeSdk.getInstance().doJuHeHideFloat();
            }
        });
    }

    /**
     * 聚合SDK的退出弹框功能
     */
    public void exitGame() {
        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                // Only GameExit reports a result to the game (10). ChannelSDKExit only logs, so
                // the game is not notified when the channel SDK handles the exit.
                JuHeSdk.getInstance().doJuHeAppExit(new OnAppExitCallBack() {

                    @Override
                    public void GameExit() {
                        UserWrapper.onActionResult(mJuhe39, 10, "");
                    }

                    @Override
                    public void ChannelSDKExit() {
                        Log.d("kxd", "ChannelSDKExit");
                    }
                });
            }
        });
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes the stream, which
     * is why callers must not read from it again.
     */
    private byte[] readDataFrom(InputStream ins) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        while ((len = ins.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        // 关闭资源
        ins.close();
        byte[] data = outStream.toByteArray();// 网页的二进制数据
        outStream.close();
        return data;
    }

    /**
     * 聚合SDK获取公告
     *
     * @param url 公告地址
     */
    public String getAnnounce(final String url) {
        // 请求服务器得到数据
        String content = "";
        // Blocks the calling thread on the network. It returns "" when the url is empty or the
        // status is not 200. After a 200 it returns the "content" field, or "" when that field is
        // absent. On an exception it returns "" as well.
        if (!TextUtils.isEmpty(url)) {
            String packageid = mContext.getPackageName();
            // Parameters are appended with '&', so url must already contain a query string. A url
            // ending in "?id=5" becomes "...?id=5&platform=android&channelid=<juhe
            // channel>&packageid=<package>".
            String requestUrl = String.format("%s&platform=android&channelid=%s&packageid=%s", url, mJuheChannelId, packageid);
            LogD("getAnnounce: " + requestUrl);
            HttpURLConnection con = null;
            try {
                con = ((HttpURLConnection) new URL(requestUrl).openConnection());
                // Asking for identity encoding keeps the body uncompressed, so the raw bytes can
                // be decoded directly as UTF-8 JSON.
                con.setRequestProperty("Accept-Encoding", "identity");
                con.setConnectTimeout(10000);// 连接超时10s
                con.setReadTimeout(15000);// 读取超时15s
                con.setRequestMethod("GET");
                con.connect();
                if (con.getResponseCode() == 200) {
                    InputStream ins = con.getInputStream(); // 拿网页的字节流
                    byte[] data = readDataFrom(ins);
                    content = new String(data, "UTF-8");
                    // 获取文本内容
                    JSONObject json = new JSONObject(content);
                    content = json.optString("content");
                } else {
                    LogD("getAnnounce: fail code:" + con.getResponseCode());
                }
            } catch (Exception e) {
                e.printStackTrace();
                content = "";
            } finally {
                if (con != null) {
                    con.disconnect();
                }
            }
            return content;
        } else {
            LogD("getAnnounce fail url empty");
        }
        return content;
    }

    /**
     * 解析聚合平台返回的登录信息
     *
     * @param info 聚合登录返回的用户信息
     * @return 返回码
     */
    private String updateUserInfo(JuHeUserInfo info) {
        Log.d("kxd", "updateUserInfo, getChannel_id = " + info.getChannel_id());
        Log.d("kxd", "updateUserInfo , getChannel_name = " + info.getChannel_name());
        Log.d("kxd", "updateUserInfo , getChannel_userid = " + info.getChannel_userid());
        Log.d("kxd", "updateUserInfo , getCode = " + info.getCode());
        Log.d("kxd", "updateUserInfo , getMsg = " + info.getMsg());
        Log.d("kxd", "updateUserInfo , getJuhe_nickname = " + info.getJuhe_nickname());
        // 不在日志中输出token内容
        Log.d("kxd", "updateUserInfo , getJuhe_token = " + (TextUtils.isEmpty(info.getJuhe_token()) ? "" : "***"));
        Log.d("kxd", "updateUserInfo , getJuhe_userid = " + info.getJuhe_userid());
        Log.d("kxd", "updateUserInfo , getJuhe_username = " + info.getJuhe_username());

        // Every field is read, but only code "0" overwrites the stored user fields. Any other code
        // keeps the previous user's values and sends no result 11.
        String channel_id = info.getChannel_id();
        String channel_name = info.getChannel_name();
        String channel_userid = info.getChannel_userid();
        String code = info.getCode();
        String msg = info.getMsg();
        String juhe_nickname = info.getJuhe_nickname();
        String juhe_token = info.getJuhe_token();
        String juhe_userid = info.getJuhe_userid();
        String juhe_username = info.getJuhe_username();
        if ("0".equals(code)) {
            mToken = juhe_token;
            mChannelUID = channel_userid;
            mChannelUserName = channel_name;
            mJuheUID = juhe_userid;
            mJuheUserName = juhe_username;
            mJuheChannelId = channel_id;

            try {
                JSONObject json = new JSONObject();
                json.put("channelId", channel_id);
                json.put("channelName", channel_name);
                json.put("channelUserId", channel_userid);
                json.put("userName", juhe_username);
                json.put("userId", juhe_userid);
                json.put("nickName", juhe_nickname);
                json.put("token", juhe_token);
                json.put("msg", msg);
                // The JSON user data is sent as result 11 before the caller reports 2 or 6. A JSON
                // failure is only printed, and the code is still returned.
                UserWrapper.onActionResult(mJuhe39, 11, json.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The raw code is returned, and it may be null. Callers compare it with "0".equals, so a
        // null code counts as a failure.
        return code;
    }

    /**
     * PluginListener 生命周期回调，转发给聚合SDK
     */
    @Override
    public void onStart() {
        // Each lifecycle callback is forwarded to the SDK together with the Activity stored by the
        // constructor.
        LogD("onStart");
        JuHeSdk.getInstance().onStart(mContext);
    }

    @Override
    public void onResume() {
        LogD("onResume");
        JuHeSdk.getInstance().onResume(mContext);
    }

    @Override
    public void onPause() {
        LogD("onPause");
        JuHeSdk.getInstance().onPause(mContext);
    }

    @Override
    public void onStop() {
        LogD("onStop");
        JuHeSdk.getInstance().onStop(mContext);
    }

    @Override
    public void onRestart() {
        LogD("onRestart");
        JuHeSdk.getInstance().onRestart(mContext);
    }

    @Override
    public void onDestroy() {
        LogD("onDestroy");
        JuHeSdk.getInstance().onDestroy(mContext);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        LogD("onActivityResult");
        JuHeSdk.getInstance().onActivityResult(requestCode, resultCode, data);
        // Returns true no matter what the SDK does with the result.
        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogD("onNewIntent");
        JuHeSdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        LogD("onBackPressed");
        JuHeSdk.getInstance().onBackPressed(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogD("onRequestPermissionsResult");
        JuHeSdk.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public String getPluginVersion() {
        // Both version getters return an empty string.
        return "";
    }

    @Override
    public String getSDKVersion() {
        return "";
    }
}
