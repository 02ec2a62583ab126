/*
 * Starts JuHe SDK payments from the plugin framework's product info and reports the outcome back
 * through IAPWrapper. payForProduct posts to the main thread, copies the string table into a
 * JuHePayInfo with two defaults, and calls doJuHePay. The SDK callback then shows a toast and
 * calls payResult. Results are routed through the static mAdapter and toasts use the static
 * mContext, both set by the most recent constructor call, so an instance must exist before any
 * payment completes.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sjjh.callback.OnPayCallBack;
import com.sjjh.juhesdk.JuHeSdk;
import com.sjjh.utils.JuHePayInfo;

import java.util.Hashtable;

public class IAPJuhe39 implements InterfaceIAP {

    private static final String LOG_TAG = "IAPJuhe39";
    /**
     * Static and cast from the constructor's Context, so construction requires an Activity. All
     * instances share it for toasts.
     */
    private static Activity mContext = null;
    private static boolean bDebug = false;
    /**
     * Holds the last constructed instance; payResult reports every result against it.
     */
    private static IAPJuhe39 mAdapter = null;

    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    public IAPJuhe39(Context context) {
        mContext = (Activity)context;
        mAdapter = this;
    }

    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {
        LogD("configDeveloperInfo iap");
    }

    public void payForProduct(final Hashtable<String, String> curInfo) {
        LogD("payForProduct invoked " + curInfo.toString());

        PluginWrapper.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JuHePayInfo juheInfo = new JuHePayInfo();

                    // Mind the key spellings: the product id is read from "productID", and the
                    // server fields from serverId and serverName. Missing keys give null, which is
                    // passed on to the SDK as is.
                    String orderId = curInfo.get("orderId");
                    String productId = curInfo.get("productID");
                    String productName = curInfo.get("productName");
                    String productDesc = curInfo.get("productDesc");
                    // A missing or empty description falls back to the product name. For example,
                    // productName "Gems" with no productDesc sends "Gems" for both.
                    if(productDesc == null || TextUtils.isEmpty(productDesc)) {
                        productDesc = productName;
                    }
                    String productPrice = curInfo.get("productPrice");
                    String productAmount = curInfo.get("productAmount");
                    // A missing or empty amount defaults to "1".
                    if(productAmount == null || TextUtils.isEmpty(productAmount)) {
                        productAmount = "1";
                    }
                    String roleId = curInfo.get("roleId");
                    String roleName = curInfo.get("roleName");
                    String roleLevel = curInfo.get("roleLevel");
                    String serverId = curInfo.get("serverId");
                    String serverName = curInfo.get("serverName");
                    String ext = curInfo.get("ext");

                    juheInfo.setProductName(productName);
                    juheInfo.setProductId(productId);
                    juheInfo.setCpOrderId(orderId);
                    juheInfo.setProductDesc(productDesc);
                    juheInfo.setProductPrice(productPrice);
                    juheInfo.setProductNumber(productAmount);
                    juheInfo.setExtra(ext);
                    juheInfo.setRoleId(roleId);
                    juheInfo.setRoleName(roleName);
                    juheInfo.setRoleLevel(roleLevel);
                    juheInfo.setServerId(serverId);
                    juheInfo.setServerName(serverName);

                    // The callback can run after run() returns, so results are reported only from
                    // its two methods or from the catch below.
                    JuHeSdk.getInstance().doJuHePay(juheInfo, new OnPayCallBack() {
                        @Override
                        public void onPaySuccess(String s) {
                            Log.d("kxd", "Demo pay success , msg = " + s);
                            Toast.makeText(mContext, "支付成功", Toast.LENGTH_SHORT).show();
                            // Success is reported as code 0 with the SDK's message string.
                            payResult(0, s);
                        }

                        @Override
                        public void onPayFailed(String errorcode, String errorMsg, String s1) {
                            Log.d("kxd", "Demo pay failed, errorcode = " + errorcode + ", errorMsg = " + errorMsg);
                            String msg = String.format("支付失败:errorcode = %s errorMsg = %s", errorcode, errorMsg);
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            // Failure is reported as code 1 with the SDK error code, not its
                            // message.
                            payResult(1, errorcode);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building or starting the payment is reported as failure
                    // code 1 with a fixed message, so the caller still gets a result.
                    payResult(1, "Unkonw Error");
                    LogE("Unknow Error!", e);
                }
            }
        });
    }

    public void setDebugMode(boolean debug) {
        bDebug = debug;
    }

    /**
     * Forwards to IAPWrapper using the shared mAdapter, then logs the code and message.
     */
    private static void payResult(int ret, String msg) {
        IAPWrapper.onPayResult(mAdapter, ret, msg);
        LogD("IAPJuhe39 result : " + ret + " msg : " + msg);
    }

    @Override
    public boolean isSupportFunction(String functionName)
    {
        // Reports no optional functions for any name.
        return false;
    }

    public String getPluginVersion() {
        return "0.2.0";
    }

    @Override
    public String getSDKVersion() {
        return "";
    }

}
