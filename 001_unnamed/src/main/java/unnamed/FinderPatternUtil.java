/*
 * Locates a run-length pattern in a BitMatrix and tracks it across rows. findGuardRange scans one
 * row for consecutive runs whose widths match a reference pattern, scoring them with
 * patternVariance. findEdgePoints searches rows for a first match, walks up to its top row, and
 * then follows the match downward to report four corner points. It reuses one counters array
 * across all calls.
 */
package unnamed;

import java.util.Arrays;

public final class FinderPatternUtil {

    public static final int[] ORDER_A = {0, 4, 1, 5};
    public static final int[] ORDER_B = {6, 2, 7, 3};
    public static final int[] PATTERN_FINDER = {8, 1, 1, 1, 1, 1, 1, 3};
    public static final int[] PATTERN_CENTER = {7, 1, 1, 3, 1, 1, 1, 2, 1};
    public static final int[] ROTATIONS = {0, 180, 270, 90};

    public static int[] findGuardRange(BitMatrix bitMatrix, int minRow, int guardPos,
            int maxRow, int[] referencePattern, int[] counters) {
        // The caller reuses counters across calls, so they are zeroed first.
        Arrays.fill(counters, 0, counters.length, 0);
        int offset = minRow;
        int walkCount;
        // Backs the start up by at most three positions while the pixel there is set, so a run
        // that begins just before the requested start is measured whole.
        for (walkCount = 0; bitMatrix.get(offset, guardPos) && offset > 0; walkCount++) {
            if (walkCount >= 3) break;
            offset--;
        }
        int isWhiteNext = offset;
        int patternLen = referencePattern.length;
        int circuitIdx = 0;
        boolean isBlackPixels = false;
        int i = offset;
        for (; i < maxRow; i++) {
            // Counts runs of alternating pixel value. Because the flag starts false, the first
            // counter holds set pixels; it stays zero if the first pixel is unset.
            if (bitMatrix.get(i, guardPos) != isBlackPixels) {
                counters[circuitIdx]++;
            } else {
                if (circuitIdx == patternLen - 1) {
                    if (patternVariance(counters, referencePattern) < 0.42f) {
                        return new int[]{isWhiteNext, i};
                    }
                    // No match yet: the window slides by two runs, which keeps the first counter
                    // on a run of set pixels, and the start advances by the widths of the two
                    // dropped runs.
                    isWhiteNext += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, circuitIdx - 1);
                    counters[circuitIdx - 1] = 0;
                    counters[circuitIdx] = 0;
                    circuitIdx--;
                } else {
                    circuitIdx++;
                }
                counters[circuitIdx] = 1;
                isBlackPixels = !isBlackPixels;
            }
        }
        // The scan ended inside the last run, so that run is checked too, with i - 1 as the last
        // scanned position.
        if (circuitIdx == patternLen - 1) {
            if (patternVariance(counters, referencePattern) < 0.42f) {
                return new int[]{isWhiteNext, i - 1};
            }
        }
        return null;
    }

    public static ResultPoint[] findEdgePoints(BitMatrix bitMatrix, int imgWidth, int imgHeight,
            int minRow, int guardCol, int maxRow, int[] referencePattern) {
        ResultPoint[] result = new ResultPoint[4];
        int foundTop = minRow;
        int[] counters = new int[referencePattern.length];
        boolean foundLeftRight = false;
        while (foundTop < imgWidth) {
            int[] range = findGuardRange(bitMatrix, guardCol, foundTop, imgHeight, referencePattern, counters);
            if (range != null) {
                // 向上回退到仍能匹配的最上一行
                while (foundTop > 0) {
                    int[] previousRange = findGuardRange(bitMatrix, guardCol, foundTop - 1, imgHeight, referencePattern, counters);
                    if (previousRange == null) {
                        break;
                    }
                    range = previousRange;
                    foundTop--;
                }
                result[0] = new ResultPoint(range[0], foundTop);
                result[1] = new ResultPoint(range[1], foundTop);
                foundLeftRight = true;
                break;
            }
            // Before a first match, rows are sampled five apart; the upward walk above recovers
            // the rows that were skipped.
            foundTop += 5;
        }
        int lastRow = foundTop + 1;
        if (foundLeftRight) {
            int[] prevRange = new int[]{(int) result[0].x, (int) result[1].x};
            int skipped = 0;
            for (; lastRow < imgWidth; lastRow++) {
                // Each following row is scanned from the previous start. The row extends the
                // pattern only if both ends moved by less than 5 pixels.
                int[] currentRange = findGuardRange(bitMatrix, prevRange[0], lastRow, imgHeight, referencePattern, counters);
                if (currentRange != null
                        && Math.abs(prevRange[0] - currentRange[0]) < 5
                        && Math.abs(prevRange[1] - currentRange[1]) < 5) {
                    prevRange = currentRange;
                    skipped = 0;
                } else {
                    // Up to 26 consecutive misses are tolerated; the 27th ends the search.
                    if (skipped > 25) {
                        break;
                    }
                    skipped++;
                }
            }
            // Backs up to the last accepted row. With matches through row 100 and misses from 101,
            // the break comes at 127 with skipped at 26, giving 127 - 27 = 100.
            lastRow -= skipped + 1;
            result[2] = new ResultPoint(prevRange[0], lastRow);
            result[3] = new ResultPoint(prevRange[1], lastRow);
        }
        // maxRow acts as a minimum height in rows; a shorter match, or no match, yields four
        // nulls.
        if (lastRow - foundTop < maxRow) {
            Arrays.fill(result, null);
        }
        return result;
    }

    /**
     * @param counters 读取到的宽度数据
     * @param referencePattern 标准的宽度数据
     * @return 浮点数，平均偏差；不匹配时为无穷大
     */
    public static float patternVariance(int[] counters, final int[] referencePattern) {
        float unitBarWidth = 0.0f;
        float patternVariance = 0.0f;
        int i = 0;
        int len = counters.length;
        int total = 0;
        int patternLength = 0; // 数据总和、标准总和
        while (i < len) {
            total += counters[i];
            patternLength += referencePattern[i];
            i++;
        }
        // Fewer pixels than modules would mean a unit width under one pixel, so the input is
        // rejected.
        if (total < patternLength) {
            return Float.POSITIVE_INFINITY;
        }
        unitBarWidth = total / (float) patternLength;
        float maxIndividualVariance = 0.8f * unitBarWidth; // 最大容忍误差
        for (int x = 0; x < len; x++) {
            float counter = counters[x];
            float scaledPattern = referencePattern[x] * unitBarWidth;
            float variance = counter > scaledPattern ? counter - scaledPattern
                    : scaledPattern - counter;
            if (variance > maxIndividualVariance) {
                return Float.POSITIVE_INFINITY;
            }
            patternVariance += variance;
        }
        // Returns the summed deviation divided by the total width. For counters {9,1,1,1,1,1,1,3}
        // against PATTERN_FINDER, the unit is 18/17 ≈ 1.059, the deviations sum to about 1.059,
        // and the result is about 0.059, under the 0.42 cutoff.
        return patternVariance / total;
    }
}
