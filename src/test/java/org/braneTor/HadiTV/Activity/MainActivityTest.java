/*
 * Checks the home screen: start builds MainActivity through create, start and resume, and each
 * test then clicks a view, presses back or cuts the network and inspects the resulting intent,
 * toast, dialog or analytics hit. disconnect is shared with DetailTest; when the launch check
 * itself is under test, it has to run before start, as in the last test.
 */
package org.braneTor.HadiTV.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import org.braneTor.HadiTV.App.AnalyticsApplication;
import org.braneTor.HadiTV.Hits;
import org.braneTor.HadiTV.R;
import org.braneTor.HadiTV.dialog.AboutDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void keepHitsLocal() {
        Hits.keepLocal();
    }

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Leaves neither mobile nor Wi-Fi connected. */
    static void disconnect() {
        // Goes through the shadow of the application's connectivity manager, so the activity reads
        // the same state.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the info for both types leaves no connection of either kind.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    @Test
    public void startsFromManifestWithTilesAndSendsMainScreenView() throws Exception {
        MainActivity activity = start();

        // Confirms the manifest's application class is used, so analytics is set up as in the app.
        assertTrue(activity.getApplication() instanceof AnalyticsApplication);
        // All six channel tiles and the logo must be on screen after setup.
        int[] shown = {R.id.imageViewTv1, R.id.imageViewTv2, R.id.imageViewTv3, R.id.imageViewTv4,
                R.id.imageViewTv5, R.id.imageViewTv6, R.id.logo};
        for (int id : shown) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(Hits.sent("cd=Main", "t=screenview"));
    }

    @Test
    public void firstAndLastTilesOpenTheirChannels() {
        MainActivity activity = start();

        activity.findViewById(R.id.imageViewTv1).performClick();
        Intent first = shadowOf(activity).getNextStartedActivity();
        assertEquals(Detail.class.getName(), first.getComponent().getClassName());
        // indexTv is a one-based string, so tile 1 sends "1" and tile 6 sends "6".
        assertEquals("1", first.getStringExtra("indexTv"));
        assertEquals("HadiTV1", first.getStringExtra("tvName"));

        activity.findViewById(R.id.imageViewTv6).performClick();
        Intent last = shadowOf(activity).getNextStartedActivity();
        assertEquals("6", last.getStringExtra("indexTv"));
        assertEquals("DuaChannel", last.getStringExtra("tvName"));
    }

    @Test
    public void logoShowsAboutAndSendsLogoEvent() throws Exception {
        start().findViewById(R.id.logo).performClick();

        // ShadowDialog remembers the most recently created dialog, so this checks that the logo
        // click opened an AboutDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof AboutDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Hits.sent("ea=logo", "ec=Actions", "t=event"));
    }

    @Test
    public void backExitsOnlyWhenPressedAgainWithinTwoSeconds() {
        MainActivity activity = start();

        // lastBackPressTime is static and outlives the activity; setting it 2500 ms back puts the
        // last press outside the two-second window whatever earlier tests did.
        ReflectionHelpers.setStaticField(MainActivity.class, "lastBackPressTime", System.currentTimeMillis() - 2500);
        activity.onBackPressed();
        // The first press only shows the toast and records its time.
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press comes within milliseconds, inside the window, so the activity finishes.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkShowsToastAndTileStillOpensDetail() {
        // Must come before start so the launch-time check finds no network.
        disconnect();

        MainActivity activity = start();
        assertEquals(activity.getString(R.string.internet_error), ShadowToast.getTextOfLatestToast());

        View tile = activity.findViewById(R.id.imageViewTv2);
        tile.performClick();
        // Offline, the tile still starts Detail with its index.
        assertEquals("2", shadowOf(activity).getNextStartedActivity().getStringExtra("indexTv"));
    }
}
