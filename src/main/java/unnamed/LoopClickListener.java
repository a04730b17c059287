/*
 * Routes the list rows' actions to MainActivity: loop taps, favourites, pack previews and
 * purchases, the rate-app card and the metronome row. Metronome edits build a changed copy of the
 * engine's settings and let the engine take it. They then store the accepted value in
 * settingsStore and call restoreMetronomeState to redraw the row. Every metronome action does
 * nothing while there is no PlaybackController.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zenririo.loopz.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the list rows call on the activity.
 */
public final class LoopClickListener {
    public final MainActivity activity;

    public LoopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onLoopClick(Loop loop) {
        activity.loopClick(loop, false);
    }

    /** Stores the loop's favourite flag under "fav.<name>"; LoopLoader reads it back. */
    public final void onFavoriteClick(Loop loop) {
        // The key uses the display name, not the file id, as in "fav.Funk 1"; a null name gives
        // "fav.null", which LoopLoader never matches back to a loop.
        activity.bpmStore.preferences.edit().putBoolean("fav." + loop.name, loop.favorite).apply();
    }

    /** A tap on a pack row: plays its preview (a second tap while it plays buys). */
    public final void onPackPreview(PackType pack) {
        activity.playPackPreview(false, pack);
    }

    /** The pack row's buy button: straight to the purchase. */
    public final void onPackBuy(PackType pack) {
        activity.playPackPreview(true, pack);
    }

    /**
     * The rate-app card's last answer: "rate" opens the store page, "feedback" an e-mail, "no" and
     * "close" only hide the card. The answer is kept in rate_app_action, so the card is not shown
     * again.
     */
    public final void onRateAppAction(String action) {
        activity.settingsStore.preferences.edit().putString("rate_app_action", action).apply();
        LoopListAdapter adapter = activity.loopAdapter;
        // The flag is cleared and the whole list redrawn, so the card disappears at once.
        adapter.showRateApp = false;
        adapter.notifyDataSetChanged();
        Intent intent = null;
        if (action.equals("rate")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        } else if (action.equals("feedback")) {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@mail.example"));
        }
        if (intent != null) {
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No store or mail app: the answer is kept all the same.
            }
        }
    }

    // The metronome row.

    /**
     * The inactive panel: the loop stops and the metronome plays; the next start opens on it.
     */
    public final void onMetronomeRowClick() {
        // With no PlaybackController, only the list, the row display and the stored session switch
        // to the metronome.
        PlaybackController playback = activity.playback;
        if (playback != null) {
            playback.setMetronomeEnabled(true);
        }
        activity.loopAdapter.setMetronomeActive(true);
        activity.restoreMetronomeState();
        activity.settingsStore.preferences.edit().putString("last_played_session", "metronome").apply();
    }

    /**
     * Beats per bar -1 or +1 (a new beat is a plain one); the engine keeps 2 to 16.
     */
    public final void onBeatsStep(int delta) {
        AudioOutputController engine = metronomeEngine();
        if (engine == null) {
            return;
        }
        // The engine's list is copied, so nothing changes unless the engine accepts the new
        // pattern. With 4 beats, +1 gives 5 ending in SOUND_2, and -1 drops the last beat, leaving
        // 3.
        ArrayList<BeatSound> beats = new ArrayList<>(engine.settings.beats);
        if (delta > 0) {
            beats.add(BeatSound.SOUND_2);
        } else {
            // Needs at least one beat in the pattern, or remove throws IndexOutOfBoundsException.
            beats.remove(beats.size() - 1);
        }
        setBeatPattern(engine, beats);
    }

    /**
     * A tap on a beat cycles its sound: SOUND_1, SOUND_2, SILENCE, SOUND_1 ...
     */
    public final void onBeatClicked(int index) {
        AudioOutputController engine = metronomeEngine();
        if (engine == null) {
            return;
        }
        ArrayList<BeatSound> beats = new ArrayList<>(engine.settings.beats);
        BeatSound[] sounds = BeatSound.values();
        // index must lie within the pattern. Adding one to the ordinal modulo the sound count
        // wraps the last sound to the first: in the three-sound cycle, SILENCE (ordinal 2) becomes
        // (2 + 1) % 3 = 0, which is SOUND_1.
        beats.set(index, sounds[(beats.get(index).ordinal() + 1) % sounds.length]);
        setBeatPattern(engine, beats);
    }

    public final void onSubdivisionSelected(int subdivision) {
        AudioOutputController engine = metronomeEngine();
        if (engine == null) {
            return;
        }
        // Only subdivision changes: the copy keeps every other setting at its current value, so
        // the nulls and zeros passed for them are ignored.
        engine.settings = MetronomeSettings.copy$default(engine.settings, null, subdivision, 0, null, null, null, 0, 125);
        // Stored straight away; unlike a beat pattern, a subdivision needs no approval from the
        // engine.
        activity.settingsStore.preferences.edit().putInt("metronome_subdivision", subdivision).apply();
        activity.restoreMetronomeState();
    }

    /**
     * The sound selector: the next MetronomeSound.
     */
    public final void onSoundSelectorClick() {
        AudioOutputController engine = metronomeEngine();
        if (engine == null) {
            return;
        }
        MetronomeSound[] sounds = MetronomeSound.values();
        engine.sound = sounds[(engine.sound.ordinal() + 1) % sounds.length];
        // Runs after sound is set, so the engine loads the newly chosen sound.
        engine.reloadSound();
        activity.settingsStore.preferences.edit().putString("metronome_sound", engine.sound.name()).apply();
        activity.restoreMetronomeState();
    }

    private AudioOutputController metronomeEngine() {
        PlaybackController playback = activity.playback;
        // Null without a PlaybackController; every metronome action then returns early.
        return playback != null ? playback.metronomeEngine : null;
    }

    /**
     * A pattern the engine takes is stored as comma-separated BeatSound names, the form
     * restoreMetronomeSettings reads, and shown in the row.
     */
    private void setBeatPattern(AudioOutputController engine, List<BeatSound> beats) {
        // A refused pattern is neither stored nor redrawn, so the row keeps the last accepted
        // pattern.
        if (engine.setBeatPattern(beats)) {
            // TextUtils.join writes each BeatSound's string form, for example
            // "SOUND_1,SOUND_2,SOUND_2,SILENCE" for four beats.
            activity.settingsStore.preferences.edit().putString("metronome_beat_pattern", TextUtils.join(",", beats)).apply();
            activity.restoreMetronomeState();
        }
    }
}
