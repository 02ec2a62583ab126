/*
 * Drives the analytics plug-in's role events and checks what is submitted to the SDK. Each event
 * merges its map into cached role data, so later events carry fields given only by earlier ones.
 */
package org.cocos2dx.plugin;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.sj3975.rxcs.vivo.Host;
import com.sjjh.utils.JuHeGameData;

import java.util.Hashtable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJuhe39Test {

    @Test
    public void roleEventsSubmitTheMergedRoleData() throws Exception {
        AnalyticsJuhe39 analytics = new AnalyticsJuhe39(Host.mir2().setup().get());
        // A fresh cache keeps role fields from earlier tests out of the merge.
        AnalyticsJuhe39._cachedData = new JuHeGameData();
        Hashtable<String, String> role = new Hashtable<String, String>();
        role.put("createTimestamp", "1700000000");
        role.put("roleId", "r1");
        role.put("roleLevel", "1");
        role.put("roleName", "Hero");
        role.put("zoneId", "s1");
        role.put("zoneName", "One");
        Hashtable<String, String> levelup = new Hashtable<String, String>();
        levelup.put("roleLevel", "2");
        ShadowLog.clear();
        analytics.logEvent("OnRoleCreated", role);
        // Only roleLevel changes; id, name, zone and creation time come from the cached create
        // event.
        analytics.logEvent("OnRoleLevelup", levelup);
        analytics.logEvent("OnRoleLogined", new Hashtable<String, String>());
        // An event name that is not a role event submits nothing.
        analytics.logEvent("OnOther", new Hashtable<String, String>());
        // Submissions are queued, so nothing is logged before this.
        Host.idle();
        String kept = " roleId=r1 roleLevel=%s roleName=Hero serverId=s1 serverName=One";
        // zoneId and zoneName are submitted as serverId and serverName, and createTimestamp as
        // roleCreateTime; the login, with an empty map, keeps level 2.
        assertEquals(asList("doJuHeSubmitGameData createRole roleCreateTime=1700000000" + String.format(kept, "1"),
                "doJuHeSubmitGameData roleLevelup roleCreateTime=1700000000" + String.format(kept, "2"),
                "doJuHeSubmitGameData roleLogin roleCreateTime=1700000000" + String.format(kept, "2")), Host.logs("JuHeSdk"));
    }
}
