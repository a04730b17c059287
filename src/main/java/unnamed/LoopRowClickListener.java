package unnamed;

import android.view.View;

/** A tap on a loop row: the loop plays (kind is not read). */
public final class LoopRowClickListener implements View.OnClickListener {
    public final LoopListAdapter adapter;
    public final int kind;
    public final Loop loop;

    public LoopRowClickListener(LoopListAdapter adapter, int kind, Loop loop) {
        this.adapter = adapter;
        this.kind = kind;
        this.loop = loop;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onLoopClick(loop);
    }
}
