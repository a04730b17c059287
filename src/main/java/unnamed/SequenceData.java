package unnamed;

public final class SequenceData {

    public final int[] indices;
    public final Track[] tracks;
    public final int[][][] tables;

    public final int count;
    public final int[] flags;

    public final Track fallback;

    public SequenceData(int[] indices, Track[] tracks,
            int[] flags, int[][][] tables,
            Track fallback) {
        this.indices = indices;
        this.tracks = tracks;
        this.tables = tables;
        this.flags = flags;
        this.fallback = fallback;
        // count always equals indices.length. A null indices array throws NullPointerException.
        this.count = indices.length;
    }
}
