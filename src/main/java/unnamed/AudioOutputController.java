package unnamed;

import android.app.ActivityManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zenririo.loopz.LoopzApplication;
import com.zenririo.loopz.PlayingService;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.crashlytics.ktx.FirebaseCrashlyticsKt;
import com.google.firebase.ktx.Firebase;

import dagger.internal.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Owns at most one AudioTrack at a time. The track and bufferState fields are volatile because the
 * write loop reads them while other code replaces them.
 */
public final class AudioOutputController {
    public final PlayingService service;
    public AnalyticsTracker repository;
    public volatile AudioTrack track;
    public volatile AudioBufferState bufferState;
    public int sampleRate;
    public int chunkSize;
    public AudioCallbackRegistry stopCallback;
    public StopAction onStopListener;
    public PlaybackJobHandle playbackJob;
    public SessionConfig sessionConfig;
    public boolean muted;
    public Set lastDeviceIds;
    public final DeviceChangeCallback deviceCallback;
    public final CrashReporter crashReporter;
    public final Handler mainHandler;
    public final Handler callbackHandler;

    /**
     * repository stays null when no app component exists. Both handlers post to the main looper.
     */
    public AudioOutputController(PlayingService service) {
        this.service = service;
        AppComponent component = LoopzApplication.appComponent;
        if (component != null) {
            this.repository = (AnalyticsTracker) ((Provider) component.analyticsProvider).get();
        }
        this.sampleRate = this.detectSampleRate();
        this.lastDeviceIds = Sets.EMPTY;
        this.deviceCallback = new DeviceChangeCallback(1, this);
        // The sample arrays start empty until refreshBuffers loads them.
        this.bufferState = new AudioBufferState(ArrayHelpers.asList(new BeatType[]{BeatType.SOUND_1, BeatType.SOUND_2, BeatType.SOUND_2, BeatType.SOUND_2}), 1, 100, new short[0], new short[0], new short[0], this.sampleRate);
        this.crashReporter = new CrashReporter(service);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbackHandler = new Handler(Looper.getMainLooper());
        this.sessionConfig = SessionConfig.create();
    }

