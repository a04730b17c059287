/*
 * Drives the real MainActivity under Robolectric to check the player's BPM controls end to end.
 * setUp builds a fresh activity for each test. Helpers click views and drain the main looper, send
 * raw touches, deliver a pro purchase through the billing handler, search the log for analytics
 * events and open the tap dialog. Assertions read the slider, the shared preferences, the
 * activity's lock and filter fields, and the fragments shown. Order matters inside each test: for
 * instance, a loop must be clicked before its BPM can be locked or stepped.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.FilterSelectView;
import io.apptik.widget.MultiSlider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

import unnamed.BillingResponseHandler;
import unnamed.TapTempoController;
import unnamed.Loop;
import unnamed.ToggleState;

/**
 * Issue 7: the BPM slider and +/-, the lock, practice mode and tap tempo, through MainActivity.
 * The package "unnamed" is instrumented so that TapTempoClickListener's System.currentTimeMillis()
 * follows Robolectric's clock, which the tap tests move on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "unnamed")
public class BpmControlsTest {

    /**
     * A new activity per test, so no lock, practice step or dialog carries over from one test to
     * the next.
     */
    private MainActivity activity;
    /**
     * The player's BPM slider, whose value is the current loop's BPM.
     */
    private BpmSeekBar slider;
    /**
     * The app's preferences, where a loop's BPM is kept under "bpm." followed by the loop name,
     * e.g. "bpm.Alpha".
     */
    private SharedPreferences prefs;
    /**
     * Uptime of the last tap, kept so that taps are spaced exactly; 0 means no tap yet in this
     * test, and a reset does not clear it.
     */
    private long nextTap;

    /**
     * Only the name and the three BPM values vary between tests; the name is passed a second time
     * in lower case, and every other argument is fixed.
     */
    private static Loop loop(String name, int defaultBpm, int minBpm, int maxBpm) {
        return new Loop(name, name.toLowerCase(), Collections.singletonList("Rock"), "4/4",
                defaultBpm, minBpm, maxBpm, 8000f, "base");
    }

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so its views and bindings
        // exist before each test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        slider = activity.playerBinding.setBpmSlider;
        prefs = LoopzApplication.appComponent.preferencesProvider.get();
    }

    /**
     * Idling the main looper after the click runs any posted work, so the assertions that follow
     * see its effects.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x, halfway down the view, with no meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap on the popup above the thumb, which holds the lock button. */
    private void tapPopup() {
        // A down and an up at the same point, 1 px from the popup's left edge, count as a tap.
        touch(activity.popupView, MotionEvent.ACTION_DOWN, 1);
        touch(activity.popupView, MotionEvent.ACTION_UP, 1);
    }

    /** Pro as the store delivers it: a purchase through the billing client's purchases listener. */
    private void setPro() throws Exception {
        // A purchased, acknowledged purchase of the pro product, in the JSON form the billing
        // library parses.
        Purchase purchase = new Purchase("{\"productId\":\"loopz_pro_01\",\"purchaseToken\":\"token\","
                + "\"purchaseState\":0,\"acknowledged\":true}", "signature");
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // Handed straight to the handler's purchases callback with an OK result, just as the
        // store's delivery would be.
        new BillingResponseHandler(activity.billingHelper).onPurchasesUpdated(ok, Collections.singletonList(purchase));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The analytics stand-in writes each event to the log. */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // The event name must be followed by a space, so looking for "bpm_lock" does not match
            // a message starting "bpm_locked".
            if (item.msg.startsWith(event + " ")) return true;
        }
        return false;
    }

    private TapTempoController openTapDialog() {
        click(R.id.tapBpmButton);
        // Looked up by the tag MainActivity shows it under; without pro the paywall opens instead,
        // this is null and the assertion fails.
        TapTempoController dialog = (TapTempoController) activity.getSupportFragmentManager().findFragmentByTag("bpm_tap_dialog");
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Presses the dialog's tap button ms after the previous tap. The clock is moved without running
     * the looper, and to the exact time, as Robolectric moves it 15 ms on when the first animator
     * (the tapped BPM's text) starts.
     */
    private void tapAfter(TapTempoController dialog, long ms) {
        // Example: with uptime at 1000, a first call with 500 targets 1500 and the next targets
        // 2000, even if an animation moved the clock to 1515 in between, because the advance is
        // measured from the target.
        nextTap = (nextTap == 0 ? SystemClock.uptimeMillis() : nextTap) + ms;
        ShadowSystemClock.advanceBy(Duration.ofMillis(nextTap - SystemClock.uptimeMillis()));
        dialog.bpmBinding.tapButton.performClick();
    }

    @Test
    public void plusMinusAndSliderStoreTheBpmPerLoopAndRestoreIt() {
        // A first visit with no stored BPM starts at the loop's default of 100.
        activity.loopClick(loop("Alpha", 100, 60, 140), false);
        assertEquals(100, slider.getValue());
        // The default-BPM mark sits under the middle of the track: (100 - 60) / (140 - 60).
        shadowOf(Looper.getMainLooper()).idle();
        // The looper is idled first so the mark has its laid-out position; the comparison allows 1
        // px.
        View mark = activity.playerBinding.defaultBpmIndicator;
        float track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight();
        assertTrue(track > 0);
        assertEquals(slider.getX() + slider.getPaddingLeft() + track / 2, mark.getX() + mark.getWidth() / 2f, 1);

        // Two steps up and one down from 100 end at 101, which is stored at once under the loop's
        // key.
        click(R.id.bpm_plus_button);
        click(R.id.bpm_plus_button);
        click(R.id.bpm_minus_button);
        assertEquals(101, slider.getValue());
        assertEquals(101, prefs.getInt("bpm.Alpha", 0));

        // A touch at three quarters of the track: 60 + 0.75 * 80 = 120.
        float x = slider.getPaddingLeft() + 0.75f * track;
        touch(slider, MotionEvent.ACTION_DOWN, x);
        touch(slider, MotionEvent.ACTION_UP, x);
        int dragged = slider.getValue();
        // A tolerance of 2 lets the touch land slightly off 120; whatever value results is exactly
        // what gets stored.
        assertEquals(120, dragged, 2);
        assertEquals(dragged, prefs.getInt("bpm.Alpha", 0));

        // Beta has nothing stored, so its default of 90 applies, and merely showing it writes
        // nothing.
        activity.loopClick(loop("Beta", 90, 80, 160), false);
        assertEquals(90, slider.getValue());
        assertFalse(prefs.contains("bpm.Beta"));

        // Going back to Alpha restores the dragged value, not the default of 100.
        activity.loopClick(loop("Alpha", 100, 60, 140), false);
        assertEquals(dragged, slider.getValue());
    }

    @Test
    public void lockPinsTheFilterToTheBpmUntilUnlocked() {
        activity.loopClick(loop("Alpha", 100, 60, 140), false);

        // A tap on the popup locks at the current 100: the drawer range narrows to 100 to 100, its
        // slider is disabled and the list is filtered to match.
        tapPopup();
        assertTrue(activity.bpmLocked);
        assertTrue(logged("bpm_lock"));
        assertEquals(ToggleState.ON, activity.playerBinding.bpmLockButton.getState());
        assertEquals(100, activity.filterState.minBpm);
        assertEquals(100, activity.filterState.maxBpm);
        assertFalse(activity.findViewById(R.id.filterBpmSlider).isEnabled());
        assertFalse(activity.loopAdapter.filteredItems.isEmpty());
        // Some loops are filtered out, and every loop kept has 100 inside its own range; rows that
        // are not loops are not checked.
        assertTrue(activity.loopAdapter.filteredItems.size() < activity.loopAdapter.items.size());
        for (Object item : activity.loopAdapter.filteredItems) {
            if (item instanceof Loop) {
                assertTrue(((Loop) item).minBpm <= 100 && 100 <= ((Loop) item).maxBpm);
            }
        }
        // While the BPM is locked, the plus button leaves it at 100.
        click(R.id.bpm_plus_button);
        assertEquals(100, slider.getValue());
        // A genre picked in the drawer while locked moves its BPM thumbs to the locked BPM.
        ((FilterSelectView) activity.findViewById(R.id.genresFilterSelectView)).getChildAt(1).performClick();

        // Unlocking puts back the full drawer range of 50 to 220, even though a genre was picked,
        // and plus works again, giving 101.
        tapPopup();
        assertFalse(activity.bpmLocked);
        MultiSlider range = activity.findViewById(R.id.filterBpmSlider);
        assertEquals(50, range.getThumb(0).getValue());
        assertEquals(220, range.getThumb(1).getValue());
        assertEquals(ToggleState.OFF, activity.playerBinding.bpmLockButton.getState());
        assertEquals(50, activity.filterState.minBpm);
        assertEquals(220, activity.filterState.maxBpm);
        assertTrue(activity.findViewById(R.id.filterBpmSlider).isEnabled());
        click(R.id.bpm_plus_button);
        assertEquals(101, slider.getValue());
    }

    @Test
    public void aLockedBpmIsKeptOnlyByLoopsWhoseRangeHoldsIt() {
        // Gamma's stored 170 is written before any loop is shown, to check which value wins when
        // the locked BPM is outside a loop's range.
        prefs.edit().putInt("bpm.Gamma", 170).commit();
        activity.loopClick(loop("Alpha", 100, 60, 140), false);
        // Locks at Alpha's 100 by calling the click handler directly instead of tapping the popup.
        activity.bpmLockClick(slider);

        // 100 lies within Beta's 100 to 160, so the locked value is kept.
        activity.loopClick(loop("Beta", 120, 100, 160), false);
        assertEquals(100, slider.getValue());
        // Keeping the locked BPM does not store it for the new loop.
        assertFalse(prefs.contains("bpm.Beta"));

        // Out of range: the loop's stored BPM, else its default.
        activity.loopClick(loop("Gamma", 150, 130, 200), false);
        // 100 is below Gamma's minimum of 130, so Gamma's stored 170 is used.
        assertEquals(170, slider.getValue());
        activity.loopClick(loop("Delta", 80, 50, 99), false);
        // 100 is above Delta's maximum of 99 and Delta has nothing stored, so its default of 80 is
        // used.
        assertEquals(80, slider.getValue());

        activity.unlockBpm();
        activity.loopClick(loop("Alpha", 100, 60, 140), false);
        activity.loopClick(loop("Beta", 120, 100, 160), false);
        // After unlocking, Beta shows its own default of 120, since the locked 100 was never saved
        // for it.
        assertEquals(120, slider.getValue());
    }

    @Test
    public void withoutProPracticeModeAndTapTempoOpenThePaywall() {
        FragmentManager fm = activity.getSupportFragmentManager();

        click(R.id.practiceContainer);
        // Without pro the practice step stays 0 and the paywall opens under its tag.
        assertEquals(0, activity.practiceStep);
        DialogFragment paywall = (DialogFragment) fm.findFragmentByTag("pro_paywall_dialog");
        assertNotNull(paywall);
        // Dismissed at once, so the next check can only pass if the tap button opens a new
        // paywall.
        paywall.dismissNow();

        click(R.id.tapBpmButton);
        assertNotNull(fm.findFragmentByTag("pro_paywall_dialog"));
        assertNull(fm.findFragmentByTag("bpm_tap_dialog"));
    }

    @Test
    public void withProPracticeModeCyclesAndReleasesTheLock() throws Exception {
        // Pro comes first so that practice steps are allowed; the lock is then set to check that
        // practice releases it.
        setPro();
        activity.loopClick(loop("Alpha", 100, 60, 140), false);
        activity.bpmLockClick(slider);

        // The first step drops the lock, hides the practice image and shows "+1".
        click(R.id.practiceContainer);
        assertFalse(activity.bpmLocked);
        assertEquals(View.GONE, activity.playerBinding.bpmPracticeImage.getVisibility());
        assertEquals("+1", activity.playerBinding.bpmPracticeTextView.getText().toString());
        // With no lock a step keeps the drawer's BPM range.
        ((MultiSlider) activity.findViewById(R.id.filterBpmSlider)).getThumb(0).setValue(80);
        click(R.id.practiceContainer);
        assertEquals(80, activity.filterState.minBpm);
        // Three more steps bring the label to "+5"; the values in between are not checked.
        for (int i = 0; i < 3; i++) {
            click(R.id.practiceContainer);
        }
        assertEquals("+5", activity.playerBinding.bpmPracticeTextView.getText().toString());
        // The next step wraps around: the image shows again, the label becomes a single space, and
        // no paywall appears at any point.
        click(R.id.practiceContainer);
        assertEquals(View.VISIBLE, activity.playerBinding.bpmPracticeImage.getVisibility());
        assertEquals(" ", activity.playerBinding.bpmPracticeTextView.getText().toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("pro_paywall_dialog"));
    }

    @Test
    public void withProFourTapsHalfASecondApartSetTheSliderTo120() throws Exception {
        setPro();
        activity.loopClick(loop("Alpha", 100, 60, 140), false);
        TapTempoController dialog = openTapDialog();

        // The four taps give three 500 ms intervals, and 60000 / 500 = 120.
        for (int i = 0; i < 4; i++) {
            tapAfter(dialog, 500);
        }
        assertEquals("120 bpm", dialog.bpmBinding.bpmTextView.getText().toString());

        // Apply sets the slider, stores the value for Alpha, logs bpm_tapped and closes the
        // dialog; idling lets the dismissal finish.
        dialog.bpmBinding.applyButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(120, slider.getValue());
        assertEquals(120, prefs.getInt("bpm.Alpha", 0));
        assertTrue(logged("bpm_tapped"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("bpm_tap_dialog"));
    }

    @Test
    public void tapTempoTakesTheMeanIntervalAndJudgesSteadinessAfterFourSeconds() throws Exception {
        setPro();
        TapTempoController dialog = openTapDialog();
        String unsteady = activity.getString(R.string.unsteady_tapping);
        String steady = activity.getString(R.string.steady_tapping);

        // Intervals of 300 and 700 ms in turn: a 500 ms mean (120 BPM) but 200 ms apart from it.
        // The window opens at the second tap, so only the tap 4.7 s after it is judged.
        tapAfter(dialog, 0);
        for (int i = 1; i <= 10; i++) {
            tapAfter(dialog, i % 2 == 1 ? 300 : 700);
            // At the ninth interval the window from the second tap spans exactly 4.0 s, four 700
            // ms and four 300 ms intervals, and the message is still empty.
            if (i == 9) {
                assertEquals("", dialog.bpmBinding.messageView.getText().toString());
            }
        }
        assertEquals(unsteady, dialog.bpmBinding.messageView.getText().toString());
        // Mean of the ten intervals: 5000 / 10 = 500 ms, which is 120 BPM, although no single
        // interval is 500 ms.
        assertEquals(120, dialog.bpm);

        // Reset empties tapTimes, so the next series opens a new window.
        dialog.bpmBinding.resetButton.performClick();
        assertEquals(activity.getString(R.string.tap_your_bpm), dialog.bpmBinding.bpmTextView.getText().toString());
        assertTrue(dialog.tapTimes.isEmpty());

        // Even 400 ms taps for 4.8 s after the reset: 150 BPM, steady.
        tapAfter(dialog, 0);
        // Twelve 400 ms intervals give 60000 / 400 = 150 BPM; the window from the second tap
        // covers eleven of them, 4.4 s.
        for (int i = 1; i <= 12; i++) {
            tapAfter(dialog, 400);
        }
        assertEquals(steady, dialog.bpmBinding.messageView.getText().toString());
        assertEquals(150, dialog.bpm);
    }
}
