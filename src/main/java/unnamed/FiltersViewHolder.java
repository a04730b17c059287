/*
 * Wraps the filters row; filterCallback and filter start null and must be set before any chip
 * listener reads them.
 */
package unnamed;


/** The filters row: a chip per active filter field, or the button that opens the filters. */
public final class FiltersViewHolder extends ItemViewHolder {
    public final FiltersItemBinding binding;
    public FilterChangeCallback filterCallback;
    public LoopFilter filter;

    public FiltersViewHolder(FiltersItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
