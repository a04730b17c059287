/*
 * Subclasses RecyclerView.OnScrollListener and overrides both callbacks with empty bodies,
 * replacing the base class defaults with no-ops. onScrolled receives per-event dx and dy offsets
 * and onScrollStateChanged receives the new state; both ignore them.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.loopz.MainActivity;

/**
 * The loop list's scroll listener, registered by the main-screen setup (MainScreenSetup). It holds
 * the MainActivity and reacts to no scroll.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public ScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
