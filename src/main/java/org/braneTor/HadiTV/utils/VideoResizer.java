/*
 * Resizes a video view to keep the playing video's aspect ratio while filling the screen along one
 * axis: full width in portrait, full height in landscape. The video size comes from the media
 * player and the screen size from the activity's default display. The view then gets new
 * RelativeLayout params that center it both horizontally and vertically. The context must be an
 * Activity for the window manager lookup.
 */
package org.braneTor.HadiTV.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.widget.RelativeLayout;
import android.widget.VideoView;

public class VideoResizer {

    public static VideoView resizeVideo(final Context context,final VideoView videoView,final  MediaPlayer mediaPlayer){

        int videoHeight = mediaPlayer.getVideoHeight();
        int videoWidth = mediaPlayer.getVideoWidth();

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        int tempHeight = dm.heightPixels;
        int tempWidth = dm.widthPixels;

        Configuration mConf = context.getResources().getConfiguration();

        // Portrait keeps the screen width: a 1280x720 video on a 1080-wide screen gets 720 * 1080
        // / 1280 = 607 px of height, truncated by integer division. Landscape keeps the screen
        // height: on a 1080-high screen the same video gets 1280 * 1080 / 720 = 1920 px of width.
        if (mConf.orientation == Configuration.ORIENTATION_PORTRAIT) {
            tempHeight = videoHeight * tempWidth / videoWidth;
        } else {
            tempWidth = videoWidth * tempHeight / videoHeight;
        }

        RelativeLayout.LayoutParams lp = null;

        lp = new RelativeLayout.LayoutParams(tempWidth, tempHeight);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        videoView.setLayoutParams(lp);

        // Requests a redraw after the new params are applied.
        videoView.invalidate();

        // Returns the same view it was given.
        return videoView;
    }
}
