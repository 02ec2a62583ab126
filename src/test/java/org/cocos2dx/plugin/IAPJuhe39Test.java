/*
 * Checks that a product order reaches the billing SDK with defaults filled in, and that unpaid and
 * paid answers reach the wrapper's log and a toast.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.assertEquals;

import com.sj3975.rxcs.vivo.Host;
import com.sjjh.juhesdk.JuHeSdk;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPJuhe39Test {

    /**
     * payForProduct only queues the SDK call, so nothing is answered until idle runs.
     */
    private static void pay() throws Exception {
        IAPJuhe39 iap = new IAPJuhe39(Host.mir2().setup().get());
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("productID", "p6");
        info.put("productName", "Gold");
        info.put("productPrice", "6");
        info.put("orderId", "o1");
        info.put("roleId", "r1");
        info.put("roleName", "Hero");
        info.put("roleLevel", "9");
        info.put("serverId", "s1");
        info.put("serverName", "One");
        // No description, count or extra is given, so the logged order shows the defaults.
        iap.payForProduct(info);
    }

    @Test
    public void unpaidOrderReachesTheSdkWithDefaultsAndReportsTheErrorCode() throws Exception {
        pay();
        Host.idle();
        // productDesc repeats productName, productNumber defaults to 1 and extra stays null.
        assertEquals("doJuHePay productName=Gold productId=p6 cpOrderId=o1 productDesc=Gold productPrice=6 productNumber=1"
                + " extra=null roleId=r1 roleName=Hero roleLevel=9 serverId=s1 serverName=One", Host.logs("JuHeSdk").get(0));
        // The wrapper line is class, result code, then message; on failure the message is the
        // SDK's error code, -1.
        assertEquals("org.cocos2dx.plugin.IAPJuhe39 1 -1", Host.logs("IAPWrapper").get(0));
        assertEquals("支付失败:errorcode = -1 errorMsg = unpaid", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paidOrderReportsZero() throws Exception {
        pay();
        // Set after payForProduct but before idle; the queued call reads it when it runs, so the
        // order is paid.
        JuHeSdk.getInstance().setPays(true);
        Host.idle();
        assertEquals("org.cocos2dx.plugin.IAPJuhe39 0 paid", Host.logs("IAPWrapper").get(0));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
