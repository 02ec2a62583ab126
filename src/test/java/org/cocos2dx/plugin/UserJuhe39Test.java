/*
 * Drives the user plug-in and checks the results it reports, read from UserWrapper lines of the
 * form class, code, message. Init is answered only when the queue runs, so most tests start from
 * ready(), and sign-in results carry their JSON after code 11.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sj3975.rxcs.vivo.Host;
import com.sj3975.rxcs.vivo.Mir2;
import com.sjjh.juhesdk.JuHeSdk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserJuhe39Test {
    /**
     * The trailing space separates the class name from the result code in every line.
     */
    private static final String USER = "org.cocos2dx.plugin.UserJuhe39 ";

    /**
     * Each line is one result the plug-in reported, in order.
     */
    private static List<String> results() {
        return Host.logs("UserWrapper");
    }

    /** The user plug-in created as the engine creates it, its init answered. */
    private static UserJuhe39 ready() throws Exception {
        UserJuhe39 user = new UserJuhe39(Host.mir2().setup().get());
        Host.idle();
        ShadowLog.clear();
        return user;
    }

    private static JSONObject login(UserJuhe39 user) throws Exception {
        user.login();
        Host.idle();
        // Strips the class and the 11 so the rest parses as the sign-in JSON.
        return new JSONObject(results().get(0).substring((USER + "11 ").length()));
    }

    @Test
    public void initLoadsTheOtherPluginsAndReportsZero() throws Exception {
        Mir2 activity = Host.mir2().setup().get();
        UserJuhe39 user = new UserJuhe39(activity);
        Host.idle();
        // Success is code 0 with an empty message.
        assertEquals(asList(USER + "0 "), results());
        assertEquals(asList("created org.cocos2dx.plugin.IAPJuhe39", "created org.cocos2dx.plugin.AnalyticsJuhe39",
                "created org.cocos2dx.plugin.CrashBugly"), Host.logs("PluginWrapper"));
        assertTrue(user.supportGameCenter());
        assertTrue(user.isReady());
    }

    @Test
    public void loginBeforeInitFailsThenSignsInOnce() throws Exception {
        UserJuhe39 user = new UserJuhe39(Host.mir2().setup().get());
        // Init is not yet answered, so this login fails with code 3.
        user.login();
        Host.idle();
        // The queued init has now answered 0, so this login gives 11 with the JSON and then 2.
        user.login();
        Host.idle();
        // Answered at once without idling: code 2, already logged in.
        user.login();
        List<String> results = results();
        assertEquals(USER + "3 sdk未初始化", results.get(0));
        assertEquals(USER + "0 ", results.get(1));
        JSONObject json = new JSONObject(results.get(2).substring((USER + "11 ").length()));
        assertEquals("100001", json.getString("channelId"));
        assertFalse(json.getString("token").isEmpty());
        // Indices 0 to 2 are the failed login, the init and the JSON; 3 and 4 are the two code 2
        // lines.
        assertEquals(asList(USER + "2 User login succeed", USER + "2 Already logined!"), results.subList(3, 5));
    }

    @Test
    public void logoutAndSwitchApp() throws Exception {
        UserJuhe39 user = ready();
        login(user);
        user.logout();
        Host.idle();
        assertFalse(user.isLogined());
        // Logged out already, so this gives 5.
        user.logout();
        // An empty package id gives 7 without a sign-in.
        user.switchApp("");
        Host.idle();
        // Indices 0 and 1 are the login's 11 and 2.
        assertEquals(asList(USER + "4 logout success", USER + "5 not logged in", USER + "7 游戏包id不存在"), results().subList(2, 5));
        ShadowLog.clear();
        // Signs in again under the new package id, so the JSON's channelId is 100002, followed by
        // 6.
        user.switchApp("100002");
        Host.idle();
        assertTrue(results().get(0).startsWith(USER + "11 {\"channelId\":\"100002\""));
        assertEquals(USER + "6 success", results().get(1));
    }

    @Test
    public void signInAnsweredWithAnErrorCodeFails() throws Exception {
        UserJuhe39 user = ready();
        // The SDK still answers through onLoginSuccess with this code in the user info, yet the
        // plug-in reports failure.
        JuHeSdk.getInstance().setLoginCode("500105");
        user.login();
        user.switchApp("100002");
        Host.idle();
        // Both failures carry the code, with 3 for login and 7 for switchApp.
        assertEquals(asList(USER + "3 User login failed code:500105", USER + "7 switchApp failed code:500105"), results());
        assertFalse(user.isLogined());
        assertEquals("", user.getSessionID());
    }

    @Test
    public void sessionQueriesAnswerWhatTheSdkGave() throws Exception {
        UserJuhe39 user = ready();
        assertEquals("", user.getSessionID());
        assertEquals("", user.getAccessToken());
        JSONObject json = login(user);
        // The session id is channelUserId, not userId.
        assertEquals(json.getString("channelUserId"), user.getSessionID());
        assertEquals(json.getString("token"), user.getAccessToken());
        assertEquals(json.getString("userId"), user.getJuheUserId());
        assertEquals(json.getString("userName"), user.getJuheUserName());
        assertEquals(json.getString("channelName"), user.getChannelUserName());
        assertEquals(json.getString("channelId"), user.getJuheChannelID());
        // The channel id is "android." followed by the package name, not the JSON's channelId.
        assertEquals("android.com.sj3975.rxcs.vivo", user.getChannelID());
        assertTrue(user.isSupportFunction("login"));
        // Only some functions are reported as supported: login is, pay is not.
        assertFalse(user.isSupportFunction("pay"));
    }

    @Test
    public void gameCentreToolBarAndExit() throws Exception {
        UserJuhe39 user = ready();
        user.openGameCenter();
        user.showToolBar(1);
        user.hideToolBar();
        // Exit is answered at once by the SDK's GameExit and reported as code 10.
        user.exitGame();
        Host.idle();
        assertEquals(asList("doJuHeShowGameCenter", "doJuHeShowFloat", "doJuHeHideFloat", "doJuHeAppExit"), Host.logs("JuHeSdk"));
        assertEquals(asList(USER + "10 "), results());
    }

    @Test
    public void announceReturnsTheContentOfTheServersAnswer() throws Exception {
        UserJuhe39 user = ready();
        // Port 0 lets the system pick a free port on loopback.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] query = new String[1];
        server.createContext("/", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            byte[] body = "{\"content\":\"公告\"}".getBytes(StandardCharsets.UTF_8);
            // Both paths send the same body, so only the status decides the answer.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/notice") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The call waits for the server's answer and returns the body's content field.
            assertEquals("公告", user.getAnnounce(base + "/notice?v=1"));
            // The three parameters are appended to the query already in the URL; channelid may
            // have any value, even empty.
            assertTrue(query[0], query[0].matches("v=1&platform=android&channelid=[^&]*&packageid=com.sj3975.rxcs.vivo"));
            // A 404 gives an empty string, even though the body holds content.
            assertEquals("", user.getAnnounce(base + "/gone?v=1"));
            // An empty URL gives an empty string.
            assertEquals("", user.getAnnounce(""));
        } finally {
            // Stopped in finally so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }
}
