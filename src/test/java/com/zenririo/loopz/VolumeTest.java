/*
 * Checks that the player's +/- buttons move the system music stream by one step each and that the
 * mute toggle sets the stream to 0, then restores the volume it had before muting.
 */
package com.zenririo.loopz;

import static org.junit.Assert.assertEquals;

import android.media.AudioManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zenririo.loopz.ui.VectorToggleButton;

import static org.robolectric.Shadows.shadowOf;

/** Volume: the player's +/- and mute buttons change the system music volume; unmute restores it. */
@RunWith(RobolectricTestRunner.class)
public class VolumeTest {

    @Test
    public void plusMinusAndMuteChangeTheMusicVolume() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Set to 5 before the activity starts, so each step can be counted from a known value.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VectorToggleButton mute = activity.playerBinding.volumeMuteButton;

        // The mute button is passed only as the clicked view; one step up takes 5 to 6.
        activity.gainPlusClick(mute);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Two steps down take 6 to 4.
        activity.gainMinusClick(mute);
        activity.gainMinusClick(mute);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        mute.performClick();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The second click restores 4, the volume before muting, not a default.
        mute.performClick();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
