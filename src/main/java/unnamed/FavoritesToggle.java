/*
 * Drives the drawer's two favourites buttons over a shared LoopFilter. The constructor attaches
 * both click listeners and first shows "all loops" as chosen. A tap sets favoritesOnly and runs
 * the same FilterChangeCallback path as the other drawer controls. choose does not restyle the
 * buttons itself.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.zenririo.loopz.MainActivity;

/**
 * The drawer's favourites / all loops buttons. A tap sets favoritesOnly and hands the filter on
 * like any other filter change; selectFavorites and selectAll only show which one is chosen.
 */
public final class FavoritesToggle {
    public final LoopFilter filter;
    public final TextView favoritesButton;
    public final TextView notFavoritesButton;

    public FavoritesToggle(LoopFilter filter, TextView favoritesButton, TextView notFavoritesButton) {
        this.filter = filter;
        this.favoritesButton = favoritesButton;
        this.notFavoritesButton = notFavoritesButton;
        favoritesButton.setOnClickListener(v -> choose(v, true));
        notFavoritesButton.setOnClickListener(v -> choose(v, false));
        selectAll();
    }

    private void choose(View view, boolean favoritesOnly) {
        filter.favoritesOnly = favoritesOnly;
        // The button's context must be the MainActivity, or this cast throws ClassCastException.
        MainActivity activity = (MainActivity) view.getContext();
        new FilterChangeCallback(activity.loopAdapter).onFilterChanged(filter);
    }

    public final void selectFavorites() {
        show(favoritesButton, notFavoritesButton);
    }

    public final void selectAll() {
        show(notFavoritesButton, favoritesButton);
    }

    /**
     * The chosen button is selected at full opacity, and the other is unselected at half opacity.
     */
    private static void show(TextView chosen, TextView other) {
        chosen.setSelected(true);
        chosen.setAlpha(1.0F);
        other.setSelected(false);
        other.setAlpha(0.5F);
    }
}
