/*
 * Extends ValueSeekBar by drawing the current value just above the thumb and the word bpm just
 * below it, both centered on the thumb's x position. The constructor builds both white,
 * anti-aliased, center-aligned paints from dimension resources and calls setDrawValue(false).
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.zenririo.loopz.R;


public final class BpmSeekBar extends ValueSeekBar {

    public final TextPaint valuePaint;
    public final TextPaint unitPaint;

    public BpmSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        context.getClass();
        // Dereferencing attrs means a null AttributeSet throws NullPointerException, so the view
        // expects to be inflated with attributes.
        attrs.getClass();

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        this.valuePaint = textPaint;

        TextPaint unitPaint = new TextPaint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size_bpm));
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setAntiAlias(true);
        this.unitPaint = unitPaint;

        setDrawValue(false);
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);

        String text = String.valueOf(getValue());
        float textX = getThumbXPos();
        // 5 dp is rounded to whole pixels: at density 2.75, 13.75 + 0.5 truncates to 14, so the
        // value's baseline sits 14 px above the thumb's y position.
        float textY = getThumbYPos() - (int) (5.0f * getContext().getResources().getDisplayMetrics().density + 0.5f);
        canvas.drawText(text, textX, textY, valuePaint);

        float bpmX = getThumbXPos();
        // The same rounding puts the unit's baseline 6 dp below the thumb's y position, under the
        // number.
        float bpmY = getThumbYPos() + (int) (6.0f * getContext().getResources().getDisplayMetrics().density + 0.5f);
        canvas.drawText("bpm", bpmX, bpmY, unitPaint);
    }
}
