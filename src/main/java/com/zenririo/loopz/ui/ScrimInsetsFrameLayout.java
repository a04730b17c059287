/*
 * A FrameLayout with only the inflation constructor. It adds no drawing or inset handling, so it
 * behaves as its parent.
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The drawer panel: a FrameLayout (callers use it only as the drawer view). */
public class ScrimInsetsFrameLayout extends FrameLayout {

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
