/*
 * Launches Mir2, creates the user plug-in and runs the queue once, with no assertions, so it
 * passes unless something throws.
 */
package com.sj3975.rxcs.vivo;

import org.cocos2dx.plugin.UserJuhe39;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part and no more. Mir2 is launched as Android launches it, the user
 * plug-in is created as the engine's plug-in manager creates it, and the log goes to stdout.
 * Run alone with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        // Set before the launch so the lines logged while starting up are printed as well.
        ShadowLog.stream = System.out;
        Mir2 activity = Host.mir2().setup().get();
        new UserJuhe39(activity);
        // Without this, the plug-in's init answer stays queued and never runs.
        Host.idle();
    }
}
