/*
 * Applies each frame of a height animation to the metronome row by writing the animated value into
 * the row's layout params.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Writes each animated height into the metronome row's layout params. */
public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ViewGroup.LayoutParams layoutParams;
    public final MetronomeViewHolder holder;

    public HeightUpdateListener(ViewGroup.LayoutParams layoutParams, MetronomeViewHolder holder) {
        this.layoutParams = layoutParams;
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as ofInt does, or this cast throws.
        layoutParams.height = (Integer) animation.getAnimatedValue();
        holder.itemView.setLayoutParams(layoutParams);
    }
}
