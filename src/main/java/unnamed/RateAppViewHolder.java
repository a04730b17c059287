package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The rate-app card. */
public final class RateAppViewHolder extends RecyclerView.ViewHolder {
    public final RateAppItemBinding binding;

    public RateAppViewHolder(RateAppItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
