/*
 * Lets tests check analytics without a network: keepLocal grants INTERNET and network-state
 * permissions and puts analytics in dry run, so hits are logged rather than sent. sent then polls
 * the GAv4 log tag, idling the main looper each time so queued work runs.
 */
package org.braneTor.HadiTV;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.analytics.GoogleAnalytics;

import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Keeps analytics hits on the machine and finds them in the GAv4 log. */
public final class Hits {

    public static void keepLocal() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        GoogleAnalytics.getInstance(app).setDryRun(true);
    }

    /** Whether a hit holding every part as one of its fields was logged within about five seconds. */
    public static boolean sent(String... parts) throws InterruptedException {
        // 100 tries with a 50 ms sleep after each gives about five seconds, since a hit may be
        // logged some time after the action.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
                // The message is split on comma-space into fields, and each part must equal a
                // whole field such as t=event, not just appear inside one.
                if (Arrays.asList(item.msg.split(", ")).containsAll(Arrays.asList(parts))) {
                    return true;
                }
            }
            Thread.sleep(50);
        }
        return false;
    }
}
