package unnamed;

import androidx.media3.exoplayer.source.TrackGroupArray;

/**
 * The track mapping of media3's MappingTrackSelector.MappedTrackInfo: per renderer its track type,
 * track groups, mixed-MIME adaptive support and format supports, and the groups no renderer takes.
 */
public final class SequenceData {

    public final int[] rendererTrackTypes;
    public final TrackGroupArray[] rendererTrackGroups;
    public final int[][][] rendererFormatSupports;

    public final int rendererCount;
    public final int[] rendererMixedMimeTypeAdaptiveSupports;

    public final TrackGroupArray unmappedTrackGroups;

    public SequenceData(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups,
            int[] rendererMixedMimeTypeAdaptiveSupports, int[][][] rendererFormatSupports,
            TrackGroupArray unmappedTrackGroups) {
        this.rendererTrackTypes = rendererTrackTypes;
        this.rendererTrackGroups = rendererTrackGroups;
        this.rendererFormatSupports = rendererFormatSupports;
        this.rendererMixedMimeTypeAdaptiveSupports = rendererMixedMimeTypeAdaptiveSupports;
        this.unmappedTrackGroups = unmappedTrackGroups;
        // Always rendererTrackTypes.length; a null rendererTrackTypes throws NullPointerException.
        this.rendererCount = rendererTrackTypes.length;
    }
}
