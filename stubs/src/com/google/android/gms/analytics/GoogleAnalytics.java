/*
 * Stand-in for Google Analytics (play-services-analytics). Its only served build, 8.4.0, needs the
 * play-services-basement of its own age and does not run beside the firebase-messaging the app
 * uses. This keeps the hits the app sends and writes them to the log when they are dispatched;
 * nothing leaves the device.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final List<Map<String, String>> hits = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(this, trackingId);
    }

    synchronized void queue(Map<String, String> hit) {
        hits.add(hit);
    }

    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : hits) {
            Log.d("GoogleAnalytics", String.valueOf(hit));
        }
        hits.clear();
    }
}
