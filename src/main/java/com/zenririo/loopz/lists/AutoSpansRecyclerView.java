/*
 * A RecyclerView that reads an optional spanWidth dimension from XML and installs a
 * PredictiveGridLayoutManager. On every measure, it sets the span count to the number of whole
 * spanWidth columns that fit the measured width, never fewer than one.
 */
package com.zenririo.loopz.lists;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.loopz.R;

public class AutoSpansRecyclerView extends RecyclerView {

    public PredictiveGridLayoutManager layoutManager;
    /**
     * -1 means the attribute was absent or not positive, so onMeasure leaves the manager's span
     * count untouched.
     */
    public int spanWidth = -1;

    public AutoSpansRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    public AutoSpansRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoSpansRecyclerView);
            spanWidth = a.getDimensionPixelSize(R.styleable.AutoSpansRecyclerView_spanWidth, -1);
            a.recycle();
        }

        Context viewContext = getContext();
        viewContext.getClass();

        layoutManager = new PredictiveGridLayoutManager(viewContext);
        setLayoutManager(layoutManager);
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);

        if (spanWidth > 0) {
            // Integer division drops partial columns: 1080 px with a 300 px spanWidth gives 3, and
            // a 200 px width gives 0, which the next line raises to 1.
            int spanCount = getMeasuredWidth() / spanWidth;
            layoutManager.setSpanCount(Math.max(1, spanCount));
        }
    }
}
