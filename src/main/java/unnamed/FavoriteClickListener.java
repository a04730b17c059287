/*
 * Ties one row's star to its loop: a click reads the button's new state into loop.favorite and
 * passes the loop to the adapter's listener, which writes it to preferences.
 */
package unnamed;

import android.view.View;

import com.zenririo.loopz.ui.VectorToggleButton;

/** The star of a loop row: flips the loop's favourite and stores it. */
public final class FavoriteClickListener implements View.OnClickListener {
    public final Loop loop;
    public final VectorToggleButton button;
    public final LoopListAdapter adapter;

    public FavoriteClickListener(Loop loop, VectorToggleButton button, LoopListAdapter adapter) {
        this.loop = loop;
        this.button = button;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // The button has already flipped its own state on the click.
        loop.favorite = button.getState() == ToggleState.ON;
        // favorite must be set first, because onFavoriteClick stores the loop's current flag.
        adapter.listener.onFavoriteClick(loop);
    }
}
