package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.zenririo.loopz.MainActivity;

/**
 * The loop list's scroll listener, registered by MainActivity.initMainUi. The first commit keeps
 * only its shape (scrolled, scrollStateChanged) and its MainActivity; what it did on a scroll is
 * not in the tree, so it reacts to nothing.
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
