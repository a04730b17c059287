/*
 * Adds no fields or behaviour to ItemViewHolder; only its type sets this row apart.
 */
package unnamed;

import android.view.View;


/** The last row, room below the loops for the player panel. */
public final class ExtraItemViewHolder extends ItemViewHolder {
    public ExtraItemViewHolder(View itemView) {
        super(itemView);
    }
}
