/*
 * Sends value changes to Firebase Analytics, one event per change with an int value and a source
 * label. Both public methods go through log, so BPM and volume events carry the same parameter
 * names.
 */
package unnamed;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsLogger {

    public final FirebaseAnalytics analytics;

    public AnalyticsLogger(FirebaseAnalytics analytics) {
        this.analytics = analytics;
    }

    /** fromSlider: the value was set by dragging the slider, not by a button or a tap. */
    public void logBpm(int bpm, boolean fromSlider) {
        log("bpm_changed", bpm, fromSlider);
    }

    public void logVolume(int volume, boolean fromSlider) {
        log("volume_changed", volume, fromSlider);
    }

    private void log(String event, int value, boolean fromSlider) {
        Bundle bundle = new Bundle();
        bundle.putInt("value", value);
        // Anything not from the slider is labelled button, a tap included.
        bundle.putString("source", fromSlider ? "slider" : "button");
        analytics.logEvent(event, bundle);
    }
}
