/*
 * Animator update listener whose kind picks the effect. Kind 0 fades both layers of an
 * AnimatedViews target together; every other kind slides a View target horizontally.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaTranslationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaTranslationUpdater(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                // The animated Float is a fraction scaled to the 0–255 alpha range. For example,
                // 0.5f gives 127.5, which truncates to 127.
                int alpha = (int) (((Float) animation.getAnimatedValue()) * 255);
                AnimatedViews views = (AnimatedViews) target;
                views.firstLayer.setAlpha(alpha);
                views.secondLayer.setAlpha(alpha);
                views.hostView.invalidate();
                break;
            default:
                // The target must match the kind, or this cast throws ClassCastException.
                View panel = (View) target;
                panel.setTranslationX((float) animation.getAnimatedValue());
        }
    }
}
