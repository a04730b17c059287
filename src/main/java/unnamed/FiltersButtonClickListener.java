package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;

/** The filters row's filters button: opens the drawer with the filters. */
public final class FiltersButtonClickListener implements View.OnClickListener {
    public final FilterChangeCallback dispatcher;

    public FiltersButtonClickListener(FilterChangeCallback dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        dispatcher.adapter.listener.activity.binding.drawerLayout.openDrawer(GravityCompat.START);
    }
}
