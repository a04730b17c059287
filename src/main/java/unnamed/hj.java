package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** LoopListAdapter's R8 name for ContextCompat.getColor. */
public final class hj {
    private hj() {
    }

    public static int a(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
