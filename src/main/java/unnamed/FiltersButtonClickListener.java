/*
 * Opens the activity's drawer from the start edge, reaching it through the callback's adapter and
 * that adapter's listener.
 */
package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;

/** The filters row's filters button: opens the drawer with the filters. */
public final class FiltersButtonClickListener implements View.OnClickListener {
    public final FilterChangeCallback filterCallback;

    public FiltersButtonClickListener(FilterChangeCallback filterCallback) {
        this.filterCallback = filterCallback;
    }

    @Override
    public final void onClick(View view) {
        // The adapter's listener must be set, or this chain throws NullPointerException.
        filterCallback.adapter.listener.activity.binding.drawerLayout.openDrawer(GravityCompat.START);
    }
}
