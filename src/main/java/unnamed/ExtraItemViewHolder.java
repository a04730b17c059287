package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The last row, room below the loops for the player panel. */
public final class ExtraItemViewHolder extends RecyclerView.ViewHolder {
    public ExtraItemViewHolder(View itemView) {
        super(itemView);
    }
}
