package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings (not served here). Nothing is fetched (see
 * FirebaseRemoteConfig), so the fetch interval the app sets is taken and not kept.
 */
public final class FirebaseRemoteConfigSettings {

    FirebaseRemoteConfigSettings() {
    }

    public static final class Builder {
        /**
         * A negative interval passes here, while Remote Config throws IllegalArgumentException.
         */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
