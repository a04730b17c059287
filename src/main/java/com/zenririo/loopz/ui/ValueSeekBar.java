/*
 * Maps the platform's zero-based progress onto a minimum-to-maximum value. Progress holds value
 * minus minimum, and the platform maximum holds maximum minus minimum, so both setters recompute
 * that span. The bar is its own change listener and fans each change out to two listener lists. It
 * also paints the current value on the thumb and can move a sibling popup over the thumb, finding
 * it through the parent.
 */
package com.zenririo.loopz.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.zenririo.loopz.R;

import java.util.ArrayList;

/**
 * A seek bar whose value runs from a minimum to a maximum (SeekBar.setMin needs API 26), with the
 * value drawn on the thumb and, for the BPM slider, a popup above the thumb (the sibling view
 * popup_bpm_slider holding popup_bpm_text_view).
 */
public class ValueSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {

    /** Called with the value and whether the user changed it. */
    public interface OnValueChangeListener {
        void onValueChanged(int value, boolean fromUser);
    }

    /** Told of every change, while the thumb is dragged too. */
    public final ArrayList<OnValueChangeListener> valueListeners = new ArrayList<>();
    /** Told of a value once it is set: by setValue and the like, or when a drag ends. */
    public final ArrayList<OnValueChangeListener> bpmListeners = new ArrayList<>();
    private final TextPaint textPaint;
    /**
     * Reused on every draw to measure the value text for vertical centring.
     */
    private final Rect textBounds = new Rect();
    /**
     * The offset added to progress. It is 0 until setMinimum, so until then the value equals the
     * progress.
     */
    private int minimum;
    // No initialiser: ProgressBar's constructor calls setMax before this class's fields are set.
    private int maximum;
    private boolean drawValue = true;
    /**
     * A one-shot flag: setTapping sets it and the next setValue consumes it.
     */
    private boolean tapping;

    public ValueSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // A later setOnSeekBarChangeListener call would replace this and silence both listener
        // lists.
        setOnSeekBarChangeListener(this);
    }

    public int getValue() {
        // For example, minimum 30 with progress 90 gives 120.
        return minimum + getProgress();
    }

    /** The thumb glides to the value when it comes from tap tempo (setTapping), else it jumps. */
    public void setValue(int value) {
        // setValue(120) with minimum 30 sets progress 90, and the platform clamps a value outside
        // the range. A real change reaches onProgressChanged with fromUser false.
        setProgress(value - minimum, tapping);
        // Cleared on every call, so only the first setValue after setTapping(true) animates.
        tapping = false;
    }

    public void setMinimum(int minimum) {
        this.minimum = minimum;
        // Recomputes the span with the stored maximum, so either call order ends the same. For
        // example, max 300 with min 30 gives a platform maximum of 270.
        super.setMax(maximum - minimum);
    }

    @Override
    public synchronized void setMax(int max) {
        // Keeps the caller's maximum so setMinimum can recompute the span. During ProgressBar's
        // constructor, minimum is still 0, so the span equals max.
        maximum = max;
        super.setMax(max - minimum);
    }

    public void setDrawValue(boolean drawValue) {
        this.drawValue = drawValue;
        invalidate();
    }

    public void setTapping(boolean tapping) {
        this.tapping = tapping;
    }

    /** Centre of the thumb in this view's coordinates (AbsSeekBar draws it shifted by the padding). */
    public float getThumbXPos() {
        // For example, padding 20, thumb offset 12 and a bounds centre of 112 give 120.
        return getPaddingLeft() - getThumbOffset() + getThumb().getBounds().exactCenterX();
    }

    public float getThumbYPos() {
        return getPaddingTop() + getThumb().getBounds().exactCenterY();
    }

    public View getPopupView() {
        View parent = (View) getParent();
        // The popup must sit somewhere under the same parent; this returns null before the bar is
        // attached or when no view with that id exists.
        return parent != null ? parent.findViewById(R.id.popup_bpm_slider) : null;
    }

    /** Puts the value in the popup and the popup over the thumb; show makes it visible. */
    public void refreshPopup(boolean show) {
        View popup = getPopupView();
        if (popup == null) {
            return;
        }
        TextView text = popup.findViewById(R.id.popup_bpm_text_view);
        // The text is refreshed even when show is false, so a hidden popup is current when it next
        // appears.
        text.setText(getValue() + " " + getContext().getString(R.string.bpm_lowercase));
        // The bar's getX places it in the shared parent, so the popup's centre goes over the
        // thumb's centre.
        popup.setX(getX() + getThumbXPos() - popup.getWidth() / 2f);
        // This method never hides the popup; callers hide it themselves.
        if (show) {
            popup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The value is drawn after the bar so it sits on top of the thumb.
        super.onDraw(canvas);
        if (drawValue) {
            String text = String.valueOf(getValue());
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Subtracting the bounds' centre puts the text's vertical middle, not its baseline, at
            // the thumb's centre.
            canvas.drawText(text, getThumbXPos(), getThumbYPos() - textBounds.exactCenterY(), textPaint);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        int value = getValue();
        // Iterating copies lets a listener add or remove listeners during the call.
        for (OnValueChangeListener listener : new ArrayList<>(valueListeners)) {
            listener.onValueChanged(value, fromUser);
        }
        // While the thumb is dragged fromUser is true, so bpmListeners wait for
        // onStopTrackingTouch, while changes made in code reach them at once.
        if (!fromUser) {
            for (OnValueChangeListener listener : new ArrayList<>(bpmListeners)) {
                listener.onValueChanged(value, false);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A drag ends with a single settled value, sent as coming from the user.
        int value = getValue();
        for (OnValueChangeListener listener : new ArrayList<>(bpmListeners)) {
            listener.onValueChanged(value, true);
        }
    }
}
