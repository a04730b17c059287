/*
 * Callback contract with two hooks: one takes view state, holder info and binding, the other takes
 * a single item.
 */
package unnamed;

public interface FrameCallback {
    void onBind(ViewState viewState, ViewHolderInfo holderInfo, ViewBinding binding);
    void onItem(ViewItem viewItem);
}
