/*
 * Drives a metronome's audio output: it keeps the beat pattern and PCM sample buffers in a
 * settings object that is replaced through copy, opens a streaming AudioTrack, and starts a
 * playback job on it. start and stopPlayback pair up the track, the job and an output-device
 * callback. onDevicesChanged stops playback when the output device ids differ from the set
 * captured at start. writeSamples checks before each chunk that its track is still the current one
 * and still playing, so replacing or clearing the track field ends an older write loop. On a
 * failed write it clears the track, releases it on the main looper and usually tells the stop
 * listener.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The metronome engine. Owns at most one AudioTrack at a time. The track and settings fields are
 * volatile because the write loop reads them while other code replaces them.
 */
public final class AudioOutputController {
    public final PlayingService service;
    public AnalyticsLogger analytics;
    public volatile AudioTrack track;
    public volatile MetronomeSettings settings;
    /**
     * Found once at construction; reloadSound loads samples at this rate and stores it in
     * settings, which is where start reads it.
     */
    public int sampleRate;
    /**
     * Largest number of samples handed to one write call; set by start from the track's minimum
     * buffer size.
     */
    public int chunkSize;
    /**
     * Hears each beat on the main thread when it sounds: its index in the bar and its sound.
     */
    public Function2<Integer, BeatSound, Unit> beatListener;
    /**
     * Run when playback ends without stopPlayback being called from outside: after a device
     * change, or after a failed write other than an invalid operation.
     */
    public Function0<Unit> onStopListener;
    /**
     * Job returned by launchPlayback; stopPlayback cancels it.
     */
    public Job playbackJob;
    public MetronomeSound sound;
    public boolean muted;
    /**
     * Output device ids captured by start; onDevicesChanged compares the current set against it.
     */
    public Set lastDeviceIds;
    /**
     * Registered by start; unregistered by stopPlayback and by writeSamples when it tears down a
     * failed track.
     */
    public final DeviceChangeCallback deviceCallback;
    /**
     * Holds the time of the last crash report, which writeSamples uses to limit reports.
     */
    public final CrashReporter crashReporter;
    /**
     * Carries stop-listener posts from writeSamples; stopPlayback empties its queue so a pending
     * notice from an older track does not run later.
     */
    public final Handler mainHandler;
    /**
     * Receives device callbacks and the deferred track release, separately from mainHandler's
     * queue.
     */
    public final Handler callbackHandler;

    /**
     * analytics stays null when no app component exists. Both handlers post to the main looper.
     */
    public AudioOutputController(PlayingService service) {
        this.service = service;
        AppComponent component = LoopzApplication.appComponent;
        if (component != null) {
            this.analytics = component.analyticsProvider.get();
        }
        this.sampleRate = this.detectSampleRate();
        this.lastDeviceIds = Collections.emptySet();
        this.deviceCallback = new DeviceChangeCallback(this);
        // The sample arrays start empty until reloadSound loads them.
        this.settings = new MetronomeSettings(Arrays.asList(new BeatSound[]{BeatSound.SOUND_1, BeatSound.SOUND_2, BeatSound.SOUND_2, BeatSound.SOUND_2}), 1, 100, new short[0], new short[0], new short[0], this.sampleRate);
        this.crashReporter = new CrashReporter(service);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.callbackHandler = new Handler(Looper.getMainLooper());
        this.sound = MetronomeSound.getDefault();
    }

