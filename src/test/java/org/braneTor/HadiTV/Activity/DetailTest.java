/*
 * Checks the Detail screen by reaching it as a user would: open builds MainActivity, clicks a home
 * tile and starts Detail with the intent that click produced, so the extras come from the real
 * tile handler. Each test then reads views and compares them with the channel's entries in the
 * resource arrays, and tap captures the intent a quality button starts. Hits.keepLocal runs before
 * every test so analytics hits stay on the machine and Hits.sent can find them. PlayerTest reuses
 * open and tap, which is why both are package-visible.
 */
package org.braneTor.HadiTV.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.braneTor.HadiTV.Hits;
import org.braneTor.HadiTV.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void keepHitsLocal() {
        Hits.keepLocal();
    }

    /** Taps tile N on the home screen and starts the Detail it asks for. */
    static Detail open(int tile) {
        // setup drives create, start and resume, so the tile's click listener is attached before
        // the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tile).performClick();
        // getNextStartedActivity pops the intent the shadow recorded for the click.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(Detail.class, intent).setup().get();
    }

    private static String text(Detail detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int imageOf(Detail detail, int id) {
        // Compares the resource id the drawable was created from, via its shadow, rather than any
        // pixels.
        return shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Intent tap(Detail detail, int id) {
        detail.findViewById(id).performClick();
        // Returns null when the click started no activity, which
        // withoutNetworkQualityTapStartsNothing relies on.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void channelSixShowsThreeSatelliteRowsAndItsOwnBitrates() throws Exception {
        Detail detail = open(R.id.imageViewTv6);
        // Satellite text comes from two parallel arrays; for channel 6 the assertions below read
        // indexes 8 to 10 of them.
        String[] first = detail.getResources().getStringArray(R.array.channelInfoFirstLineIndex);
        String[] second = detail.getResources().getStringArray(R.array.channelInfoSecondLineIndex);

        // Channel 6 leaves the index logo with a drawable that has no bitmap and shows its own
        // logo in logoSelectTv instead.
        assertNull(((BitmapDrawable) ((ImageView) detail.findViewById(R.id.imageViewLogoIndex)).getDrawable()).getBitmap());
        assertEquals(R.drawable.doalogo, imageOf(detail, R.id.logoSelectTv));
        // The language array is zero-based, so channel 6 reads index 5.
        assertEquals(detail.getResources().getStringArray(R.array.channelLanguageIndex)[5], text(detail, R.id.textViewLanguage));
        assertEquals(first[8], text(detail, R.id.textViewSatllite1));
        assertEquals(second[9], text(detail, R.id.textViewSatllite4));
        assertEquals(first[10], text(detail, R.id.textViewSatllite5));
        assertEquals(second[10], text(detail, R.id.textViewSatllite6));
        // Both extra satellite rows are visible for channel 6, unlike channel 2 below, where they
        // are gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearLayoutSatllite2).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.linearLayoutSatllite3).getVisibility());
        ListView list = detail.findViewById(R.id.listViewShowTime);
        // The schedule list has one row per entry of the channel's schedule array.
        assertEquals(detail.getResources().getStringArray(R.array.showTimeChannel6InfoListview).length, list.getAdapter().getCount());
        assertEquals(detail.getString(R.string.showTimeChannel6InfoTextview1), text(detail, R.id.textViewShowTimeTop));
        assertEquals(detail.getString(R.string.showTimeChannel6InfoTextview2), text(detail, R.id.textViewShowTimeDown));
        assertTrue(Hits.sent("cd=Detail/DuaChannel", "t=screenview"));

        Intent hd = tap(detail, R.id.imageViewHdtv);
        assertEquals(Player.class.getName(), hd.getComponent().getClassName());
        // The channel 6 HD link is channel6Prefix followed by 600k, not an entry of the common
        // link array used for channel 2.
        assertEquals(detail.getString(R.string.channel6Prefix) + "600k", hd.getStringExtra("link"));
        assertEquals("DuaChannel", hd.getStringExtra("tvName"));
        assertEquals("HD", hd.getStringExtra("tvQuality"));
        // The event action joins tvName and quality with a hyphen, giving DuaChannel-HD.
        assertTrue(Hits.sent("ea=DuaChannel-HD", "ec=Actions", "t=event"));
    }

    @Test
    public void channelTwoShowsOneSatelliteRowAndCommonBitrates() {
        Detail detail = open(R.id.imageViewTv2);
        // Index 1 of the link array is channel two's base link; each quality button appends its
        // own bitrate suffix.
        String link = detail.getResources().getStringArray(R.array.channelLinkIndex)[1];

        assertEquals(R.drawable.n2, imageOf(detail, R.id.imageViewLogoIndex));
        assertEquals(R.drawable.logo, imageOf(detail, R.id.logoSelectTv));
        assertEquals(detail.getResources().getStringArray(R.array.channelInfoFirstLineIndex)[2], text(detail, R.id.textViewSatllite1));
        assertEquals(View.GONE, detail.findViewById(R.id.linearLayoutSatllite2).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.linearLayoutSatllite3).getVisibility());

        // Low, medium and high quality add 110k, 190k and 450k to the same base.
        assertEquals(link + "110k", tap(detail, R.id.imageViewLqtv).getStringExtra("link"));
        assertEquals(link + "190k", tap(detail, R.id.imageViewMqtv).getStringExtra("link"));
        Intent hq = tap(detail, R.id.ImageViewHqtv);
        assertEquals(link + "450k", hq.getStringExtra("link"));
        assertEquals("HQ", hq.getStringExtra("tvQuality"));
    }

    @Test
    public void scheduleHeightCountsRepeatRowsTwice() {
        ListView list = open(R.id.imageViewTv1).findViewById(R.id.listViewShowTime);
        String[] rows = list.getResources().getStringArray(R.array.showTimeChannel1InfoListview);

        // Expected height is the dividers between rows plus each row's measured height, doubled
        // for rows holding the repeat text: three 40 px rows, one of them a repeat, with 2 px
        // dividers give 4 + 40 + 40 + 80 = 164.
        int expected = list.getDividerHeight() * (rows.length - 1);
        for (int i = 0; i < rows.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // A measure spec of 0 is UNSPECIFIED, so each row reports its natural height.
            row.measure(0, 0);
            expected += row.getMeasuredHeight() * (rows[i].contains("Repeat (Previous Day)") ? 2 : 1);
        }
        // Makes sure channel 1's data really has a repeat row, so the doubling is exercised.
        assertTrue(rows[rows.length - 1].contains("Repeat (Previous Day)"));
        // Guards against every row measuring zero, which would let the equality pass without
        // checking anything.
        assertTrue(expected > 0);
        assertEquals(expected, list.getLayoutParams().height);
    }

    @Test
    public void withoutNetworkQualityTapStartsNothing() {
        Detail detail = open(R.id.imageViewTv3);
        // The network is cut after Detail is already up, so only the tap sees it missing.
        MainActivityTest.disconnect();

        // Null means no Player was started.
        assertNull(tap(detail, R.id.imageViewHdtv));
    }

    @Test
    public void backClosesDetail() {
        Detail detail = open(R.id.imageViewTv4);
        assertFalse(detail.isFinishing());

        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
