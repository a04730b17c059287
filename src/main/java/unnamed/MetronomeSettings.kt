/*
 * Holds one immutable metronome state whose fields Java reads directly through @JvmField. A change
 * builds a new object through copy, or from Java through copyDefault, which takes each masked
 * field from the old object. PlaybackController.setTempo uses that path to replace only the tempo.
 */
package unnamed

/**
 * What the metronome plays: the bar's beats, each beat split into [subdivision] slots,
 * the tempo and the three click sounds as samples at [sampleRate]. The engine swaps the whole object for a copy on
 * every change, so the playback loop reads one consistent state per beat.
 */
data class MetronomeSettings(
    @JvmField val beats: List<BeatSound>,
    @JvmField val subdivision: Int,
    @JvmField val bpm: Int,
    @JvmField val accentSound: ShortArray,
    @JvmField val beatSound: ShortArray,
    @JvmField val offBeatSound: ShortArray,
    @JvmField val sampleRate: Int,
) {
    /**
     * Mask bits follow constructor order: 1 beats, 2 subdivision, 4 bpm, 8 accent, 16 beat, 32
     * off-beat, 64 sampleRate. A mask of 123 is 127 without 4, so only bpm comes from the
     * arguments, and the null arrays passed with it never reach !!. A cleared bit with a null
     * reference argument throws.
     */
    companion object {
        /** Java's form of copy with defaults: where bit i of [mask] is set, property i keeps the value of [s]. */
        @JvmStatic
        @JvmName("copy\$default")
        fun copyDefault(
            s: MetronomeSettings, beats: List<BeatSound>?, subdivision: Int, bpm: Int, accentSound: ShortArray?,
            beatSound: ShortArray?, offBeatSound: ShortArray?, sampleRate: Int, mask: Int,
        ) = MetronomeSettings(
            if (mask and 1 != 0) s.beats else beats!!,
            if (mask and 2 != 0) s.subdivision else subdivision,
            if (mask and 4 != 0) s.bpm else bpm,
            if (mask and 8 != 0) s.accentSound else accentSound!!,
            if (mask and 16 != 0) s.beatSound else beatSound!!,
            if (mask and 32 != 0) s.offBeatSound else offBeatSound!!,
            if (mask and 64 != 0) s.sampleRate else sampleRate,
        )
    }
}