    /**
     * Accepts 2 to 16 sounds. Otherwise the state is left unchanged and false is returned.
     */
    public final boolean setOutputChannels(List sounds) {
        int size = sounds.size();
        if (2 <= size && size < 17) {
            this.bufferState = AudioBufferState.copy(this.bufferState, sounds, 0, 0, null, null, null, 0, 126);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Flag 2 limits the list to output devices. The ids form a set, so device order does not
     * matter when comparing.
     */
    public final Set getDeviceIds() {
        AudioDeviceInfo[] devices = this.getAudioManager().getDevices(2);
        ArrayList list = new ArrayList<>(devices.length);

        for (AudioDeviceInfo device : devices) {
            list.add(Integer.valueOf(device.getId()));
        }

        return CollectionHelpers.toSet(list);
    }

    public final AudioManager getAudioManager() {
        return (AudioManager) this.service.getSystemService("audio");
    }

    /**
     * Play state 3 is AudioTrack.PLAYSTATE_PLAYING.
     */
    public final boolean isPlaying() {
        AudioTrack current = this.track;
        return current != null && current.getPlayState() == 3;
    }

    /**
     * Both buffers are loaded at the current sampleRate. The dim buffer is the accent halved per
     * sample, with truncation toward zero: 1000 gives 500 and -3 gives -1.
     */
    public final void refreshBuffers() {
        short[] click = (short[]) this.sessionConfig.getPrimaryBuffers().load(this.service, this.sampleRate);
        short[] accent = (short[]) this.sessionConfig.getSecondaryBuffers().load(this.service, this.sampleRate);
        AudioBufferState state = this.bufferState;
        int size = accent.length;
        short[] dim = new short[size];

        for (int i = 0; i < size; ++i) {
            dim[i] = (short) (accent[i] / 2);
        }

        this.bufferState = AudioBufferState.copy(state, null, 0, 0, click, accent, dim, this.sampleRate, 7);
    }

    /**
     * Accepts 4000 to 192000 inclusive, otherwise 48000. "44100" gives 44100, while "384000",
     * "abc" or a missing property give 48000.
     */
    public final int detectSampleRate() {
        String property = this.getAudioManager().getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
        if (property != null) {
            RadixChecks.checkRadix(10);
            Integer parsed = null;
            int length = property.length();
            // Decimal parse that yields null on malformed or overflowing input
            parse:
            if (length != 0) {
                int start = 0;
                boolean negative = false;
                int limit = -Integer.MAX_VALUE;
                char first = property.charAt(0);
                // A first character below '0' can only be a sign. A lone sign, or any other
                // character below '0', gives null.
                if (first < '0') {
                    if (length == 1) {
                        break parse;
                    }
                    start = 1;
                    if (first == '-') {
                        negative = true;
                        limit = Integer.MIN_VALUE;
                    } else if (first != '+') {
                        break parse;
                    }
                }
                // The value is accumulated as a negative number so the minimum int fits
                final int limitForMaxRadix = -59652323;
                int limitBeforeMul = limitForMaxRadix;
                int result = 0;
                for (int index = start; index < length; index++) {
                    int digit = Character.digit((int) property.charAt(index), 10);
                    if (digit < 0) {
                        break parse;
                    }
                    if (result < limitBeforeMul) {
                        if (limitBeforeMul != limitForMaxRadix) {
                            break parse;
                        }
                        limitBeforeMul = limit / 10;
                        if (result < limitBeforeMul) {
                            break parse;
                        }
                    }
                    result *= 10;
                    // Fails when subtracting the digit would pass the limit. For "2147483648",
                    // result is -2147483640 before the last digit, and limit + digit is
                    // -2147483639, so the parse yields null.
                    if (result < limit + digit) {
                        break parse;
                    }
                    result -= digit;
                }
                parsed = negative ? result : -result;
            }
            if (parsed != null) {
                int value = parsed;
                if (4000 <= value && value < 192001) {
                    return parsed;
                }
            }
        }
        return 48000;
    }

    /**
     * Unregisters the device callback and drops pending main-thread messages first. Clearing track
     * last makes a running write loop exit. With no track, only the job is cancelled.
     */
    public final void stopPlayback() {
        this.getAudioManager().unregisterAudioDeviceCallback(this.deviceCallback);
        this.mainHandler.removeCallbacksAndMessages(null);
        AudioTrack current = this.track;
        if (current == null) {
            PlaybackJobHandle job = this.playbackJob;
            if (job != null) {
                CommonUtils.cancel(job, null);
            }
            return;
        }

        if (current.getPlayState() == 3) {
            current.stop();
        }

        current.flush();
        PlaybackJobHandle job = this.playbackJob;
        if (job != null) {
            CommonUtils.cancel(job, null);
        }

        current.release();
        this.track = null;
    }

    /**
     * Acts only while a track exists and the output device set differs from lastDeviceIds. This
     * method does not update lastDeviceIds.
     */
    public static final void onDevicesChanged(AudioOutputController controller) {
        if (controller.track != null && !controller.getDeviceIds().equals(controller.lastDeviceIds)) {
            ErrorLogger.logStop();
            controller.stopPlayback();
            StopAction listener = controller.onStopListener;
            if (listener != null) {
                listener.execute();
            }
        }
    }

    /**
     * Writes count samples in blocking mode, treating samples as a ring that wraps to index 0, in
     * pieces no larger than chunkSize. For example, with 1000 samples, a chunkSize of 256 and a
     * count of 1500, the fourth piece starts at offset 768 and is cut to 232 so it ends at the
     * array end, and then offset wraps to 0. The loop exits as soon as the controller holds a
     * different track or this one stops playing.
     */
    public static final void writeSamples(AudioOutputController controller, AudioTrack track, short[] samples, int count) {
        int written = 0;
        int offset = 0;

        while (written < count) {
            if (controller.track != track || track.getPlayState() != 3) {
                return;
            }
            int size = Math.min(samples.length - offset, Math.min(controller.chunkSize, count - written));

            int result;
            try {
                result = track.write(samples, offset, size, 0);
            } catch (IllegalStateException e) {
                e.toString();
                ErrorLogger.logError();
                // Clears the field only while it still refers to this track, so a newer track
                // survives.
                if (controller.track == track) {
                    controller.track = null;
                }

                return;
            }

            if (result >= 0) {
                written += result;
                offset = (offset + result) % samples.length;
                continue;
            }

            // -3 is AudioTrack.ERROR_INVALID_OPERATION, which is neither reported nor followed by a stop notification
            boolean invalidOperation = result == -3;

            if (!invalidOperation) {
                CrashReporter reporter = controller.crashReporter;
                long now = SystemClock.elapsedRealtime();
                // Report at most once a minute
                if (now - reporter.lastReported > 60000L) {
                    reporter.lastReported = now;

                    // Reporting is wrapped so a failure here cannot skip the teardown below.
                    try {
                        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("writeErrorCode", Integer.toString(result));
                        CrashReporter.setCustomKey("outputRoute", new CrashKeyProvider(reporter, 0));
                        CrashReporter.setCustomKey("appImportance", new CrashKeyProvider(reporter, 1));
                        // isBackgroundRestricted exists only from API 28.
                        if (Build.VERSION.SDK_INT >= 28) {
                            String restricted;
                            try {
                                ActivityManager activityManager = (ActivityManager) ((PlayingService) reporter.context).getSystemService("activity");
                                restricted = String.valueOf(activityManager.isBackgroundRestricted());
                            } catch (Exception e) {
                                restricted = "unavailable: ".concat(e.getClass().getSimpleName());
                            }
                            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("backgroundRestricted", restricted);
                            CrashReporter.setCustomKey("standbyBucket", new CrashKeyProvider(reporter, 2));
                        }

                        FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
                        String errorName;
                        switch (result) {
                            case -7:
                                errorName = "WOULD_BLOCK";
                                break;
                            case -6:
                                errorName = "DEAD_OBJECT";
                                break;
                            case -5:
                                errorName = "NO_INIT";
                                break;
                            case -4:
                                errorName = "PERMISSION_DENIED";
                                break;
                            case -3:
                                errorName = "INVALID_OPERATION";
                                break;
                            case -2:
                                errorName = "BAD_VALUE";
                                break;
                            case -1:
                                errorName = "ERROR";
                                break;
                            default:
                                errorName = "UNRECOGNISED";
                                break;
                        }
                        crashlytics.recordException(new IllegalStateException("AudioTrack write failed: " + errorName + " (" + result + ")"));
                    } catch (Exception e) {
                        e.toString();
                        ErrorLogger.logError();
                    }
                }
            }

            ErrorLogger.logError();
            // Teardown runs only if the controller still holds this track, so a track started
            // meanwhile is not unregistered or dropped.
            if (controller.track == track) {
                controller.getAudioManager().unregisterAudioDeviceCallback(controller.deviceCallback);

                try {
                    track.stop();
                } catch (IllegalStateException e) {
                    e.toString();
                    ErrorLogger.logError();
                }

                controller.track = null;
                controller.callbackHandler.post(new ActionRunnable(17, track));
                if (!invalidOperation) {
                    controller.mainHandler.post(new ActionRunnable(18, controller));
                }
            }

            return;
        }
    }
}
