/*
 * Draws a fixed row of four numbered segments and maps a tap to a segment number from 1 to 4. The
 * selection is set from outside through setSelectedSubdivision or changed by a tap. A tap updates
 * the selection before calling onSubdivisionSelected, so the listener sees the new choice already
 * shown. One Paint serves both rectangles and text and is recoloured for each.
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenririo.loopz.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Four segments, 1 to 4 slots per beat; the selected one is filled purple. A tap selects a
 * segment and calls onSubdivisionSelected with its number.
 */
public final class SubdivisionPickerView extends View {
    /**
     * Only the values 1 to 4 show as selected; any other value leaves every segment unselected.
     */
    public int selectedSubdivision = 1;
    public Function1<Integer, Unit> onSubdivisionSelected;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int fillColor;
    private final int selectedColor;
    private final int textColor;

    public SubdivisionPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
        this.fillColor = ContextCompat.getColor(context, R.color.metronome_control_fill);
        this.selectedColor = ContextCompat.getColor(context, R.color.metronome_purple);
        this.textColor = ContextCompat.getColor(context, R.color.metronome_number_text);
        this.paint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity makes the numbers follow the user's font-size setting, while the other
        // sizes use plain density.
        this.paint.setTextSize(16.0f * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnSubdivisionSelected(Function1<Integer, Unit> listener) {
        this.onSubdivisionSelected = listener;
    }

    public void setSelectedSubdivision(int subdivision) {
        this.selectedSubdivision = subdivision;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (200.0f * density), widthSpec), resolveSize((int) (36.0f * density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Four equal columns; for example, 400px wide gives 100px segments.
        float segment = getWidth() / 4.0f;
        float gap = 2.0f * density;
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // far enough to put the glyphs' middle on the view's middle.
        float baseline = getHeight() / 2.0f - (paint.ascent() + paint.descent()) / 2.0f;
        for (int n = 1; n <= 4; n++) {
            boolean selected = n == selectedSubdivision;
            paint.setColor(selected ? selectedColor : fillColor);
            // Each rectangle is inset by the gap on both sides, so neighbours are 4dp apart and
            // the outer edges keep 2dp.
            canvas.drawRect(segment * (n - 1) + gap, 0.0f, segment * n - gap, getHeight(), paint);
            // The colours swap on the selected segment: its number is drawn in the unselected fill
            // colour over purple.
            paint.setColor(selected ? fillColor : textColor);
            canvas.drawText(String.valueOf(n), segment * (n - 0.5f), baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // For example, x=250 on 400px gives (int)(1000/400)+1=3. The clamp keeps a touch at or
            // past the right edge at 4 and a far-left negative x at 1.
            int subdivision = Math.min(4, Math.max(1, (int) (event.getX() * 4 / getWidth()) + 1));
            // The tap selects before notifying, and it selects even when no listener is set.
            setSelectedSubdivision(subdivision);
            if (onSubdivisionSelected != null) {
                onSubdivisionSelected.invoke(subdivision);
            }
            performClick();
        }
        return true;
    }
}
