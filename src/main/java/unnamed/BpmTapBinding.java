/*
 * Turns the tap-tempo dialog layout into typed fields: inflate creates the view hierarchy, and the
 * private constructor looks each view up once by id. Callers get the dialog's content view from
 * getRoot and use the two text views and three buttons directly.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.zenririo.loopz.R;

/** View binding of layout dialog_bpm_tap (the tap-tempo dialog). */
public final class BpmTapBinding implements ViewBinding {
    public final LinearLayout root;
    /** Shows "Tap your BPM", then the tapped BPM. */
    public final TextView bpmTextView;
    /** The steady / unsteady tapping message. */
    public final TextView messageView;
    public final Button tapButton;
    public final Button applyButton;
    public final Button resetButton;

    private BpmTapBinding(View root) {
        // Throws ClassCastException if the layout's top view is not a LinearLayout.
        this.root = (LinearLayout) root;
        // An id that is absent from the layout leaves its field null.
        bpmTextView = root.findViewById(R.id.bpmTapTextView);
        messageView = root.findViewById(R.id.bpmTapMessageTextView);
        tapButton = root.findViewById(R.id.bpmTapButton);
        applyButton = root.findViewById(R.id.bpmTapApplyButton);
        resetButton = root.findViewById(R.id.bpmTapResetButton);
    }

    public static BpmTapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new BpmTapBinding(inflater.inflate(R.layout.dialog_bpm_tap, parent, attachToParent));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
