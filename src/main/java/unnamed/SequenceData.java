package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

public final class SequenceData {

    public final int[] indices;
    public final TrackGroupArray[] tracks;
    public final int[][][] tables;

    public final int count;
    public final int[] flags;

    public final TrackGroupArray fallback;

    public SequenceData(int[] indices, TrackGroupArray[] tracks,
            int[] flags, int[][][] tables,
            TrackGroupArray fallback) {
        this.indices = indices;
        this.tracks = tracks;
        this.tables = tables;
        this.flags = flags;
        this.fallback = fallback;
        // count always equals indices.length. A null indices array throws NullPointerException.
        this.count = indices.length;
    }
}