    /**
     * Accepts 2 to 16 beats: 4 replaces the pattern, while 1 or 17 returns false and leaves
     * settings unchanged. Mask 126 sets bits 1 to 6, so only the first copy argument, the pattern,
     * replaces the old value.
     */
    public final boolean setBeatPattern(List sounds) {
        int size = sounds.size();
        if (2 <= size && size < 17) {
            this.settings = MetronomeSettings.copy$default(this.settings, sounds, 0, 0, null, null, null, 0, 126);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Collecting the ids into a set makes the comparison in onDevicesChanged ignore order and
     * duplicate ids.
     */
    public final Set getDeviceIds() {
        AudioDeviceInfo[] devices = this.getAudioManager().getDevices(AudioManager.GET_DEVICES_OUTPUTS);
        ArrayList list = new ArrayList<>(devices.length);

        for (AudioDeviceInfo device : devices) {
            list.add(Integer.valueOf(device.getId()));
        }

        return new HashSet<>(list);
    }

    public final AudioManager getAudioManager() {
        return (AudioManager) this.service.getSystemService(Context.AUDIO_SERVICE);
    }

    public final boolean isPlaying() {
        // Reading the volatile field once into a local keeps the null check and the getPlayState
        // call on the same track, even if another thread clears the field in between.
        AudioTrack current = this.track;
        return current != null && current.getPlayState() == AudioTrack.PLAYSTATE_PLAYING;
    }

    /**
     * Both buffers are loaded at the current sampleRate. The off-beat buffer is the beat halved per
     * sample, with truncation toward zero: 1000 gives 500 and -3 gives -1.
     */
    public final void reloadSound() {
        short[] accent = (short[]) this.sound.getAccentSample().load(this.service, this.sampleRate);
        short[] beat = (short[]) this.sound.getBeatSample().load(this.service, this.sampleRate);
        MetronomeSettings state = this.settings;
        int size = beat.length;
        short[] offBeat = new short[size];

        for (int i = 0; i < size; ++i) {
            offBeat[i] = (short) (beat[i] / 2);
        }

        // Mask 7 keeps the first three fields, including the pattern, and replaces the three
        // sample buffers and the sample rate.
        this.settings = MetronomeSettings.copy$default(state, null, 0, 0, accent, beat, offBeat, this.sampleRate, 7);
    }

    /**
     * Accepts the reported output rate only if it parses as an integer from 4000 to 192000
     * inclusive. "44100" gives 44100; a missing property, "abc" or "0" gives 48000.
     */
    public final int detectSampleRate() {
        String property = this.getAudioManager().getProperty("android.media.property.OUTPUT_SAMPLE_RATE");
        if (property != null) {
            Integer parsed = StringsKt.toIntOrNull(property);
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
     * Stops a running track, then opens a mono 16-bit stream track at the settings' sample rate,
     * watches the output devices from the current set on, and starts the playback loop on it.
     */
    public final void start() {
        // Stopping first leaves at most one track open and makes any older write loop exit on its
        // next check.
        stopPlayback();
        int rate = this.settings.sampleRate;
        // The minimum size is in bytes; for example 3840 bytes gives a chunkSize of 1920 samples.
        int bufferSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack newTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .setAudioFormat(new AudioFormat.Builder().setSampleRate(rate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(bufferSize)
                .build();
        // Two bytes a sample: one write fills at most the track's buffer.
        this.chunkSize = bufferSize / 2;
        // The snapshot is taken before the callback is registered, so the first device callback
        // compares against the outputs present at start.
        this.lastDeviceIds = getDeviceIds();
        getAudioManager().registerAudioDeviceCallback(this.deviceCallback, this.callbackHandler);
        // The track is started before it is published and before the job is launched, because
        // writeSamples returns unless the track is both current and playing.
        newTrack.play();
        this.track = newTrack;
        this.playbackJob = PlaybackLoopKt.launchPlayback(this, newTrack);
    }

    /**
     * Tears down in order: device callback, queued stop notices, stop if playing, flush, job
     * cancel, release, then clearing the field. With no track it still cancels a leftover job. It
     * never calls onStopListener.
     */
    public final void stopPlayback() {
        this.getAudioManager().unregisterAudioDeviceCallback(this.deviceCallback);
        this.mainHandler.removeCallbacksAndMessages(null);
        AudioTrack current = this.track;
        if (current == null) {
            Job job = this.playbackJob;
            if (job != null) {
                job.cancel(null);
            }
            return;
        }

        if (current.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            current.stop();
        }

        current.flush();
        Job job = this.playbackJob;
        if (job != null) {
            job.cancel(null);
        }

        current.release();
        this.track = null;
    }

    /**
     * Does nothing without a track or when the device set equals the snapshot. Otherwise it stops
     * playback and calls the stop listener directly on the calling thread.
     */
    public static final void onDevicesChanged(AudioOutputController controller) {
        if (controller.track != null && !controller.getDeviceIds().equals(controller.lastDeviceIds)) {
            ErrorLogger.logStop();
            controller.stopPlayback();
            Function0<Unit> listener = controller.onStopListener;
            if (listener != null) {
                listener.invoke();
            }
        }
    }

    /**
     * Treats samples as a loop: offset wraps modulo its length, so count may be larger than the
     * array, which must be non-empty. With 1000 samples, count 2500 and chunkSize 1920, it writes
     * 1000, 1000, then 500 and returns.
     */
    public static final void writeSamples(AudioOutputController controller, AudioTrack track, short[] samples, int count) {
        int written = 0;
        int offset = 0;

        while (written < count) {
            if (controller.track != track || track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                return;
            }
            // Each write is limited by the space left before the array end, by chunkSize and by
            // the samples still owed.
            int size = Math.min(samples.length - offset, Math.min(controller.chunkSize, count - written));

            int result;
            try {
                result = track.write(samples, offset, size, AudioTrack.WRITE_BLOCKING);
            } catch (IllegalStateException e) {
                e.toString();
                ErrorLogger.logError();
                if (controller.track == track) {
                    controller.track = null;
                }

                return;
            }

            // A partial or zero-length write advances both counters and the loop tries again.
            if (result >= 0) {
                written += result;
                offset = (offset + result) % samples.length;
                continue;
            }

            // -3 is AudioTrack.ERROR_INVALID_OPERATION, which is neither reported nor followed by a stop notification
            boolean invalidOperation = result == AudioTrack.ERROR_INVALID_OPERATION;

            if (!invalidOperation) {
                CrashReporter reporter = controller.crashReporter;
                long now = SystemClock.elapsedRealtime();
                // Report at most once a minute
                if (now - reporter.lastReported > 60000L) {
                    reporter.lastReported = now;

                    // Reporting failures are caught so the teardown below still runs.
                    try {
                        FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("writeErrorCode", Integer.toString(result));
                        CrashReporter.setCustomKey("outputRoute", new CrashKeyProvider(reporter, 0));
                        CrashReporter.setCustomKey("appImportance", new CrashKeyProvider(reporter, 1));
                        // isBackgroundRestricted exists only from API level 28.
                        if (Build.VERSION.SDK_INT >= 28) {
                            String restricted;
                            try {
                                ActivityManager activityManager = (ActivityManager) reporter.context.getSystemService(Context.ACTIVITY_SERVICE);
                                restricted = String.valueOf(activityManager.isBackgroundRestricted());
                            } catch (Exception e) {
                                restricted = "unavailable: ".concat(e.getClass().getSimpleName());
                            }
                            FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE).setCustomKey("backgroundRestricted", restricted);
                            CrashReporter.setCustomKey("standbyBucket", new CrashKeyProvider(reporter, 2));
                        }

                        FirebaseCrashlytics crashlytics = FirebaseCrashlyticsKt.getCrashlytics(Firebase.INSTANCE);
                        String errorName;
                        // Codes outside -7 to -1 are labelled UNRECOGNISED. For example, -6 is
                        // recorded as "AudioTrack write failed: DEAD_OBJECT (-6)".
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

            // Every negative result ends here, reported or not, and the method returns after the
            // teardown.
            ErrorLogger.logError();
            // Teardown happens only while this track is still current.
            if (controller.track == track) {
                controller.getAudioManager().unregisterAudioDeviceCallback(controller.deviceCallback);

                try {
                    // A failing stop is caught and logged so the field is still cleared.
                    track.stop();
                } catch (IllegalStateException e) {
                    e.toString();
                    ErrorLogger.logError();
                }

                controller.track = null;
                // Release is deferred to the main looper rather than done on the writing thread.
                controller.callbackHandler.post(track::release);
                // Invalid-operation failures stop quietly, without the listener.
                if (!invalidOperation) {
                    controller.mainHandler.post(() -> {
                        Function0<Unit> listener = controller.onStopListener;
                        if (listener != null) {
                            listener.invoke();
                        }
                    });
                }
            }

            return;
        }
    }
}
