/*
 * Wraps the card's binding, passing its root up as the holder's view and keeping the rest for
 * click listeners.
 */
package unnamed;


/** The rate-app card. */
public final class RateAppViewHolder extends ItemViewHolder {
    public final RateAppItemBinding binding;

    public RateAppViewHolder(RateAppItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
