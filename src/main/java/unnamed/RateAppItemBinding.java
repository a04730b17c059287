/*
 * Keeps the rate-app card's views as final fields, set once by the constructor. RateAppViewHolder
 * uses root as the item view. RateAppClickListener shows and hides questionTextView,
 * inPlayStoreTextView and sendFeedbackTextView to track which step of the card is showing.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenririo.loopz.ui.AutoResizeTextView;

/** Views of layout rate_app_list_item. */
public final class RateAppItemBinding {
    public final LinearLayout root;
    public final ImageView closeButton;
    public final Button noButton;
    public final Button yesButton;
    public final LinearLayout containerLayout;
    public final AutoResizeTextView inPlayStoreTextView;
    public final AutoResizeTextView questionTextView;
    public final AutoResizeTextView sendFeedbackTextView;

    /**
     * Arguments are stored in order; the three text views share one type, so passing them in the
     * wrong order would still compile.
     */
    public RateAppItemBinding(LinearLayout root, ImageView closeButton, Button noButton, Button yesButton,
            LinearLayout containerLayout, AutoResizeTextView inPlayStoreTextView,
            AutoResizeTextView questionTextView, AutoResizeTextView sendFeedbackTextView) {
        this.root = root;
        this.closeButton = closeButton;
        this.noButton = noButton;
        this.yesButton = yesButton;
        this.containerLayout = containerLayout;
        this.inPlayStoreTextView = inPlayStoreTextView;
        this.questionTextView = questionTextView;
        this.sendFeedbackTextView = sendFeedbackTextView;
    }
}
