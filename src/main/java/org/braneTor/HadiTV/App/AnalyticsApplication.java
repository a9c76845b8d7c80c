/*
 * Holds one analytics tracker for the whole app, created from the global_tracker XML configuration
 * on the first getTracker call and reused after that; getTracker is synchronized so concurrent
 * first calls cannot create two trackers.
 */
package org.braneTor.HadiTV.App;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.braneTor.HadiTV.R;

public class AnalyticsApplication extends Application {
    private Tracker tracker;

    synchronized public Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
        }
        return this.tracker;
    }
}
