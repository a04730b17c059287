package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** R8's name for androidx.core.content.ContextCompat as MainActivity calls it. */
public final class gj {
    private gj() {
    }

    /** ContextCompat.getDrawable. */
    public static Drawable b(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
