/*
 * Produces one diagnostic value as a string, chosen by kind, from its CrashReporter's context.
 * Each get call reads the current system state, and nothing is cached. CrashReporter.setCustomKey
 * calls get and records any exception in place of a value.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The value of one crash key: 0 the output device types, 1 the app's process importance,
 * 2 the app's standby bucket (API 28 and later).
 */
public final class CrashKeyProvider {
    public final CrashReporter reporter;
    public final int kind;

    public CrashKeyProvider(CrashReporter reporter, int kind) {
        this.reporter = reporter;
        this.kind = kind;
    }

    public String get() {
        Context context = reporter.context;
        switch (kind) {
            case 0:
                // List.toString gives the types in device order, and "[]" when there are no output
                // devices.
                List<Integer> types = new ArrayList<>();
                for (AudioDeviceInfo device : ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                        .getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                    types.add(device.getType());
                }
                return types.toString();
            case 1:
                ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                // Fills info for the calling process, so importance describes this app.
                ActivityManager.getMyMemoryState(info);
                return String.valueOf(info.importance);
            // Every kind other than 0 and 1 reads the standby bucket.
            default:
                return String.valueOf(((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE))
                        .getAppStandbyBucket());
        }
    }
}
