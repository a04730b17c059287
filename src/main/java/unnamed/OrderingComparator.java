/*
 * Comparator with two modes chosen by kind: kind 0 orders MaterialButtons within their
 * MaterialButtonGroup, and any other kind orders items by an ItemRanker, highest rank first. The
 * source field holds the group or the ranker and is cast to match the kind, so the two must agree.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class OrderingComparator implements Comparator {
    // Selects which ordering this comparator applies.
    public final int kind;
    public final Object source;

    public OrderingComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                MaterialButtonGroup materialButtonGroup = (MaterialButtonGroup) source;
                MaterialButton materialButton = (MaterialButton) first;
                MaterialButton materialButton2 = (MaterialButton) second;
                int groupConstant = MaterialButtonGroup.y;
                // Buttons whose C flag is false sort before those where it is true, because
                // Boolean false compares below true; ties fall to pressed state, then to child
                // index in the group.
                int compareTo = Boolean.valueOf(materialButton.C).compareTo(Boolean.valueOf(materialButton2.C));
                if (compareTo == 0) {
                    compareTo = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (compareTo == 0) {
                        compareTo = Integer.compare(materialButtonGroup.indexOfChild(materialButton), materialButtonGroup.indexOfChild(materialButton2));
                    }
                }
                return compareTo;
            default:
                // Subtracting first's rank from second's puts higher ranks first: ranks 5 and 2
                // give 2 - 5 = -3, so the rank-5 item sorts ahead.
                return ((ItemRanker) source).rank(second) - ((ItemRanker) source).rank(first);
        }
    }
}
