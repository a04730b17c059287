package unnamed;

import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Callbacks for the player panel's sliding progress: the arrow on moreContentIndicator follows the
 * panel, a plain indicator while it is collapsed (0) and an arrow once it is open (1).
 */
public final class PanelListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final DrawerArrowDrawable arrowDrawable;

    public PanelListener(DrawerArrowDrawable arrowDrawable) {
        this.arrowDrawable = arrowDrawable;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        arrowDrawable.setProgress(slideOffset);
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState,
            SlidingUpPanelLayout.PanelState newState) {
    }
}
