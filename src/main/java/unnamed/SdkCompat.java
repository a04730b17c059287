package unnamed;

import android.os.Build;

public abstract class SdkCompat {
    public static final int BASE_LEVEL;

    static {
        BASE_LEVEL = 0;
        int sdkInt = Build.VERSION.SDK_INT;
        SdkFeatures sdkFeatures = SdkFeatures.INSTANCE;
        if (sdkInt >= 30) {
            sdkFeatures.register(30);
        }
        if (sdkInt >= 30) {
            sdkFeatures.register(31);
        }
        if (sdkInt >= 30) {
            sdkFeatures.register(33);
        }
        if (sdkInt >= 30) {
            sdkFeatures.register(1000000);
        }
    }
}
