package unnamed;

/**
 * Implementations return the StoreHolder they own to whoever asks for it.
 */
public interface StoreOwner {
    StoreHolder getViewModelStore();
}
