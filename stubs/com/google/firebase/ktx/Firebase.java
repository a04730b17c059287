package com.google.firebase.ktx;

/**
 * Stand-in for Firebase's Kotlin entry object (com.google.firebase:firebase-common-ktx is not served here):
 * only what the app calls, the INSTANCE that the Crashlytics extension takes.
 */
public final class Firebase {
    public static final Firebase INSTANCE = new Firebase();

    private Firebase() {
    }
}
