package unnamed;

/**
 * <p>Decodes EAN-13 barcodes.</p>
 *
 */
public final class EanUpcReader extends UpcEanReaderBase {

    /**
     * The index is the implied first digit. The value is a 6-bit mask of which left-half digits
     * used G patterns, with the first of them in bit 5. Example: 11 = 0b001011 means digits 3, 5
     * and 6 used G, giving first digit 1.
     */
    public static final int[] PARITY_PATTERNS = {
            0, 11, 13, 14, 19, 25, 28, 21, 22, 26
    };
    public final int[] decodeCounters = new int[4];

    @Override
    public final int decodeRow(BitRow row,
                               int[] startGuardRange,
                               StringBuilder resultString) throws BarcodeNotFoundException {
        int endStart = startGuardRange[1];
        int end = row.size;

        int[] decodeCounters = this.decodeCounters;
        // The counters are shared across calls and must be cleared first.
        decodeCounters[0] = 0;
        decodeCounters[1] = 0;
        decodeCounters[2] = 0;
        decodeCounters[3] = 0;
        int lgPatternFound = 0;

        // A result of 10 or more marks a G pattern, and % 10 gives the digit.
        for (int x = 0; x < 6 && endStart < end; x++) {
            int bestMatch = UpcEanReaderBase.decodeDigit(row, decodeCounters, endStart, UpcEanReaderBase.L_AND_G_PATTERNS);
            resultString.append((char) ('0' + bestMatch % 10));
            for (int counter : decodeCounters) {
                endStart += counter;
            }
            if (bestMatch >= 10) {
                lgPatternFound |= 1 << (5 - x);
            }
        }

        determineFirstDigit(resultString, lgPatternFound);

        int[] middleRange = UpcEanReaderBase.findGuardPattern(row, endStart, true, UpcEanReaderBase.MIDDLE_PATTERN, new int[5]);
        endStart = middleRange[1];

        for (int x = 0; x < 6 && endStart < end; x++) {
            int bestMatch = UpcEanReaderBase.decodeDigit(row, decodeCounters, endStart, UpcEanReaderBase.L_PATTERNS);
            resultString.append((char) ('0' + bestMatch));
            for (int counter : decodeCounters) {
                endStart += counter;
            }
        }

        // Returns the row offset just past the last decoded digit. Both loops stop early at the
        // row end, leaving fewer digits.
        return endStart;
    }


    @Override
    public final BarcodeFormat getBarcodeFormat() {
        return BarcodeFormat.EAN_13;
    }

    /**
     * Based on pattern of odd-even ('L' and 'G') patterns used to encoded the explicitly-encoded
     * digits in a barcode, determines the implicitly encoded first digit and adds it to the
     * result string.
     *
     * @param resultString string to insert decoded first digit into
     * @param lgPatternFound int whose bits indicates the pattern of odd/even L/G patterns used to
     *  encode digits
     * @throws BarcodeNotFoundException if first digit cannot be determined
     */
    private static void determineFirstDigit(StringBuilder resultString, int lgPatternFound) throws BarcodeNotFoundException {
        for (int d = 0; d < 10; d++) {
            if (lgPatternFound == PARITY_PATTERNS[d]) {
                resultString.insert(0, (char) ('0' + d));
                return;
            }
        }
        // No table entry matches the mask, so no first digit can be determined.
        throw BarcodeNotFoundException.getInstance();
    }

}
