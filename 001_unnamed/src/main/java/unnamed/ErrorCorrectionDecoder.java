/*
 * Runs error correction in place over a run of codewords in a byte array, either over all of them
 * or over one of two interleaved halves. Corrected data codewords are written back to the same
 * positions.
 */
package unnamed;

public final class ErrorCorrectionDecoder {
    public final ErrorCorrector decoder = new ErrorCorrector(GaloisField.CODE_FIELD);

    // Mode 0 corrects all codewords; otherwise only every second one, starting at mode - 1.
    public final int decode(byte[] data, int start, int numDataCodewords, int numECCodewords, int mode) throws SingletonException {
        int total = numDataCodewords + numECCodewords;
        // Example: with 10 codewords and mode 2, the odd positions 1, 3, 5, 7 and 9 go to array
        // slots 0 to 4. Mode 1 takes positions 0, 2, 4, 6 and 8 instead.
        int divisor = mode == 0 ? 1 : 2;
        int[] iArr = new int[total / divisor];
        int i = 0;
        for (int i2 = 0; i2 < total; i2++) {
            if (mode == 0 || i2 % 2 == mode - 1) {
                // Masking with 255 turns the signed byte into a value from 0 to 255.
                iArr[i2 / divisor] = data[i2 + start] & 255;
            }
        }
        int corrected;
        try {
            // The error-correction count is divided by the same factor, because each half holds
            // half of the correction codewords.
            corrected = this.decoder.decode(numECCodewords / divisor, iArr);
        } catch (CorrectionException e) {
            // Any correction failure becomes the shared singleton exception, with no detail kept.
            throw SingletonException.getInstance();
        }
        // Only data codewords are copied back; the correction codewords in the array are left as
        // they were read.
        for (; i < numDataCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                data[i + start] = (byte) iArr[i / divisor];
            }
        }
        return corrected;
    }
}
