package com.zenririo.loopz.lists;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid layout manager that always supports predictive item animations; AutoSpansRecyclerView uses
 * the one-span constructor and sets the span count itself.
 */
public final class PredictiveGridLayoutManager extends GridLayoutManager {
    public PredictiveGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PredictiveGridLayoutManager(Context context) {
        super(context, 1);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return true;
    }
}
