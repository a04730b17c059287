package unnamed;

import androidx.appcompat.app.AppCompatDelegate;

/** R8's name for androidx.appcompat.app.AppCompatDelegate, whose night mode MainActivity sets. */
public final class i5 {
    private i5() {
    }

    /** AppCompatDelegate.setDefaultNightMode: -1 follow the system, 1 light, 2 dark. */
    public static void l(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
