/*
 * Finds a threshold between the two dominant peaks of a histogram; findThreshold is static and
 * uses none of the instance fields.
 */
package unnamed;

public final class HistogramAnalyzer{
    public static final byte[] EMPTY = new byte[0];
    public final PixelSource allocator;
    public OutputFormat outputFormat;
    public byte[] buffer;
    public final int[] histogram = new int[32];

    public HistogramAnalyzer(PixelSource allocator){
        this.allocator = allocator;
        this.buffer = EMPTY;
    }

    /**
     * Takes the tallest bucket as one peak, and the bucket with the largest count times squared
     * distance from it as the other. It then picks the valley between them that is far from the
     * first peak and low in count, and returns its index times 8. Throws when the peaks are
     * numBuckets / 16 buckets apart or less, which includes an all-zero histogram.
     */
    public static int findThreshold(int[] histogram) throws PatternNotFoundException {
        int numBuckets = histogram.length;
        int firstPeak = 0;
        int firstPeakSize = 0;
        for (int x = 0; x < numBuckets; x++) {
            if (histogram[x] > firstPeakSize) {
                firstPeak = x;
                firstPeakSize = histogram[x];
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (int x = 0; x < numBuckets; x++) {
            int distanceToBiggerPeak = x - firstPeak;
            int score = histogram[x] * distanceToBiggerPeak * distanceToBiggerPeak;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }

        if (firstPeak > secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        if (secondPeak - firstPeak <= numBuckets / 16) {
            throw PatternNotFoundException.getInstance();
        }

        int bestThreshold = secondPeak - 1;
        int bestScore = -1;
        // Example with 32 buckets: peaks at 5 and 20 are 15 apart, above the limit of 2, so
        // buckets 19 down to 6 are scored; bestThreshold starts at secondPeak - 1 for the case
        // where no bucket lies between the peaks.
        for (int x = secondPeak - 1; x > firstPeak; x--) {
            int fromFirst = x - firstPeak;
            int score =
                    fromFirst
                            * fromFirst
                            * (secondPeak - x)
                            * (firstPeakSize - histogram[x]);
            if (score > bestScore) {
                bestThreshold = x;
                bestScore = score;
            }
        }

        // Shifting left by 3 multiplies the bucket index by 8, so bucket 12 yields 96.
        return bestThreshold << 3;
    }
}
