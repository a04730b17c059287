/*
 * One class serves three slider roles chosen by kind. As a value listener, a kind other than 0 or
 * 2 does nothing. As a touch listener, only kind 1 takes touches.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.zenririo.loopz.MainActivity;
import com.zenririo.loopz.ui.BpmSeekBar;
import com.zenririo.loopz.ui.ValueSeekBar;

/**
 * The BPM slider's callbacks, chosen by kind: 0 keeps the popup over the thumb and its text on the
 * value (value listener), 1 locks or unlocks the BPM when the popup is tapped (touch listener on
 * the popup), 2 logs a BPM the user dragged to (bpmListeners, added by MainScreenSetup).
 */
public final class BpmSliderCallback implements ValueSeekBar.OnValueChangeListener, View.OnTouchListener {
    public final MainActivity activity;
    public final int kind;

    public BpmSliderCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValueChanged(int value, boolean fromUser) {
        if (kind == 0) {
            ((BpmSeekBar) activity.playerBinding.setBpmSlider).refreshPopup(true);
        } else if (kind == 2 && fromUser && activity.analytics != null) {
            activity.analytics.logBpm(value, true);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind != 1) {
            // Returning false leaves the touch to the popup's normal handling.
            return false;
        }
        // Only the finger lift toggles the lock. Returning true for every event keeps the gesture,
        // ACTION_UP included, coming here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.bpmLockClick(view);
        }
        return true;
    }
}
