/*
 * Compares intervals between timestamped samples with the first interval and reports readiness
 * after warmup. addSample keeps running sums and per-slot outlier flags. reset clears the counts
 * so warmup starts over.
 */
package unnamed;

import java.util.Arrays;

public final class FrameIntervalTracker {

    private static final long WARMUP_TARGET = 15;
    /**
     * An interval counts as an outlier when it differs from the first interval by more than
     * 1,000,000 ns (1 ms).
     */
    private static final long OUTLIER_THRESHOLD_NS = 1000000;

    public long startTime;
    public long lastTime;
    public long sampleCount;
    public long firstInterval;
    public long validCount;
    public long intervalSum;
    public final boolean[] outlierFlags = new boolean[(int) WARMUP_TARGET];
    public int outlierCount;

    public final boolean isReady() {
        // Ready from the 16th sample onward, and only while no slot is flagged.
        return sampleCount > (WARMUP_TARGET) && outlierCount == 0;
    }

    public final void addSample(long timeNs) {
        if (sampleCount == 0) {

            startTime = timeNs;
        } else if (sampleCount == 1) {

            firstInterval = timeNs - startTime;
            intervalSum = firstInterval;
            validCount = 1;
        } else {

            long interval = timeNs - lastTime;
            // Slots cycle through 15 positions, so samples 2 and 17 share slot 2. A flag clears
            // only when a later sample on the same slot falls within the threshold.
            int slot = (int) (sampleCount % WARMUP_TARGET);
            if (Math.abs(interval - firstInterval) > OUTLIER_THRESHOLD_NS) {
                if (!outlierFlags[slot]) {
                    outlierFlags[slot] = true;
                    outlierCount++;
                }
            } else {
                validCount++;
                intervalSum += interval;
                if (outlierFlags[slot]) {
                    outlierFlags[slot] = false;
                    outlierCount--;
                }
            }
        }
        sampleCount++;
        lastTime = timeNs;
    }

    /**
     * startTime, lastTime and firstInterval are not cleared here; the next two samples
     * overwrite them.
     */
    public final void reset() {
        sampleCount = 0;
        validCount = 0;
        intervalSum = 0;
        outlierCount = 0;
        Arrays.fill(outlierFlags, false);
    }

}
