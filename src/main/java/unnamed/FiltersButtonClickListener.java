package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;

/** The filters row's filters button: opens the drawer with the filters (kind is not read). */
public final class FiltersButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final FilterChangeCallback dispatcher;

    public FiltersButtonClickListener(int kind, FilterChangeCallback dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        dispatcher.adapter.listener.activity.binding.drawerLayout.openDrawer(GravityCompat.START);
    }
}
