/*
 * Looks up string resources through the held Context, so callers need only a resource id.
 */
package unnamed;

import android.content.Context;

public final class StringProvider {

    public final Context context;

    public StringProvider(Context context) {
        this.context = context;
    }

    public String getString(int id) {
        return context.getString(id);
    }
}
