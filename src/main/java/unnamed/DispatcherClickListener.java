package unnamed;

import android.view.View;

import androidx.core.view.GravityCompat;

/** The filters row's filters button: opens the drawer with the filters (kind is R8's tag). */
public final class DispatcherClickListener implements View.OnClickListener {
    public final int kind;
    public final Dispatcher dispatcher;

    public DispatcherClickListener(int kind, Dispatcher dispatcher) {
        this.kind = kind;
        this.dispatcher = dispatcher;
    }

    @Override
    public final void onClick(View view) {
        dispatcher.value.listener.activity.binding.drawerLayout.openDrawer(GravityCompat.START);
    }
}
