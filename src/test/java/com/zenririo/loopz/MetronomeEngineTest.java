package com.zenririo.loopz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;

import unnamed.AudioOutputController;
import unnamed.BeatSound;
import unnamed.MetronomeSettings;
import unnamed.PlaybackController;

/** The metronome engine writes the clicks of the bar to its AudioTrack and reports each beat heard. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MetronomeEngineTest.CapturingAudioTrack.class)
public class MetronomeEngineTest {
    /** Keeps what the engine writes; once `wanted` samples are in, the writer waits until the test is done. */
    @Implements(AudioTrack.class)
    public static class CapturingAudioTrack extends ShadowAudioTrack {
        static short[] written;
        static int count;
        static CountDownLatch full;
        static CountDownLatch done;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            synchronized (CapturingAudioTrack.class) {
                int n = Math.min(size, written.length - count);
                System.arraycopy(data, offset, written, count, n);
                count += n;
                if (count < written.length) {
                    return size;
                }
            }
            full.countDown();
            try {
                done.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return size;
        }
    }

    private PlaybackController playback;
    private AudioOutputController engine;
    private final List<String> beats = new ArrayList<>();

    @Before
    public void setUp() {
        CapturingAudioTrack.full = new CountDownLatch(1);
        CapturingAudioTrack.done = new CountDownLatch(1);
        playback = new PlaybackController(Robolectric.setupService(PlayingService.class));
        engine = playback.metronomeEngine;
        engine.reloadSound();
        engine.beatListener = (index, sound) -> {
            beats.add(index + 1 + ":" + sound);
            return Unit.INSTANCE;
        };
        playback.setTempo(100, 120);
    }

    @After
    public void tearDown() {
        CapturingAudioTrack.done.countDown();
        playback.setMetronomeEnabled(false);
    }

    /** Plays until `samples` are written, then returns them. */
    private short[] play(int samples) throws InterruptedException {
        CapturingAudioTrack.written = new short[samples];
        CapturingAudioTrack.count = 0;
        playback.setMetronomeEnabled(true);
        assertTrue(CapturingAudioTrack.full.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        return CapturingAudioTrack.written;
    }

    private static void assertSoundAt(short[] expected, short[] written, int at) {
        assertTrue(expected.length > 0);
        assertArrayEquals(expected, Arrays.copyOfRange(written, at, at + expected.length));
        // the rest of the slot is silence
        assertEquals(0, written[at + expected.length]);
    }

    @Test
    public void at120BpmWritesTheAccentThenThreeBeatsAndReportsBeats1234Then1() throws Exception {
        MetronomeSettings settings = engine.settings;
        int beat = settings.sampleRate * 60 / 120;
        short[] written = play(5 * beat);

        assertSoundAt(settings.accentSound, written, 0);
        assertSoundAt(settings.beatSound, written, beat);
        assertSoundAt(settings.beatSound, written, 3 * beat);
        assertSoundAt(settings.accentSound, written, 4 * beat);
        assertEquals(Arrays.asList("1:SOUND_1", "2:SOUND_2", "3:SOUND_2", "4:SOUND_2", "1:SOUND_1"), beats.subList(0, 5));
    }

    @Test
    public void threeBeatsWithSubdivision2PutAnOffBeatInEachBeatAndRestartTheBarOnBeat4() throws Exception {
        engine.setBeatPattern(Arrays.asList(BeatSound.SOUND_1, BeatSound.SOUND_2, BeatSound.SOUND_2));
        engine.settings = MetronomeSettings.copy$default(engine.settings, null, 2, 0, null, null, null, 0, 125);
        MetronomeSettings settings = engine.settings;
        int beat = settings.sampleRate * 60 / 120;
        short[] written = play(4 * beat);

        assertSoundAt(settings.accentSound, written, 0);
        assertSoundAt(settings.offBeatSound, written, beat / 2);
        assertSoundAt(settings.beatSound, written, beat);
        assertSoundAt(settings.offBeatSound, written, beat + beat / 2);
        assertSoundAt(settings.accentSound, written, 3 * beat);
        assertEquals(Arrays.asList("1:SOUND_1", "2:SOUND_2", "3:SOUND_2", "1:SOUND_1"), beats.subList(0, 4));
    }
}
