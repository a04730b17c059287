package unnamed;

import androidx.lifecycle.ViewModelStore;

/**
 * Implementations return the ViewModelStore they own to whoever asks for it.
 */
public interface StoreOwner {
    ViewModelStore getViewModelStore();
}
