/*
 * Checks the metronome row of MainActivity, bound to a real PlayingService, by capturing the
 * samples its engine writes to AudioTrack through a Robolectric shadow. The shadow's static buffer
 * and latches are shared between the test thread and the engine's writer thread. The writer
 * signals `waiting` at its first write and blocks on `armed`. It then copies samples into
 * `written` until the buffer is full, signals `full` and blocks on `done`. activateAt120Bpm must
 * therefore run before written(), which arms the capture, and tearDown releases both latches so no
 * writer stays blocked.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioTrack;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import unnamed.AudioOutputController;
import unnamed.BeatSound;
import unnamed.Loop;
import unnamed.LoopClickListener;
import unnamed.MetronomeSettings;
import unnamed.MetronomeSound;
import unnamed.MetronomeViewHolder;
import unnamed.ToggleState;

/** The metronome row of MainActivity, bound to the real PlayingService, and the engine it drives. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetronomeTest.CapturingAudioTrack.class)
public class MetronomeTest {
    /**
     * Holds the engine's writer at its first write until the test arms the capture, keeps the next
     * written.length samples, then holds the writer until the test ends.
     */
    @Implements(AudioTrack.class)
    public static class CapturingAudioTrack extends ShadowAudioTrack {
        /**
         * Capture buffer; its length is the number of samples kept. setUp empties it, and
         * written() replaces it with one of the requested size before arming.
         */
        static short[] written;
        /**
         * Samples copied into `written` so far; it is read and updated only under the class lock.
         */
        static int count;
        /**
         * Counted down on every write, but with a count of one only the first write matters: it
         * tells the test the writer has reached the track.
         */
        static CountDownLatch waiting;
        /**
         * Opened by written() or by tearDown; until then every write call blocks here, so no
         * sample is lost before the capture starts.
         */
        static CountDownLatch armed;
        static CountDownLatch full;
        /**
         * Opened only in tearDown, so once the buffer is full the writer stops producing audio and
         * beat callbacks for the rest of the test.
         */
        static CountDownLatch done;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            waiting.countDown();
            await(armed);
            synchronized (CapturingAudioTrack.class) {
                // Clamps the last chunk so it never overflows `written`; for example, with 2000
                // free slots and a 4096-sample chunk, 2000 are kept and the rest dropped.
                int n = Math.min(size, written.length - count);
                System.arraycopy(data, offset, written, count, n);
                count += n;
                if (count < written.length) {
                    // Reporting the whole chunk as written keeps the engine writing its next chunk
                    // rather than retrying this one.
                    return size;
                }
            }
            // Reached once `count` equals the buffer length; it runs outside the lock so the
            // writer does not hold it while it waits on `done`.
            full.countDown();
            await(done);
            return size;
        }

        static void await(CountDownLatch latch) {
            try {
                // A 20-second limit turns a hang into an AssertionError on the waiting thread; an
                // interrupt only restores the flag and returns.
                assertTrue(latch.await(20, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Every activity built by start(), so tearDown can stop its playback.
     */
    private final List<MainActivity> started = new ArrayList<>();
    /**
     * Beats reported during a capture, as "beat number:sound" with the number counted from 1.
     */
    private final List<String> heard = new ArrayList<>();
    /** The metronome row as first bound; its controls call the same listener as any later binding. */
    private MetronomeViewHolder row;

    @Before
    public void setUp() {
        CapturingAudioTrack.written = new short[0];
        CapturingAudioTrack.count = 0;
        CapturingAudioTrack.waiting = new CountDownLatch(1);
        CapturingAudioTrack.armed = new CountDownLatch(1);
        CapturingAudioTrack.full = new CountDownLatch(1);
        CapturingAudioTrack.done = new CountDownLatch(1);
    }

    @After
    public void tearDown() {
        for (MainActivity activity : started) {
            // Playback is stopped first; releasing `armed` and `done` then lets a writer still
            // held in native_write_short return rather than wait out its timeout.
            activity.playback.stop();
        }
        CapturingAudioTrack.armed.countDown();
        CapturingAudioTrack.done.countDown();
    }

    /** The app's start: the service, then MainActivity, which binds it. */
    private MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        PlayingService service = Robolectric.buildService(PlayingService.class).create().get();
        // The binder of this service instance is registered before the activity is built, so the
        // activity's bindService connects to it.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PlayingService.class), service.onBind(new Intent()));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the posted service-connection callback, so the activity is bound when it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        started.add(activity);
        return activity;
    }

    private static AudioOutputController engine(MainActivity activity) {
        return activity.playback.metronomeEngine;
    }

    private static ToggleState playStop(MainActivity activity) {
        return activity.playerBinding.topBar.playStopIcon.getState();
    }

    private static SharedPreferences settings(MainActivity activity) {
        return activity.settingsStore.preferences;
    }

    /**
     * A loop whose range holds 120, the slider at 120, then a tap on the inactive metronome panel;
     * returns once the engine's writer waits at its first write.
     */
    private MainActivity activateAt120Bpm() throws InterruptedException {
        MainActivity activity = start();
        for (Object item : activity.loopAdapter.items) {
            Loop loop = (Loop) item;
            // Takes the first loop whose BPM range contains 120, so the later setBpm(120) lies
            // within the selected loop's range.
            if (loop.minBpm <= 120 && 120 <= loop.maxBpm) {
                activity.loopClick(loop, false);
                break;
            }
        }
        activity.setBpm(120);
        row = activity.loopAdapter.findMetronomeHolder();
        // Activates the metronome; the wait that follows makes the capture start with the first
        // sample the engine writes.
        row.binding.metronomeItemInactive.performClick();
        assertTrue(CapturingAudioTrack.waiting.await(20, TimeUnit.SECONDS));
        return activity;
    }

    /**
     * Lets the engine write `samples`, then runs the beat callbacks posted meanwhile; each beat
     * reported is recorded in `heard`, then handed to the row's callback.
     */
    private short[] written(AudioOutputController engine, int samples) throws InterruptedException {
        // The row's own callback is kept and still called, so the beat lights update as they would
        // without the test.
        Function2<Integer, BeatSound, Unit> lights = engine.beatListener;
        engine.beatListener = (index, sound) -> {
            // The engine's index counts from 0; index 0 with SOUND_1 is stored as "1:SOUND_1".
            heard.add(index + 1 + ":" + sound);
            return lights.invoke(index, sound);
        };
        // Safe to replace: the writer is still blocked on `armed` and cannot write into the old
        // buffer.
        CapturingAudioTrack.written = new short[samples];
        CapturingAudioTrack.count = 0;
        CapturingAudioTrack.armed.countDown();
        assertTrue(CapturingAudioTrack.full.await(20, TimeUnit.SECONDS));
        // Runs the beat callbacks the writer posted to the main looper while it filled the buffer,
        // which fills `heard`.
        shadowOf(Looper.getMainLooper()).idle();
        return CapturingAudioTrack.written;
    }

    /** The sound starts at `at` and silence follows it. */
    private static void assertSoundAt(short[] sound, short[] written, int at) {
        // An empty sound would make the comparison below pass trivially.
        assertTrue(sound.length > 0);
        assertArrayEquals(sound, Arrays.copyOfRange(written, at, at + sound.length));
        // The sample just after the sound must be silent; this needs at + sound.length to lie
        // inside `written`.
        assertEquals(0, written[at + sound.length]);
    }

    @Test
    public void activatingAt120BpmWritesTheAccentThenThreeBeatsAndLightsBeats1234Then1() throws Exception {
        MainActivity activity = activateAt120Bpm();
        MetronomeSettings settings = engine(activity).settings;
        assertEquals("metronome", settings(activity).getString("last_played_session", null));
        assertTrue(activity.loopAdapter.metronomeActive);
        assertEquals(ToggleState.ON, playStop(activity));
        // Samples per beat at 120 BPM; at a sample rate of 44100 this is 44100 * 60 / 120 = 22050,
        // so 5 beats cover a 4/4 bar and the next downbeat.
        int beat = settings.sampleRate * 60 / 120;

        short[] written = written(engine(activity), 5 * beat);
        assertSoundAt(settings.accentSound, written, 0);
        assertSoundAt(settings.beatSound, written, beat);
        assertSoundAt(settings.beatSound, written, 3 * beat);
        assertSoundAt(settings.accentSound, written, 4 * beat);
        assertEquals(Arrays.asList("1:SOUND_1", "2:SOUND_2", "3:SOUND_2", "4:SOUND_2", "1:SOUND_1"), heard.subList(0, 5));
        // The row shows the last beat reported, counted from 0: a last entry of "1:SOUND_1" means
        // activeBeat is 0.
        String last = heard.get(heard.size() - 1);
        assertEquals(Integer.parseInt(last.substring(0, last.indexOf(':'))) - 1,
                activity.loopAdapter.findMetronomeHolder().metronomeView.activeBeat);
    }

    @Test
    public void threeBeatsAndSubdivision2PutAnOffBeatInEachBeatOfABarOfThree() throws Exception {
        MainActivity activity = activateAt120Bpm();
        // The writer already holds beat 1 of the 4/4 bar; the new bar starts with beat 2.
        row.beatStepper.getOnDecrement().invoke();
        // Subdivision 2 adds an off-beat half a beat after each beat, for example 11025 samples
        // after a beat of 22050.
        row.subdivisionPicker.onSubdivisionSelected.invoke(2);
        MetronomeSettings settings = engine(activity).settings;
        int beat = settings.sampleRate * 60 / 120;

        short[] written = written(engine(activity), 5 * beat);
        assertSoundAt(settings.accentSound, written, 0);
        // The first beat has no off-beat, since it was written under the 4/4 settings before the
        // change.
        assertEquals(0, written[beat / 2]);
        assertSoundAt(settings.beatSound, written, beat);
        assertSoundAt(settings.offBeatSound, written, beat + beat / 2);
        assertSoundAt(settings.beatSound, written, 2 * beat);
        assertSoundAt(settings.accentSound, written, 3 * beat);
        assertSoundAt(settings.offBeatSound, written, 3 * beat + beat / 2);
        // With three beats the accent returns at 3 * beat, so the reported sequence restarts at
        // "1:SOUND_1" after beat 3.
        assertEquals(Arrays.asList("1:SOUND_1", "2:SOUND_2", "3:SOUND_2", "1:SOUND_1", "2:SOUND_2"), heard.subList(0, 5));
    }

    @Test
    public void theRowsChangesAreStoredAndComeBackAfterARestart() throws Exception {
        MainActivity first = activateAt120Bpm();
        // Three beats, then beat index 1 turned to SILENCE, subdivision 3 and a change of sound
        // (WOOD, as checked after the restart).
        row.beatStepper.getOnDecrement().invoke();
        row.metronomeView.onBeatClicked.invoke(1);
        row.subdivisionPicker.onSubdivisionSelected.invoke(3);
        row.binding.soundSelectorButton.performClick();
        // The pattern is stored as BeatSound names joined by commas, in beat order.
        assertEquals("SOUND_1,SILENCE,SOUND_2", settings(first).getString("metronome_beat_pattern", null));

        // The second start reads the same preferences, so it must restore everything the first
        // activity stored.
        MainActivity second = start();
        AudioOutputController engine = engine(second);
        List<BeatSound> beats = Arrays.asList(BeatSound.SOUND_1, BeatSound.SILENCE, BeatSound.SOUND_2);
        assertEquals(beats, engine.settings.beats);
        assertEquals(3, engine.settings.subdivision);
        assertEquals(MetronomeSound.WOOD, engine.sound);
        // The stored sound is checked by reloading WOOD's accent at the engine's sample rate and
        // comparing samples.
        assertArrayEquals(MetronomeSound.WOOD.getAccentSample().load(second, engine.sampleRate), engine.settings.accentSound);
        assertTrue(second.loopAdapter.metronomeActive);
        assertEquals(beats, second.loopAdapter.beatPattern);
        assertEquals(3, second.loopAdapter.subdivision);
        assertEquals(MetronomeSound.WOOD, second.loopAdapter.metronomeSound);
    }

    @Test
    public void selectingALoopStopsTheMetronome() throws Exception {
        MainActivity activity = activateAt120Bpm();
        AudioOutputController engine = engine(activity);
        assertTrue(engine.isPlaying());
        Loop loop = (Loop) activity.loopAdapter.items.get(0);

        // Goes through the adapter's listener, the same path as a tap on a loop row.
        activity.loopAdapter.listener.onLoopClick(loop);
        assertFalse(engine.isPlaying());
        // Stopping releases the track and drops the beat listener, so no stale beat can light the
        // row.
        assertNull(engine.track);
        assertNull(engine.beatListener);
        assertFalse(activity.loopAdapter.metronomeActive);
        // The last session switches from "metronome" to the loop's id.
        assertEquals(loop.id, settings(activity).getString("last_played_session", null));
        assertEquals(ToggleState.OFF, playStop(activity));
    }

    @Test
    public void tapTempoStopsTheMetronomeAndPlayStartsItAgain() throws Exception {
        MainActivity activity = activateAt120Bpm();
        activity.findViewById(R.id.tapBpmButton).performClick();
        assertFalse(engine(activity).isPlaying());
        assertEquals(ToggleState.OFF, playStop(activity));

        activity.findViewById(R.id.playStopIcon).performClick();
        assertTrue(engine(activity).isPlaying());
        // Play restarts the metronome, while the loop player stays paused.
        assertFalse(activity.playback.player.getPlayWhenReady());
    }

    @Test
    public void anOutputDeviceChangeStopsTheEngineAndThePlayButtonShowsPlay() throws Exception {
        MainActivity activity = activateAt120Bpm();
        AudioOutputController engine = engine(activity);
        // A recorded device set holding only -1 differs from the devices present, which
        // onDevicesChanged handles as a change.
        engine.lastDeviceIds = Collections.singleton(-1);

        AudioOutputController.onDevicesChanged(engine);
        assertFalse(activity.playback.isPlaying());
        assertEquals(ToggleState.OFF, playStop(activity));
    }

    @Test
    public void aStoredPatternIsReadByNameAndOneUnknownNameGivesTheDefaultBar() {
        MainActivity activity = start();
        // commit() writes synchronously, so restoreMetronomeSettings reads the new value.
        settings(activity).edit().putString("metronome_beat_pattern", "SOUND_2,SILENCE,SOUND_1").commit();
        activity.restoreMetronomeSettings();
        assertEquals(Arrays.asList(BeatSound.SOUND_2, BeatSound.SILENCE, BeatSound.SOUND_1), engine(activity).settings.beats);

        // "LOUD" is not a BeatSound name, so the whole pattern is dropped for the default bar: an
        // accent and three SOUND_2, not just the one unknown entry.
        settings(activity).edit().putString("metronome_beat_pattern", "SOUND_1,LOUD").commit();
        activity.restoreMetronomeSettings();
        assertEquals(Arrays.asList(BeatSound.SOUND_1, BeatSound.SOUND_2, BeatSound.SOUND_2, BeatSound.SOUND_2),
                engine(activity).settings.beats);
    }

    @Test
    public void beatsStayWithin2To16AndSubdivisionWithin1To4() {
        MainActivity activity = start();
        LoopClickListener row = activity.loopAdapter.listener;
        AudioOutputController engine = engine(activity);
        // From the default of four beats, three steps down go 4, 3, 2, 2: the count stops at 2.
        for (int i = 0; i < 3; i++) {
            row.onBeatsStep(-1);
        }
        assertEquals(2, engine.settings.beats.size());
        assertEquals("SOUND_1,SOUND_2", settings(activity).getString("metronome_beat_pattern", null));
        // Fifteen steps up from 2 reach 16 after fourteen; the fifteenth is held at 16.
        for (int i = 0; i < 15; i++) {
            row.onBeatsStep(1);
        }
        assertEquals(16, engine.settings.beats.size());
        assertEquals(16, settings(activity).getString("metronome_beat_pattern", null).split(",").length);

        // Out-of-range stored subdivisions are clamped on restore: 7 becomes 4 and 0 becomes 1.
        settings(activity).edit().putInt("metronome_subdivision", 7).commit();
        activity.restoreMetronomeSettings();
        assertEquals(4, engine.settings.subdivision);
        settings(activity).edit().putInt("metronome_subdivision", 0).commit();
        activity.restoreMetronomeSettings();
        assertEquals(1, engine.settings.subdivision);
    }
}
