package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** A loop row. */
public final class LoopViewHolder extends RecyclerView.ViewHolder {
    public final LoopItemBinding binding;

    public LoopViewHolder(LoopItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
