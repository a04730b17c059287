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
 * One listener serves three buttons, chosen by mode: 0 records a tap, 1 applies the tapped BPM,
 * and any other value resets the tapping.
 */
public final class TapTempoClickListener implements View.OnClickListener {
    public final int mode;
    public final TapTempoController owner;

    public TapTempoClickListener(TapTempoController tapTempoController, int i) {
        this.mode = i;
        this.owner = tapTempoController;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.mode;
        TapTempoController tapTempoController = this.owner;
        switch (i) {
            case 0:
                ArrayList arrayList = tapTempoController.tapTimes;
                arrayList.add(Long.valueOf(System.currentTimeMillis()));
                ArrayList arrayList2 = new ArrayList();
                // N taps give N-1 intervals between neighbours, so the first tap after a reset
                // adds no interval and changes nothing on screen.
                int lastIndex = tapTempoController.tapTimes.size() - 1;
                for (int i2 = 0; i2 < lastIndex; i2++) {
                    Object obj = tapTempoController.tapTimes.get(i2 + 1);
                    Object obj2 = tapTempoController.tapTimes.get(i2);
                    arrayList2.add(Long.valueOf(((Number) obj).longValue() - ((Number) obj2).longValue()));
                }
                if (arrayList2.size() > 0) {
                    Iterable iterable = arrayList2;
                    Iterator it2 = iterable.iterator();
                    long j = 0;
                    while (it2.hasNext()) {
                        j += ((Number) it2.next()).longValue();
                    }
                    // Mean interval over every tap since the last reset, in whole milliseconds,
                    // because the long division truncates before the float conversion. Taps at 0,
                    // 500 and 1000 ms give 500.
                    float size = j / arrayList2.size();
                    // The steadiness window starts at the second tap and stays fixed until mode
                    // reset sets it back to 0.
                    if (tapTempoController.analysisStart == 0L) {
                        tapTempoController.analysisStart = System.currentTimeMillis();
                    }
                    // Steadiness is only judged once tapping has gone on for more than 4 seconds
                    if (tapTempoController.analysisStart < System.currentTimeMillis() - 4000L) {
                        IntRange range = new IntRange(0, arrayList2.size() - 1);
                        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                        IntProgressionIterator it3 = (IntProgressionIterator) range.iterator();
                        while (it3.hasNext()) {
                            arrayList3.add((Long) arrayList2.get(it3.nextInt()));
                        }
                        int sum = 0;
                        for (int k = 0; k < arrayList3.size(); k++) {
                            sum += (int) ((Long) arrayList3.get(k)).longValue();
                        }
                        // Each interval is cast to int before summing, and the sum is divided by
                        // the full interval count.
                        double average = (double) sum / arrayList2.size();
                        Iterator it4 = iterable.iterator();
                        double d = 0.0d;
                        while (it4.hasNext()) {
                            d += Math.pow(((Number) it4.next()).longValue() - average, 2.0d);
                        }
                        // Population standard deviation of the intervals in ms. Above 100 means
                        // unsteady, below 13 means steady, and values in between show no message.
                        double sqrt = Math.sqrt(d / arrayList2.size());
                        if (sqrt > 100.0d) {
                            tapTempoController.showMessage(tapTempoController.strings.getString(R.string.unsteady_tapping));
                        }
                        if (sqrt < 13.0d) {
                            tapTempoController.showMessage(tapTempoController.strings.getString(R.string.steady_tapping));
                        }
                    }
                    // A 500 ms mean gives 60000 / 500 = 120 BPM.
                    float f = 60000.0f / size;
                    if (!Float.isNaN(f)) {
                        tapTempoController.bpm = Math.round(f);
                        TextView textView = (TextView) tapTempoController.bpmBinding.textView;
                        int i3 = tapTempoController.bpm;
                        textView.setText(i3 + " " + tapTempoController.strings.getString(R.string.bpm_lowercase));
                        // The size animates from 10 to 22 over 200 ms, and the overshoot briefly
                        // passes 22 first.
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat((TextView) tapTempoController.bpmBinding.textView, "textSize", 10.0f, 22.0f);
                        ofFloat.setDuration(200L);
                        ofFloat.setInterpolator(new OvershootInterpolator());
                        ofFloat.start();
                    } else {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    return;
                }
                return;
            case 1:
                HostActivity hostActivity = tapTempoController.host;
                int i4 = tapTempoController.bpm;
                MainActivity mainActivity = (MainActivity) hostActivity;
                AnalyticsLogger analyticsTracker = mainActivity.analytics;
                if (analyticsTracker != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("value", i4);
                    analyticsTracker.analytics.logEvent("bpm_tapped", bundle);
                }
                PlayerBinding mainBinding = mainActivity.playerBinding;
                // Applying needs the player binding; if it is null this throws before the BPM is
                // set.
                if (mainBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pBinding");
                    throw null;
                }
                ((BpmSeekBar) mainBinding.setBpmSlider).setTapping(true);
                mainActivity.setBpm(i4);
                tapTempoController.dismiss();
                return;
            default:
                tapTempoController.tapTimes = new ArrayList();
                TextView textView2 = (TextView) tapTempoController.bpmBinding.textView;
                StringProvider stringResolver4 = tapTempoController.strings;
                textView2.setText(stringResolver4 != null ? stringResolver4.getString(R.string.tap_your_bpm) : null);
                // Resetting to 0 makes the next interval restart the 4-second window.
                tapTempoController.analysisStart = 0L;
                return;
        }
    }
}
