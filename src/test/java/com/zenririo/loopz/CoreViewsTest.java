package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.StateSet;

import com.zenririo.loopz.ui.VectorToggleButton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ToggleState;

/** VectorToggleButton: a click flips the state before the handler reads it (volumeMuteClick relies on it). */
@RunWith(RobolectricTestRunner.class)
public class CoreViewsTest {

    @Test
    public void clickFlipsStateBeforeTheHandlerAndShowsOnAsChecked() {
        VectorToggleButton button = new VectorToggleButton(RuntimeEnvironment.getApplication(), null);
        List<ToggleState> seen = new ArrayList<>();
        button.setOnClickListener(v -> seen.add(((VectorToggleButton) v).getState()));

        button.performClick();
        button.performClick();
        assertEquals(List.of(ToggleState.ON, ToggleState.OFF), seen);

        int[] checked = {android.R.attr.state_checked};
        assertFalse(StateSet.stateSetMatches(checked, button.getDrawableState()));
        button.setState(ToggleState.ON, false);
        assertTrue(StateSet.stateSetMatches(checked, button.getDrawableState()));
    }
}
