/*
 * Only keeps one shared instance; unlike Firebase's initializeApp, it loads no app options and
 * sets nothing up.
 */
package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for FirebaseApp (firebase-common needs firebase-components, which is not served). The
 * Firebase parts the app uses (analytics, crash reporting, remote config) are stand-ins too, so
 * there is nothing to set up.
 */
public final class FirebaseApp {

    private static FirebaseApp instance;

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (instance == null) instance = new FirebaseApp();
        return instance;
    }
}
