/*
 * Tests the tracker e against Robolectric's shadow clock, so every time it stores can be computed
 * exactly from one reading of SystemClock.elapsedRealtime plus the advances made. Each test builds
 * a fresh tracker, calls a to record keys and b to remove them, and asserts on what they return.
 * The capacity tests read the two constructor arguments as a capacity and a threshold in
 * milliseconds, as their own comments show.
 */
package com.google.android.gms.common.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ConnectionTrackerTest {

    /**
     * Moves only the shadowed clock, so elapsedRealtime jumps forward at once with no real
     * waiting.
     */
    private static void advance(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void repeatedKeyReturnsItsEarlierTime() {
        e tracker = new e();
        long first = SystemClock.elapsedRealtime();

        assertNull(tracker.a("service"));
        advance(500);
        // The second call with the same key returns the time stored by the first call, not the
        // current time; the third call then returns first + 500, the time stored by the second.
        assertEquals(Long.valueOf(first), tracker.a("service"));
        assertEquals(Long.valueOf(first + 500), tracker.a("service"));
    }

    @Test
    public void atCapacityDropsEntriesPastThresholdHalvingItUntilThereIsRoom() {
        // Capacity 2 and a 1000 ms threshold, so the third key added forces some entry out.
        e tracker = new e(2, 1000);
        tracker.a("oldest");
        advance(1500);
        tracker.a("older");
        advance(400);

        // "oldest" is 1900 ms old, past the threshold: it goes, "older" (400 ms) stays.
        tracker.a("new");
        assertFalse(tracker.b("oldest"));
        advance(400);

        // "older" is 800 ms old and "new" 400: the threshold halved to 500 ms drops "older" only.
        tracker.a("newest");
        assertFalse(tracker.b("older"));
        assertTrue(tracker.b("new"));
        assertTrue(tracker.b("newest"));
    }

    /**
     * No clock advance happens here, so all entries share one millisecond; the timeout makes the
     * test fail rather than hang if room is never made.
     */
    @Test(timeout = 10000)
    public void atCapacityWithEveryEntryFromThisMillisecondStillMakesRoom() {
        e tracker = new e(2, 1000);
        tracker.a("first");
        tracker.a("second");

        tracker.a("third");
        assertTrue(tracker.b("third"));
    }

    @Test
    public void removeSaysWhetherTheKeyWasThere() {
        e tracker = new e();
        tracker.a("service");

        assertTrue(tracker.b("service"));
        // The key is already gone, so a second removal reports false.
        assertFalse(tracker.b("service"));
    }
}
