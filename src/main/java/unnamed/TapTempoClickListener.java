/*
 * Handles clicks for a tap-tempo panel, with the integer mode choosing one of three actions on the
 * shared TapTempoController. Mode 0 records a tap and derives the tempo from the mean gap between
 * all taps so far. It shows that tempo with a pop animation and, after four seconds of tapping,
 * reports steady or unsteady tapping from the spread of the gaps. Mode 1 logs the current bpm,
 * applies it to the host activity and dismisses the controller. Any other mode clears the taps and
 * the steadiness timer.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.R;
import com.zenririo.loopz.ui.BpmSeekBar;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntProgressionIterator;
import kotlin.ranges.IntRange;

/**
 * Holds no state of its own; every change goes to the owner's fields, which the other modes then
 * read.
 */
public final class TapTempoClickListener implements View.OnClickListener {
    public final int mode;
    public final TapTempoController owner;

    public TapTempoClickListener(TapTempoController tapTempoController, int mode) {
        this.mode = mode;
        this.owner = tapTempoController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        TapTempoController tapTempoController = this.owner;
        switch (mode) {
            case 0:
                ArrayList tapTimes = tapTempoController.tapTimes;
                // Taps are cleared only by the reset mode, so the tempo is averaged over every tap
                // since the last reset.
                tapTimes.add(Long.valueOf(System.currentTimeMillis()));
                ArrayList intervals = new ArrayList();
                int lastIndex = tapTempoController.tapTimes.size() - 1;
                for (int i = 0; i < lastIndex; i++) {
                    Object later = tapTempoController.tapTimes.get(i + 1);
                    Object earlier = tapTempoController.tapTimes.get(i);
                    intervals.add(Long.valueOf(((Number) later).longValue() - ((Number) earlier).longValue()));
                }
                // A single tap gives no interval, so the first tap after a reset only records its
                // time.
                if (intervals.size() > 0) {
                    Iterable iterable = intervals;
                    Iterator it2 = iterable.iterator();
                    long total = 0;
                    while (it2.hasNext()) {
                        total += ((Number) it2.next()).longValue();
                    }
                    // The sum is divided as longs before becoming a float, so any fraction of a
                    // millisecond is dropped: gaps of 500 and 501 give 500.
                    float meanInterval = total / intervals.size();
                    // Zero means unset; the timer starts at the second tap, when the first
                    // interval exists, and only the reset mode sets it back to zero.
                    if (tapTempoController.analysisStart == 0L) {
                        tapTempoController.analysisStart = System.currentTimeMillis();
                    }
                    // Steadiness is only judged once tapping has gone on for more than 4 seconds
                    if (tapTempoController.analysisStart < System.currentTimeMillis() - 4000L) {
                        IntRange range = new IntRange(0, intervals.size() - 1);
                        ArrayList intervalsCopy = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                        IntProgressionIterator it3 = (IntProgressionIterator) range.iterator();
                        while (it3.hasNext()) {
                            intervalsCopy.add((Long) intervals.get(it3.nextInt()));
                        }
                        int sum = 0;
                        for (int k = 0; k < intervalsCopy.size(); k++) {
                            sum += (int) ((Long) intervalsCopy.get(k)).longValue();
                        }
                        double average = (double) sum / intervals.size();
                        Iterator it4 = iterable.iterator();
                        double squares = 0.0d;
                        while (it4.hasNext()) {
                            squares += Math.pow(((Number) it4.next()).longValue() - average, 2.0d);
                        }
                        // Population standard deviation in milliseconds: gaps of 500, 520 and 480
                        // average 500 and have a square-sum of 800, giving about 16.3, which falls
                        // between the thresholds, so no message is shown.
                        double deviation = Math.sqrt(squares / intervals.size());
                        if (deviation > 100.0d) {
                            tapTempoController.showMessage(tapTempoController.strings.getString(R.string.unsteady_tapping));
                        }
                        if (deviation < 13.0d) {
                            tapTempoController.showMessage(tapTempoController.strings.getString(R.string.steady_tapping));
                        }
                    }
                    // A 500 ms mean gives 60000 / 500 = 120 bpm; the rounded value is stored on
                    // the owner for mode 1 to apply.
                    float tappedBpm = 60000.0f / meanInterval;
                    if (!Float.isNaN(tappedBpm)) {
                        tapTempoController.bpm = Math.round(tappedBpm);
                        TextView textView = tapTempoController.bpmBinding.bpmTextView;
                        int bpm = tapTempoController.bpm;
                        textView.setText(bpm + " " + tapTempoController.strings.getString(R.string.bpm_lowercase));
                        // The overshoot interpolator briefly passes 22 before settling, so each
                        // tap gives a visible pulse.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(tapTempoController.bpmBinding.bpmTextView, "textSize", 10.0f, 22.0f);
                        animator.setDuration(200L);
                        animator.setInterpolator(new OvershootInterpolator());
                        animator.start();
                    } else {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    return;
                }
                return;
            case 1:
                HostActivity hostActivity = tapTempoController.host;
                int bpm = tapTempoController.bpm;
                // The cast requires the host to be a MainActivity; any other host throws
                // ClassCastException here.
                MainActivity mainActivity = (MainActivity) hostActivity;
                AnalyticsLogger analyticsTracker = mainActivity.analytics;
                // Without a tracker the event is skipped, but the tempo is still applied.
                if (analyticsTracker != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("value", bpm);
                    analyticsTracker.analytics.logEvent("bpm_tapped", bundle);
                }
                PlayerBinding mainBinding = mainActivity.playerBinding;
                // If the player binding is unset, an exception names the property and nothing is
                // applied.
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
                ((BpmSeekBar) mainBinding.setBpmSlider).setTapping(true);
                mainActivity.setBpm(bpm);
                tapTempoController.dismiss();
                return;
            default:
                tapTempoController.tapTimes = new ArrayList();
                TextView textView2 = tapTempoController.bpmBinding.bpmTextView;
                StringProvider stringResolver4 = tapTempoController.strings;
                textView2.setText(stringResolver4 != null ? stringResolver4.getString(R.string.tap_your_bpm) : null);
                // Clearing the start time restarts the four-second wait before steadiness is
                // judged again.
                tapTempoController.analysisStart = 0L;
                return;
        }
    }
}
