package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ScrollListener {
    public abstract void scrolled(RecyclerView recyclerView, int dx, int dy);
    
    public void scrollStateChanged(int newState) {
    }
}
