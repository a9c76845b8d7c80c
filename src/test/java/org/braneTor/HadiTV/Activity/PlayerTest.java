/*
 * Checks the Player screen started with the intent that tapping channel 1's HD button produces, so
 * its link and names are the ones the app builds. Video720p stands in for the media and keeps the
 * size listener Player registers on it; prepareAndReportSize passes it to the VideoView's prepared
 * listener and then fires the size callback, after which the tests read the VideoView's layout
 * params. The error and back tests check the shadow video state and whether the activity finishes.
 */
package org.braneTor.HadiTV.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import org.braneTor.HadiTV.Hits;
import org.braneTor.HadiTV.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /** Reports a 1280x720 video to whoever listens for its size. */
    static class Video720p extends MediaPlayer {
        /**
         * Kept so the test can fire the size callback itself, since no decoder runs to do it.
         */
        OnVideoSizeChangedListener sizeListener;

        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
            sizeListener = listener;
        }

        @Override
        public int getVideoWidth() {
            return 1280;
        }

        @Override
        public int getVideoHeight() {
            return 720;
        }
    }

    private Intent hdOfChannelOne;
    private Player player;
    private VideoView video;

    @Before
    public void startFromDetail() {
        Hits.keepLocal();
        // Goes through MainActivity and Detail, so the extras are those the real handlers put in.
        hdOfChannelOne = DetailTest.tap(DetailTest.open(R.id.imageViewTv1), R.id.imageViewHdtv);
        player = Robolectric.buildActivity(Player.class, hdOfChannelOne).setup().get();
        video = player.findViewById(R.id.videoview);
    }

    /** Prepares the media, which must start it, then reports its size. */
    private void prepareAndReportSize() throws Exception {
        String link = hdOfChannelOne.getStringExtra("link");
        // Registers media info for the link so the shadowed player accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo());
        Video720p media = new Video720p();
        media.setDataSource(link);
        // Marking it prepared lets start() inside the listener move it to STARTED.
        shadowOf(media).setState(ShadowMediaPlayer.State.PREPARED);
        // Calls Player's prepared listener directly with the stub player.
        shadowOf(video).getOnPreparedListener().onPrepared(media);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(media).getState());
        // The progress bar is still shown after preparing; it goes only once the size is known.
        assertEquals(View.VISIBLE, player.findViewById(R.id.progressBar).getVisibility());
        media.sizeListener.onVideoSizeChanged(media, 1280, 720);
    }

    private void assertCentred(int width, int height) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        // RelativeLayout.TRUE is -1, the value a rule holds when it is set without an anchor.
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_HORIZONTAL]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.CENTER_VERTICAL]);
    }

    private DisplayMetrics screen() {
        DisplayMetrics metrics = new DisplayMetrics();
        player.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    @Test
    public void playsLinkWithControlsThenFitsVideoToScreenWidth() throws Exception {
        assertEquals(hdOfChannelOne.getStringExtra("link"), shadowOf(video).getVideoURIString());
        // mMediaController is a private VideoView field read by reflection; non-null means
        // controls were attached.
        assertNotNull(ReflectionHelpers.getField(video, "mMediaController"));
        assertTrue(Hits.sent("cd=Player/HadiTV1-HD", "t=screenview"));

        prepareAndReportSize();

        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
        int width = screen().widthPixels;
        // Portrait fits the width and scales the height by 720/1280 with integer division, so 480
        // px wide gives 270 px high.
        assertCentred(width, 720 * width / 1280);
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeFitsVideoToScreenHeight() throws Exception {
        prepareAndReportSize();

        int height = screen().heightPixels;
        // Landscape fits the height: 480 px high gives 1280 * 480 / 720 = 853 px wide, truncated
        // from 853.33.
        assertCentred(1280 * height / 720, height);
    }

    @Test
    public void playbackErrorClosesPlayer() {
        // Fires the error listener Player registered with an unknown error code.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);

        // STOP shows playback was stopped before the activity finished.
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertTrue(player.isFinishing());
    }

    @Test
    public void backStopsPlaybackAndClosesPlayer() {
        player.onBackPressed();

        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertTrue(player.isFinishing());
    }
}
