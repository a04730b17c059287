package unnamed

/** The sound of one beat of the bar: SOUND_1 the accent, SOUND_2 a plain beat, SILENCE none. */
enum class BeatSound { SOUND_1, SOUND_2, SILENCE }
