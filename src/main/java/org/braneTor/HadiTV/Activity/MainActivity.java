/*
 * Shows a grid of six channel images and a logo: tapping a channel opens the Detail screen with
 * that channel's index and name as string extras, and tapping the logo shows an about dialog.
 * onCreate inflates the layout, reports a "Main" screen view to the application's shared tracker,
 * then calls initViews to bind the images and attach the click listeners. Both initViews and
 * onClick run the connectivity check, which shows a toast when neither mobile nor Wi-Fi is
 * connected; its boolean result is not read here, so navigation goes ahead either way. Leaving the
 * screen takes a second back press within two seconds.
 */
package org.braneTor.HadiTV.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.braneTor.HadiTV.App.AnalyticsApplication;
import org.braneTor.HadiTV.R;
import org.braneTor.HadiTV.dialog.AboutDialog;
import org.braneTor.HadiTV.utils.ConnectivityChecker;

public class MainActivity extends Activity implements View.OnClickListener {

    private static String TAG = MainActivity.class.getSimpleName();
    private ImageView tvImage1, tvImage2, tvImage3, tvImage4, tvImage5, tvImage6, logoImage;
    private RelativeLayout col11Layout;
    private boolean loaded = false;
    /**
     * Static, so the last back-press time is shared by every instance and survives recreation of
     * the activity within the same process; it starts at 0, so the first press always shows the
     * toast.
     */
    private static long lastBackPressTime;

    /**
     * The six channel images share this activity as their listener, while the logo gets its own
     * listener.
     */
    public void initViews() {

        try {
            this.tvImage1 = (ImageView) findViewById(R.id.imageViewTv1);
            this.tvImage1.setOnClickListener(this);
            this.tvImage2 = (ImageView) findViewById(R.id.imageViewTv2);
            this.tvImage2.setOnClickListener(this);
            this.tvImage3 = (ImageView) findViewById(R.id.imageViewTv3);
            this.tvImage3.setOnClickListener(this);
            this.tvImage4 = (ImageView) findViewById(R.id.imageViewTv4);
            this.tvImage4.setOnClickListener(this);
            this.tvImage5 = (ImageView) findViewById(R.id.imageViewTv5);
            this.tvImage5.setOnClickListener(this);
            this.tvImage6 = (ImageView) findViewById(R.id.imageViewTv6);
            this.tvImage6.setOnClickListener(this);
            this.logoImage = (ImageView) findViewById(R.id.logo);
            // logoClickListener is a field initializer, so it is already assigned when onCreate
            // calls initViews.
            this.logoImage.setOnClickListener(logoClickListener);

            this.col11Layout = (RelativeLayout) findViewById(R.id.col11);

            // Called only for its side effect of showing a toast when offline.
            ConnectivityChecker.isNetworkAvailable(MainActivity.this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {

        // Exits only if the previous press was under 2000 ms ago: presses at t=10000 and t=11500
        // exit on the second, while presses at t=10000 and t=12500 show the toast again.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), "Press once again to exit!",
                    Toast.LENGTH_SHORT).show();
        }
        // Updated on every press, including one that shows the toast, so each press restarts the
        // two-second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {

        try {
            // Re-checks connectivity on each tap; Detail is started whatever the check reports.
            ConnectivityChecker.isNetworkAvailable(MainActivity.this);
            Intent detailActivity = new Intent(getApplicationContext(),
                    Detail.class);

            // Detail receives the index as a string "1" to "6" under "indexTv" and a display name
            // under "tvName"; a view id outside these cases starts Detail with no extras.
            switch (v.getId()) {

                case R.id.imageViewTv1:

                    detailActivity.putExtra("indexTv", "1");
                    detailActivity.putExtra("tvName", "HadiTV1");
                    break;

                case R.id.imageViewTv2:

                    detailActivity.putExtra("indexTv", "2");
                    detailActivity.putExtra("tvName", "HadiTV2");

                    break;

                case R.id.imageViewTv3:

                    detailActivity.putExtra("indexTv", "3");
                    detailActivity.putExtra("tvName", "HadiTV3");

                    break;

                case R.id.imageViewTv4:

                    detailActivity.putExtra("indexTv", "4");
                    detailActivity.putExtra("tvName", "HadiTV4");

                    break;

                case R.id.imageViewTv5:

                    detailActivity.putExtra("indexTv", "5");
                    detailActivity.putExtra("tvName", "HadiTV5");

                    break;

                case R.id.imageViewTv6:

                    detailActivity.putExtra("indexTv", "6");
                    detailActivity.putExtra("tvName", "DuaChannel");

                    break;
            }

            startActivity(detailActivity);

        } catch (Exception e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        setContentView(R.layout.activity_main_phone);

        // The cast requires the application object to be an AnalyticsApplication; getTracker
        // creates the tracker on first use.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        Tracker mTracker = application.getTracker();
        // Set screen name.
        mTracker.setScreenName("Main");
        // Send a screen view.
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Runs after setContentView because findViewById searches the inflated layout.
        initViews();
    }

    /**
     * Shows the about dialog and reports an "Actions"/"logo" event on every logo tap.
     */
    View.OnClickListener logoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            AboutDialog aboutDialog = new AboutDialog(MainActivity.this);
            aboutDialog.show();
            AnalyticsApplication application = (AnalyticsApplication) getApplication();
            Tracker mTracker = application.getTracker();
            mTracker.send(new HitBuilders.EventBuilder().setCategory("Actions").setAction("logo").build());
        }
    };

}
