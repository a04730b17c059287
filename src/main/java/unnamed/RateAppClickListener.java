/*
 * One listener class serves both the yes and no buttons, told apart by answer, and it reads the
 * card's step from which text view is visible. A click while the question shows only swaps the
 * texts. A later click reports "no", "rate" or "feedback" to the LoopClickListener.
 */
package unnamed;

import android.view.View;

/**
 * Yes (answer 0) or no (answer 1) on the rate-app card. The first answer to the question turns the
 * card to the store offer (yes) or the feedback offer (no); the answer to that offer ends the card.
 */
public final class RateAppClickListener implements View.OnClickListener {
    public final RateAppViewHolder holder;
    public final LoopClickListener listener;
    public final int answer;

    public RateAppClickListener(RateAppViewHolder holder, LoopClickListener listener, int answer) {
        this.holder = holder;
        this.listener = listener;
        this.answer = answer;
    }

    @Override
    public final void onClick(View view) {
        RateAppItemBinding binding = holder.binding;
        if (binding.questionTextView.getVisibility() == View.VISIBLE) {
            binding.questionTextView.setVisibility(View.GONE);
            (answer == 0 ? binding.inPlayStoreTextView : binding.sendFeedbackTextView).setVisibility(View.VISIBLE);
            return;
        }
        // Examples: yes after a first yes finds the store text visible and reports "rate"; yes
        // after a first no reports "feedback"; any second no reports "no".
        boolean storeOffer = binding.inPlayStoreTextView.getVisibility() == View.VISIBLE;
        listener.onRateAppAction(answer != 0 ? "no" : storeOffer ? "rate" : "feedback");
    }
}
