/*
 * Writes each event to the log and sends nothing, unlike Firebase Analytics, which records events
 * for upload.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Firebase Analytics (the served firebase-analytics AAR is empty; its classes live in
 * play-services-measurement, which is not served). Events are only written to the log.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
