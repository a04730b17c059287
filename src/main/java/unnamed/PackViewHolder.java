/*
 * Binds one pack's buy row: it picks the metal or latin binding, shows the store price when one is
 * known, and routes both taps to the shared listener.
 */
package unnamed;

import android.view.View;


/** A buy row of a pack not owned: a tap on the row plays the preview, the button buys. */
public final class PackViewHolder extends ItemViewHolder {
    public PackItemBinding metalBinding;
    public PackItemBinding latinBinding;

    public PackViewHolder(View itemView) {
        super(itemView);
    }

    public final void bind(LoopClickListener listener, PackType pack, String priceLabel) {
        // Only METAL_PACK selects metalBinding; every other pack uses latinBinding, and the chosen
        // binding must be set before bind runs.
        PackItemBinding binding = pack == PackType.METAL_PACK ? metalBinding : latinBinding;
        // Without a price from the store the button keeps its own word.
        if (priceLabel != null) {
            binding.packBuyButton.setText(priceLabel);
        }
        // Both listeners are replaced on every bind, so a recycled row acts only for the pack of
        // its latest bind.
        binding.packLayout.setOnClickListener(v -> listener.onPackPreview(pack));
        binding.packBuyButton.setOnClickListener(v -> listener.onPackBuy(pack));
    }
}
