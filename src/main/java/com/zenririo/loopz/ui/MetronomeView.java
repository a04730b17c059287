/*
 * Draws one bar's beats as evenly spaced circles and turns a tap into a beat index. The owner
 * pushes state in through setBeatPattern and setActiveBeat, each of which invalidates so that
 * onDraw repaints, and it hears taps through onBeatClicked. The view keeps no timing of its own.
 * Colours are read once, in the constructor, and a single Paint is restyled for every circle.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.BeatSound;

/**
 * The bar's beats as a row of dots: the accent filled pink, a plain beat filled purple, a silent
 * beat as an outline. The beat being heard gets a ring. A tap on a dot calls onBeatClicked with
 * its index.
 */
public final class MetronomeView extends View {
    /**
     * Default pattern until setBeatPattern replaces it: an accent, then three plain beats.
     */
    public List<BeatSound> beats = new ArrayList<>(Arrays.asList(BeatSound.SOUND_1, BeatSound.SOUND_2, BeatSound.SOUND_2, BeatSound.SOUND_2));
    // -1 while no beat is lit
    public int activeBeat = -1;
    /**
     * While this is null, taps are still consumed but reported to nobody.
     */
    public Function1<Integer, Unit> onBeatClicked;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final int accentColor;
    private final int beatColor;
    private final int borderColor;

    public MetronomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = getResources().getDisplayMetrics().density;
        this.accentColor = ContextCompat.getColor(context, R.color.metronome_pink_accent);
        this.beatColor = ContextCompat.getColor(context, R.color.metronome_purple);
        this.borderColor = ContextCompat.getColor(context, R.color.metronome_control_border);
        // A 2dp stroke, used for the outline of a silent beat and for the active ring.
        this.paint.setStrokeWidth(2.0f * density);
    }

    public void setOnBeatClicked(Function1<Integer, Unit> listener) {
        this.onBeatClicked = listener;
    }

    public void setBeatPattern(List<BeatSound> pattern) {
        // The list is copied, so later changes to the caller's list do not show until the next
        // call.
        this.beats = new ArrayList<>(pattern);
        invalidate();
    }

    /**
     * Lights the beat at index, the one being heard.
     */
    public void setActiveBeat(int index) {
        // There is no range check: an index outside the beats lights nothing, which is how -1
        // clears the ring.
        this.activeBeat = index;
        invalidate();
    }

    /**
     * Clears the lit beat.
     */
    public void stop() {
        setActiveBeat(-1);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Asks for 200dp by 40dp, and resolveSize grants that only as far as the parent's measure
        // spec allows.
        setMeasuredDimension(resolveSize((int) (200.0f * density), widthSpec), resolveSize((int) (40.0f * density), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each beat gets an equal slot. For example, 400px wide with 4 beats gives 100px slots,
        // centred at 50, 150, 250 and 350.
        float slot = getWidth() / (float) beats.size();
        // The radius is 30% of the smaller of slot and height. This keeps the dots inside the
        // slot, and the 1.5x ring's diameter is 90% of that smaller side.
        float radius = Math.min(slot, getHeight()) * 0.3f;
        float centerY = getHeight() / 2.0f;
        for (int i = 0; i < beats.size(); i++) {
            float centerX = slot * (i + 0.5f);
            BeatSound sound = beats.get(i);
            paint.setStyle(sound == BeatSound.SILENCE ? Paint.Style.STROKE : Paint.Style.FILL);
            // SILENCE gets the border colour, and with the stroke style set above it shows as an
            // outline.
            paint.setColor(sound == BeatSound.SOUND_1 ? accentColor : sound == BeatSound.SOUND_2 ? beatColor : borderColor);
            canvas.drawCircle(centerX, centerY, radius, paint);
            // The ring is drawn after the dot, so it sits over it.
            if (i == activeBeat) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(accentColor);
                canvas.drawCircle(centerX, centerY, radius * 1.5f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift of a finger counts, and only once there is a width to divide by. Every
        // event returns true, so the rest of the gesture keeps arriving here.
        if (event.getAction() == MotionEvent.ACTION_UP && onBeatClicked != null && getWidth() > 0) {
            // x is scaled to a slot and clamped to the beats. For example, x=330 on 400px with 4
            // beats gives (int)(1320/400)=3. An empty pattern yields -1.
            int index = Math.min(beats.size() - 1, Math.max(0, (int) (event.getX() * beats.size() / getWidth())));
            onBeatClicked.invoke(index);
            // Also runs any OnClickListener and sends the click accessibility event.
            performClick();
        }
        return true;
    }
}
