/*
 * Keeps the context that CrashKeyProvider reads, plus a timestamp for limiting reports;
 * setCustomKey attaches one computed key to later Crashlytics reports.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Crashlytics keys sent with an AudioTrack write error. lastReported (elapsed realtime) keeps the
 * reports to one a minute.
 */
public final class CrashReporter {
    public final Context context;
    /**
     * Starts at zero until something assigns it.
     */
    public long lastReported;

    public CrashReporter(Context context) {
        this.context = context;
    }

    /**
     * A value that cannot be read is sent as "unavailable: " and the exception's class name.
     */
    public static void setCustomKey(String key, CrashKeyProvider provider) {
        String value;
        try {
            value = provider.get();
        } catch (Exception e) {
            // A provider that throws SecurityException, for example, stores "unavailable:
            // SecurityException"; the key is set either way.
            value = "unavailable: ".concat(e.getClass().getSimpleName());
        }
        FirebaseCrashlytics.getInstance().setCustomKey(key, value);
    }
}
