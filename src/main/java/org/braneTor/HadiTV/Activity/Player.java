/*
 * Plays a stream whose URL, channel name and quality come from the starting intent's "link",
 * "tvName" and "tvQuality" extras. onCreate reads the extras, binds the progress bar and video
 * view, and reports a "Player/name-quality" screen view. It then wires the error, prepared and
 * size listeners and finally attaches a media controller. The progress bar stays visible until the
 * first video size report, when the view is resized to the video's aspect ratio; a playback error
 * or a back press stops playback and closes the screen.
 */
package org.braneTor.HadiTV.Activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.braneTor.HadiTV.App.AnalyticsApplication;
import org.braneTor.HadiTV.R;
import org.braneTor.HadiTV.utils.VideoResizer;

public class Player extends Activity {

    private String tvName,tvQuality;
    private VideoView videoView;
    private String link = "";
    private ProgressBar progressBar;


    public void bindViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.videoView = (VideoView) findViewById(R.id.videoview);
    }

    @Override
    public void onBackPressed() {
        this.videoView.stopPlayback();
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_channel);

        // The starting intent must carry extras, with "link" holding the stream URI.
        Bundle extras = getIntent().getExtras();
        this.link = extras.getString("link");
        this.tvName = extras.getString("tvName");
        this.tvQuality = extras.getString("tvQuality");

        bindViews();

        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker mTracker = application.getTracker();
        // Set screen name.
        mTracker.setScreenName("Player/"+tvName+"-"+tvQuality);
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // On any playback error the player stops and the activity finishes, returning to the
        // previous screen.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                videoView.stopPlayback();
                finish();
                return false;
            }
        });

        Uri video = Uri.parse(this.link);
        videoView.setVideoURI(video);

        // Hidden only in the size-changed callback below, so a stream that never reports a size
        // keeps the bar visible.
        progressBar.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                // Playback starts as soon as the stream is prepared; the size listener is
                // registered afterwards on the same player.
                mp.start();
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {

                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp,
                                                   int width, int height) {
                        // Each size change hides the bar and recomputes the layout, so a
                        // resolution change mid-stream also resizes the view.
                        progressBar.setVisibility(View.GONE);
                        VideoResizer.resizeVideo(Player.this, videoView, mp);
                    }
                });
            }
        });

        // Anchored to the video view so the playback controls appear over it.
        MediaController mc = new MediaController(this);
        mc.setAnchorView(videoView);
        videoView.setMediaController(mc);
    }


}
