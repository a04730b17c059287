/*
 * Keeps a two-value ToggleState and shows it to drawables as state_checked. setState stores the
 * state and refreshes the drawable state, which rebuilds it through onCreateDrawableState. A click
 * enters through performClick, so calling performClick in code flips the state too.
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import unnamed.ToggleState;

/**
 * An image button with two states. A click flips the state before the click listener runs, so the
 * listener (or android:onClick handler) reads the new state. ON shows as android:state_checked, so
 * the icon is a selector (or animated-selector) with a state_checked item; animate=false jumps the
 * drawable to the new state without its transition.
 */
public class VectorToggleButton extends AppCompatImageButton {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};

    private ToggleState state = ToggleState.OFF;

    public VectorToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleState getState() {
        return state;
    }

    public void setState(ToggleState state, boolean animate) {
        this.state = state;
        refreshDrawableState();
        // Jumping after the refresh skips the selector's transition into the new state.
        if (!animate) jumpDrawablesToCurrentState();
    }

    @Override
    public boolean performClick() {
        setState(state == ToggleState.ON ? ToggleState.OFF : ToggleState.ON, true);
        return super.performClick();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so mergeDrawableStates has room for state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (state == ToggleState.ON) mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }
}
