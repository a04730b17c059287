/*
 * Holds the current filter choices; isSet decides whether a string field narrows the list, and
 * hasBpmRange whether the BPM range does.
 */
package unnamed;

import com.zenririo.loopz.R;

/**
 * What the loop list is narrowed to. An empty genre or time signature, or the "All" option, means
 * no filter on that field; 50 to 220 is the full BPM range; a null pack means every pack.
 */
public final class LoopFilter {
    public StringProvider strings;
    public String genre;
    public String timeSignature;
    public int minBpm;
    public int maxBpm;
    public boolean favoritesOnly;
    public PackType pack;

    public final boolean isSet(String value) {
        // strings must be set before this is called, because it supplies the localized All text.
        return value != null && !value.isEmpty() && !value.equals(strings.getString(R.string.all));
    }

    public final boolean hasBpmRange() {
        // For example, 60 to 220 is a range, while 50 to 220 is not.
        return minBpm > 50 || maxBpm < 220;
    }

    public final void setGenre(String genre) {
        this.genre = genre;
    }

    public final void setTimeSignature(String timeSignature) {
        this.timeSignature = timeSignature;
    }
}
