package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The filters row: a chip per active filter field, or the button that opens the filters. */
public final class FiltersViewHolder extends RecyclerView.ViewHolder {
    public final FiltersItemBinding binding;
    public FilterChangedCallback filterCallback;
    public LoopFilter filter;

    public FiltersViewHolder(FiltersItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
