/*
 * Base adapter that gives subclasses a final helper for turning on stable ids.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** LoopListAdapter's base: RecyclerView.Adapter over ItemViewHolder. */
public abstract class ListItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
    /** setHasStableIds(true): ids come from getItemId. */
    public final void enableStableIds() {
        // RecyclerView refuses this once the adapter has observers, so call it before the adapter
        // is attached.
        setHasStableIds(true);
    }
}
