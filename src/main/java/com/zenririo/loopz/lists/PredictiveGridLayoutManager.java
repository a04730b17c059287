package com.zenririo.loopz.lists;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager whose G0 override always returns true; AutoSpansRecyclerView uses the no-arg
 * constructor.
 */
public final class PredictiveGridLayoutManager extends GridLayoutManager {
    public PredictiveGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PredictiveGridLayoutManager() {
    }

    @Override
    public final boolean G0() {
        return true;
    }
}
