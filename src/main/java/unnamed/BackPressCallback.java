/*
 * Handles back presses that reach MainActivity's back dispatcher. It reads the drawer and panel
 * state from activity.binding afresh on each press.
 */
package unnamed;

import android.view.Gravity;

import androidx.activity.OnBackPressedCallback;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zenririo.loopz.MainActivity;

/**
 * Back on the main screen: closes the open filter drawer first, then collapses the expanded player
 * panel, and only then leaves the screen as back normally does.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    public BackPressCallback(MainActivity activity) {
        // Created enabled, so it receives every back press while it is registered.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        LayoutBinding binding = activity.binding;
        DrawerLayout drawerLayout = binding.getRoot();
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
            return;
        }
        SlidingUpPanelLayout panel = binding.slidingLayout;
        SlidingUpPanelLayout.PanelState state = panel.getPanelState();
        // ANCHORED counts as open too. Any other panel state falls through to the default back.
        if (state == SlidingUpPanelLayout.PanelState.EXPANDED || state == SlidingUpPanelLayout.PanelState.ANCHORED) {
            panel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return;
        }
        // Disabling itself lets the dispatcher pass this press to the next callback or the default
        // action instead of coming back here. Re-enabling it keeps later presses handled.
        setEnabled(false);
        activity.getOnBackPressedDispatcher().onBackPressed();
        setEnabled(true);
    }
}
