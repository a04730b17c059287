/*
 * Wraps one context for AppComponent, whose context and preference providers all read from it.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * The component's module. It holds the context the component was built with and provides the
 * app's SharedPreferences. The int argument is not used.
 */
public final class ApplicationModule {

    public final ContextWrapper context;

    public ApplicationModule(int kind, ContextWrapper context) {
        this.context = context;
    }

    /** The default preferences file, shared by BpmStore, SettingsStore and the pro/pack keys. */
    public SharedPreferences providePreferences() {
        // The package name plus "_preferences", in private mode, is the file PreferenceManager's
        // default preferences use. Values written through either route are therefore shared.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
