/*
 * Holds a loop row's binding and hands its root view to ItemViewHolder as the row's item view.
 */
package unnamed;


/** A loop row. */
public final class LoopViewHolder extends ItemViewHolder {
    public final LoopItemBinding binding;

    public LoopViewHolder(LoopItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
