/*
 * Forwards a tap on a loop row to the adapter's listener with the loop this instance was built
 * with; the listener is read from the adapter at tap time, not at construction.
 */
package unnamed;

import android.view.View;

/** A tap on a loop row: the loop plays. */
public final class LoopRowClickListener implements View.OnClickListener {
    public final LoopListAdapter adapter;
    public final Loop loop;

    public LoopRowClickListener(LoopListAdapter adapter, Loop loop) {
        this.adapter = adapter;
        this.loop = loop;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onLoopClick(loop);
    }
}
