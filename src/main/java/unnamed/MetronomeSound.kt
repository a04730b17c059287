/*
 * Pairs each selectable click set with a label resource and two raw WAV samples, and decodes those
 * samples into 16-bit arrays at the playback rate. RawSample reads the whole resource, takes the
 * rate and data size from fixed header offsets, and resamples by truncating each output index to a
 * source index. getDefault returns CLICK.
 */
package unnamed

import android.content.Context
import com.zenririo.loopz.R
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The metronome's click sets: [accentSample] sounds on the accented beat, [beatSample] on the other beats (and,
 * at half level, on the off-beats). [label] names the set on the sound selector.
 */
enum class MetronomeSound(@JvmField val label: Int, val accentSample: RawSample, val beatSample: RawSample) {
    CLICK(R.string.metronome_sound_click, RawSample(R.raw.metronome_click_accent), RawSample(R.raw.metronome_click_beat)),
    WOOD(R.string.metronome_sound_wood, RawSample(R.raw.metronome_wood_accent), RawSample(R.raw.metronome_wood_beat)),
    BEEP(R.string.metronome_sound_beep, RawSample(R.raw.metronome_beep_accent), RawSample(R.raw.metronome_beep_beat));

    companion object {
        @JvmStatic
        fun getDefault() = CLICK
    }
}

/** A mono 16-bit WAV in res/raw with the plain 44-byte header. */
class RawSample(private val resId: Int) {
    /** The samples, resampled (nearest sample) from the file's rate to [sampleRate]. */
    fun load(context: Context, sampleRate: Int): ShortArray {
        val bytes = context.resources.openRawResource(resId).use { it.readBytes() }
        val wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        // In the canonical WAV header, offset 24 holds the sample rate and offset 40 the data
        // chunk's size in bytes; at two bytes per 16-bit sample, halving that gives the count.
        val fileRate = wav.getInt(24)
        val count = wav.getInt(40) / 2
        // Length and indices are computed in Long so count times rate cannot overflow Int. For
        // example, 1000 samples taken from 22050 to 44100 give 2000 outputs, and output i reads
        // source i/2, so each sample repeats twice. Sample data starts right after the 44-byte
        // header.
        return ShortArray((count.toLong() * sampleRate / fileRate).toInt()) {
            wav.getShort(44 + 2 * (it.toLong() * fileRate / sampleRate).toInt())
        }
    }
}
