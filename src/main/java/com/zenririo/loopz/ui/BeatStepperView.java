/*
 * Draws a rounded pill with a minus zone at the left, a plus zone at the right and the beats value
 * in the middle. Taps on the zones become onDecrement and onIncrement calls. onTouchEvent records
 * the pressed zone in pressedSide, onDraw tints that zone with the accent color, and the callback
 * fires on ACTION_UP, not on press. setBeats only stores the value and redraws; the view never
 * changes beats itself, so callers must update it from their callbacks.
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.zenririo.loopz.R;

import androidx.core.content.ContextCompat;

import unnamed.StepAction;

public final class BeatStepperView extends View {

    public int beats = 4;
    public StepAction onDecrement;
    public StepAction onIncrement;
    // -1 while the minus side is pressed, 1 for the plus side, 0 otherwise
    public int pressedSide = 0;

    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;

    public final int fillColor;
    public final int borderColor;
    public final int purpleColor;
    public final int numberTextColor;
    public final int accentColor;
    public final int pressedTextColor;

    public final float density;
    /**
     * Text sizes use scaledDensity so they follow the user's font scale, while shapes use density.
     */
    public final float scaledDensity;
    /**
     * Each end zone is 36 dp wide; onDraw tints against this same width and onTouchEvent hit-tests
     * against it.
     */
    public final float buttonWidth;
    public final float cornerRadius;
    public final float strokeWidth;

    public BeatStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
        this.scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        this.buttonWidth = 36.0f * density;
        this.cornerRadius = 13.0f * density;
        this.strokeWidth = 1.0f * density;
        this.fillColor = ContextCompat.getColor(context, R.color.metronome_control_fill);
        this.borderColor = ContextCompat.getColor(context, R.color.metronome_control_border);
        this.purpleColor = ContextCompat.getColor(context, R.color.metronome_purple);
        this.numberTextColor = ContextCompat.getColor(context, R.color.metronome_number_text);
        this.accentColor = ContextCompat.getColor(context, R.color.metronome_pink_accent);
        this.pressedTextColor = Color.WHITE;
        Paint fp = new Paint(Paint.ANTI_ALIAS_FLAG);
        fp.setStyle(Paint.Style.FILL);
        this.fillPaint = fp;
        Paint sp = new Paint(Paint.ANTI_ALIAS_FLAG);
        sp.setStyle(Paint.Style.STROKE);
        sp.setStrokeWidth(this.strokeWidth);
        this.strokePaint = sp;
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        tp.setTextAlign(Paint.Align.CENTER);
        this.textPaint = tp;
    }

    public final int getBeats() {
        return this.beats;
    }

    /**
     * Redraws only when the value actually changes.
     */
    public final void setBeats(int n) {
        if (this.beats != n) {
            this.beats = n;
            invalidate();
        }
    }

    public final StepAction getOnIncrement() {
        return this.onIncrement;
    }

    public final void setOnIncrement(StepAction stepAction) {
        this.onIncrement = stepAction;
    }

    public final StepAction getOnDecrement() {
        return this.onDecrement;
    }

    public final void setOnDecrement(StepAction stepAction) {
        this.onDecrement = stepAction;
    }

    @Override
    public final void onMeasure(int widthSpec, int heightSpec) {
        // The preferred size is two 36 dp zones plus 30 dp for the number, 102 by 38 dp; at
        // density 2.0 that is 204 by 76 px. resolveSize lets an exact parent size win and caps the
        // result at an at-most limit.
        int desiredWidth = (int) (this.buttonWidth * 2.0f + 30.0f * this.density);
        int desiredHeight = (int) (38.0f * this.density);
        setMeasuredDimension(resolveSize(desiredWidth, widthSpec), resolveSize(desiredHeight, heightSpec));
    }

    @Override
    public final void onDraw(android.graphics.Canvas canvas) {
        canvas.getClass();
        float w = getWidth();
        float h = getHeight();
        this.fillPaint.setColor(this.fillColor);
        canvas.drawRoundRect(0.0f, 0.0f, w, h, this.cornerRadius, this.cornerRadius, this.fillPaint);
        // The tint is drawn through a rounded-rect clip so the square highlight does not spill
        // past the rounded corners.
        if (this.pressedSide != 0) {
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(new android.graphics.RectF(0.0f, 0.0f, w, h), this.cornerRadius, this.cornerRadius, android.graphics.Path.Direction.CW);
            canvas.clipPath(clip);
            this.fillPaint.setColor(this.accentColor);
            if (this.pressedSide == -1) {
                canvas.drawRect(0.0f, 0.0f, this.buttonWidth, h, this.fillPaint);
            } else {
                canvas.drawRect(w - this.buttonWidth, 0.0f, w, h, this.fillPaint);
            }
            canvas.restore();
        }
        this.strokePaint.setColor(this.borderColor);
        // Inset by half the stroke width so the whole 1 dp border lies inside the view bounds
        // instead of being half cut off at the edges.
        canvas.drawRoundRect(this.strokeWidth / 2.0f, this.strokeWidth / 2.0f, w - this.strokeWidth / 2.0f, h - this.strokeWidth / 2.0f, this.cornerRadius, this.cornerRadius, this.strokePaint);
        float centerY = h / 2.0f;
        Typeface lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
        this.textPaint.setTypeface(lightTypeface);
        this.textPaint.setTextSize(24.0f * this.scaledDensity);
        this.textPaint.setColor(this.pressedSide == -1 ? this.pressedTextColor : this.purpleColor);
        // Ascent is negative, so subtracting the mean of ascent and descent centers the glyphs on
        // centerY: ascent -40 and descent 10 in a 76 px view give 38 + 15 = 53.
        float baseline = centerY - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0f;
        // The literal is the minus-sign character, drawn in the middle of the left zone.
        canvas.drawText("−", this.buttonWidth / 2.0f, baseline, this.textPaint);
        this.textPaint.setTextSize(22.0f * this.scaledDensity);
        this.textPaint.setColor(this.pressedSide == 1 ? this.pressedTextColor : this.purpleColor);
        float baseline2 = centerY - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0f;
        canvas.drawText("+", w - this.buttonWidth / 2.0f, baseline2, this.textPaint);
        Typeface blackTypeface = Typeface.create("sans-serif-black", Typeface.NORMAL);
        this.textPaint.setTypeface(blackTypeface);
        this.textPaint.setTextSize(19.0f * this.scaledDensity);
        this.textPaint.setColor(this.numberTextColor);
        float baseline3 = centerY - (this.textPaint.ascent() + this.textPaint.descent()) / 2.0f;
        canvas.drawText(String.valueOf(this.beats), w / 2.0f, baseline3, this.textPaint);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        event.getClass();
        // getAction is unmasked, so
        // secondary-pointer actions fall through to super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // With buttonWidth 72 px and width 204 px, x 50 gives -1, x 150 (past 132) gives
                // 1, and x 100 gives 0.
                this.pressedSide = x < this.buttonWidth ? -1 : (x > getWidth() - this.buttonWidth ? 1 : 0);
                if (this.pressedSide != 0) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        // Keeps a scrolling parent from taking over the gesture while a zone is
                        // held.
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    invalidate();
                }
                // Returns true even for the middle area so the rest of the gesture still arrives;
                // a middle tap then ends on ACTION_UP with no callback.
                return true;
            case MotionEvent.ACTION_UP:
                // The side is read before the reset, so the callback follows the zone pressed at
                // ACTION_DOWN wherever the finger is lifted.
                int side = this.pressedSide;
                this.pressedSide = 0;
                invalidate();
                if (side == -1) {
                    StepAction decrement = this.onDecrement;
                    if (decrement != null) decrement.invoke();
                    // performClick runs any OnClickListener and sends the accessibility click
                    // event for the tap.
                    super.performClick();
                    return true;
                }
                if (side == 1) {
                    StepAction increment = this.onIncrement;
                    if (increment != null) increment.invoke();
                    super.performClick();
                    return true;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture clears the highlight without firing either callback.
                if (this.pressedSide != 0) {
                    this.pressedSide = 0;
                    invalidate();
                    return true;
                }
                return true;
        }
        // ACTION_MOVE also lands here and gets View's default handling.
        return super.onTouchEvent(event);
    }
}
