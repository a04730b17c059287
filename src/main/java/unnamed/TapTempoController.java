/*
 * A dialog fragment that keeps its state in public fields so TapTempoClickListener can update it.
 * onAttach keeps the host activity, and onCreateView fetches the strings, inflates the layout and
 * wires three buttons to listeners that differ only in mode. showMessage writes to the message
 * line. The binding exists only after onCreateView, so showMessage must not run before the view is
 * created.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.zenririo.loopz.LoopzApplication;

import java.util.ArrayList;

/**
 * The tap-tempo dialog, shown by MainActivity.onTapClick with pro. Its tap,
 * apply and reset buttons are TapTempoClickListener modes 0, 1 and 2, which work on these fields.
 */
public final class TapTempoController extends DialogFragment {
    /** System.currentTimeMillis() of every tap since the last reset. */
    public ArrayList<Long> tapTimes = new ArrayList<>();
    /** When the steadiness window started (the second tap); 0 before it. */
    public long analysisStart;
    /** The BPM of the taps so far, applied by the apply button. */
    public int bpm;
    /**
     * Taken from the app component when the view is created, not when the fragment is attached.
     */
    public StringProvider strings;
    public BpmTapBinding bpmBinding;
    public HostActivity host;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the hosting activity to be a HostActivity; any other host throws a
        // ClassCastException here.
        host = (HostActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        strings = LoopzApplication.appComponent.stringsProvider.get();
        bpmBinding = BpmTapBinding.inflate(inflater, container, false);
        bpmBinding.tapButton.setOnClickListener(new TapTempoClickListener(this, 0));
        bpmBinding.applyButton.setOnClickListener(new TapTempoClickListener(this, 1));
        bpmBinding.resetButton.setOnClickListener(new TapTempoClickListener(this, 2));
        // The root of the inflated layout becomes the dialog's content view.
        return bpmBinding.root;
    }

    public void showMessage(String message) {
        bpmBinding.messageView.setText(message);
    }
}
