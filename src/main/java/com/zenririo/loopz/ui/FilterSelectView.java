/*
 * Builds a single-choice chip row from a list of options and maps chips back to options through
 * their view tags. setOptions rebuilds every chip with the "All" entry first. A chip's click
 * checks it through setActive and then hands its option to the callback given to setOptions, so
 * the callback sees the chip already checked.
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import unnamed.PackType;

/**
 * A drawer filter selector: the "All" chip, then one chip per option; exactly one is checked. A
 * tap checks the chip and reports its option (the "All" text for the first chip).
 */
public final class FilterSelectView extends ChipGroup {

    public interface OnOptionSelected {
        void onOptionSelected(Object option);
    }

    public FilterSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With selection required, tapping the checked chip again leaves it checked, so one chip
        // stays checked.
        setSingleSelection(true);
        setSelectionRequired(true);
    }

    public final void setOptions(List<?> options, String allText, OnOptionSelected callback) {
        // Drops the old chips and their callbacks; adding "All" first puts it at child 0, where
        // clearActive looks for it.
        removeAllViews();
        addOption(allText, callback);
        for (Object option : options) {
            addOption(option, callback);
        }
        // A rebuilt list starts with "All" checked, whatever was selected before.
        clearActive();
    }

    private void addOption(Object option, OnOptionSelected callback) {
        Chip chip = new Chip(getContext());
        // check(id) addresses chips by id, and a chip made in code has none until it is given one.
        chip.setId(View.generateViewId());
        // The tag is the option itself, compared with equals in setActive; the "All" chip's tag is
        // the allText string.
        chip.setTag(option);
        // PackType options show their displayName; any other option shows its toString, and a null
        // option shows "null".
        chip.setText(option instanceof PackType ? ((PackType) option).displayName : String.valueOf(option));
        chip.setCheckable(true);
        chip.setOnClickListener(v -> {
            setActive(option);
            callback.onOptionSelected(option);
        });
        addView(chip);
    }

    /** Checks the chip of this option, or the "All" chip when no chip has it. */
    public final void setActive(Object option) {
        for (int i = 0; i < getChildCount(); i++) {
            View chip = getChildAt(i);
            // For example, with allText "All", setActive("All") matches child 0 by equals and
            // checks it.
            if (chip.getTag().equals(option)) {
                check(chip.getId());
                return;
            }
        }
        clearActive();
    }

    public final void clearActive() {
        // With no chips yet, nothing is checked.
        if (getChildCount() > 0) {
            check(getChildAt(0).getId());
        }
    }
}
