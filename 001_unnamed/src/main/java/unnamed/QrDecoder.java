/*
 * Decodes a QR Code symbol from a sampled bit matrix into text, raw data bytes and metadata.
 * decode makes one attempt through decodeBody and, if that throws lj0 or hB, retries once on the
 * same cu after mirroring the matrix across its diagonal. decodeBody undoes the mask, marks the
 * regions that carry no data, reads codewords in the standard zigzag column order, splits them
 * back into error-correction blocks, passes each block to the shared TH instance, then parses the
 * data segments by mode indicator. The TH field is the only state kept between calls.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Map;

public final class QrDecoder {
    /**
     * Created once per instance and reused for every block of every decode.
     */
    public final TH reedSolomonDecoder = new TH(mo0.l);

    public final IO decode(au bitMatrix, Map<eO, ?> hints) throws lj0, hB {
        cu data = new cu(bitMatrix);
        // The first attempt throws at most once, so exactly one of fex and checksumEx is set if
        // the code reaches the retry.
        lj0 fex = null;
        hB checksumEx = null;
        try {
            // Any exception other than lj0 or hB escapes here without a retry.
            return decodeBody(data, hints);
        } catch (lj0 fe) {
            fex = fe;
        } catch (hB ce) {
            checksumEx = ce;
        }

        try {
            // Retry with the matrix transposed
            data.d();
            // The first attempt's data.b and data.c values are dropped before the retry calls
            // data.c() and data.b() again.
            data.b = null;
            data.c = null;
            data.d = true;
            data.c();
            data.b();
            au matrix = data.a;

            // Only cells with x greater than y are visited, so each off-diagonal pair is handled
            // once and the diagonal is left alone; a pair is touched only when its two cells
            // differ.
            for (int y = 0; y < matrix.d; ++y) {
                for (int x = y + 1; x < matrix.e; ++x) {
                    if (matrix.b(y, x) != matrix.b(x, y)) {
                        matrix.a(x, y);
                        matrix.a(y, x);
                    }
                }
            }

            IO result = decodeBody(data, hints);
            // Only a result from the retry gets a new Mu1 in g.
            result.g = new Mu1();
            return result;
        } catch (lj0 | hB ignored) {
            // The retry's own exception is dropped; the caller sees the first attempt's failure,
            // lj0 or hB as it was caught.
            if (fex != null) {
                throw fex;
            } else {
                throw checksumEx;
            }
        }
    }

    public final IO decodeBody(cu data, Map<eO, ?> hints) throws lj0, hB {
        Nl2 ddata = data.c();
        m60 eccLevel = data.b().a;
        oj0 formatInfo = data.b();
        Nl2 version = data.c();
        // formatInfo.b indexes PM.values(), so it must be below the number of patterns PM
        // declares.
        PM dataMask = PM.values()[formatInfo.b];
        au bits = data.a;
        // dimension comes from the bit matrix, while the grid marked below is sized from
        // version.a; the reading loop expects the two to agree.
        int dimension = bits.e;

        // Remove the data mask
        for (int i = 0; i < dimension; i++) {
            for (int j = 0; j < dimension; j++) {
                if (dataMask.b(i, j)) {
                    bits.a(j, i);
                }
            }
        }

        // Mark the regions that carry no data
        int sizeExtra = version.a * 4;
        // For version.a = 1, sizeExtra is 4 and size is 21; for version.a = 2 size is 25.
        int size = sizeExtra + 17;
        int totalCodewords = version.d;
        au functionPattern = new au(size, size);
        functionPattern.i(0, 0, 9, 9);
        // farOffset equals size - 8, e.g. 13 for size 21, so these regions start 8 cells before
        // the far edges, opposite the 9-by-9 corner at the origin.
        int farOffset = sizeExtra + 9;
        functionPattern.i(farOffset, 0, 8, 9);
        functionPattern.i(0, farOffset, 9, 8);
        int[] alignmentCenters = version.b;
        int centerCount = alignmentCenters.length;
        for (int x = 0; x < centerCount; x++) {
            int top = alignmentCenters[x] - 2;
            for (int y = 0; y < centerCount; y++) {
                // The center pairs (first, first), (first, last) and (last, first) are skipped
                // because they coincide with the corner regions; with centers {6, 18} only pair
                // (1, 1) remains, a 5-by-5 block starting at (16, 16).
                if ((x != 0 || y != 0 && y != centerCount - 1) && (x != centerCount - 1 || y != 0)) {
                    functionPattern.i(alignmentCenters[y] - 2, top, 5, 5);
                }
            }
        }
        functionPattern.i(6, 9, 1, sizeExtra);
        functionPattern.i(9, 6, sizeExtra, 1);
        // Symbols with version.a above 6 carry two 6-by-3 version-information areas, so those are
        // marked too.
        if (version.a > 6) {
            int versionOffset = sizeExtra + 6;
            functionPattern.i(versionOffset, 0, 3, 6);
            functionPattern.i(0, versionOffset, 6, 3);
        }

        // Read the codewords column pair by column pair, alternating direction
        byte[] rawCodewords = new byte[totalCodewords];
        int lastIndex = dimension - 1;
        boolean readingUp = true;
        int resultOffset = 0;
        int bitsRead = 0;
        int currentByte = 0;
        // For dimension 21 the column pairs are (20, 19), (18, 17) down to (8, 7); col 6 becomes
        // 5, giving (5, 4), (3, 2) and (1, 0), so column 6 is never read.
        for (int col = lastIndex; col > 0; col -= 2) {
            if (col == 6) {
                col--;
            }
            for (int count = 0; count < dimension; count++) {
                // The first pair is read bottom to top, and readingUp flips after each pair.
                int row = readingUp ? lastIndex - count : count;
                for (int c = 0; c < 2; c++) {
                    int x = col - c;
                    if (!functionPattern.b(x, row)) {
                        bitsRead++;
                        // Bits are packed most significant first, so the first cell read becomes
                        // bit 7 of its codeword.
                        currentByte <<= 1;
                        if (bits.b(x, row)) {
                            currentByte |= 1;
                        }
                        if (bitsRead == 8) {
                            rawCodewords[resultOffset] = (byte) currentByte;
                            resultOffset++;
                            bitsRead = 0;
                            currentByte = 0;
                        }
                    }
                }
            }
            readingUp ^= true;
        }
        // A whole-codeword count other than version.d means the grid does not match this version
        // and is reported as lj0; fewer than 8 leftover bits are ignored.
        if (resultOffset != totalCodewords) {
            throw lj0.a();
        }
        if (totalCodewords != ddata.d) {
            throw new IllegalArgumentException();
        }

        // Block layout depends on the error-correction level: ddata.c has one entry per level,
        // indexed by its ordinal.
        Nl2.b brs = ddata.c[eccLevel.ordinal()];
        Nl2.a[] blocks = brs.b;
        int ecwc = brs.a;
        int blockCount = 0;

        for (Nl2.a brsb : blocks) {
            blockCount += brsb.a;
        }

        KM[] correctedData = new KM[blockCount];
        int blockIndex = 0;

        for (Nl2.a brsb : blocks) {
            for (int iBlock = 0; iBlock < brsb.a; ++iBlock) {
                int numDataCodewords = brsb.b;
                // Each block holds its data codewords followed by ecwc error-correction codewords,
                // so blocks differ in length only by their data count.
                byte[] byteArray = new byte[ecwc + numDataCodewords];
                correctedData[blockIndex] = new KM(numDataCodewords, byteArray);
                blockIndex++;
            }
        }

        int shorterLength = correctedData[0].b.length;
        int longerStart;
        // Scans from the end for the last block as long as block 0, then longerStart points just
        // past it, which assumes shorter blocks come first. With lengths {26, 26, 27, 27} the scan
        // stops at index 1, giving 2; if all blocks are equal it becomes blockCount and no block
        // gets an extra byte.
        for (longerStart = blockCount - 1; longerStart >= 0 && correctedData[longerStart].b.length != shorterLength; longerStart--) {
        }
        longerStart++;

        int shorterDataLength = shorterLength - ecwc;
        int currentCodeword = 0;

        // Codewords are interleaved, with byte k of every block before byte k+1 of any block. With
        // blocks of 26 and 27 bytes and ecwc 22, shorterDataLength is 4, so the first 8 codewords
        // fill data rows 0 to 3, alternating between the blocks.
        for (int rowIndex = 0; rowIndex < shorterDataLength; ++rowIndex) {
            for (int colIndex = 0; colIndex < blockIndex; ++colIndex) {
                correctedData[colIndex].b[rowIndex] = rawCodewords[currentCodeword++];
            }
        }

        // Longer blocks carry one extra data byte, taken after all shared data rows and only for
        // blocks at or after longerStart.
        for (int colIndex = longerStart; colIndex < blockIndex; ++colIndex) {
            correctedData[colIndex].b[shorterDataLength] = rawCodewords[currentCodeword++];
        }

        int maxLength = correctedData[0].b.length;

        for (int colIndex = shorterDataLength; colIndex < maxLength; ++colIndex) {
            for (int rowIndex = 0; rowIndex < blockIndex; ++rowIndex) {
                // maxLength is block 0's length, so this loop covers exactly ecwc rows of
                // error-correction bytes, which sit one index further along in longer blocks.
                int i = rowIndex < longerStart ? colIndex : colIndex + 1;
                correctedData[rowIndex].b[i] = rawCodewords[currentCodeword++];
            }
        }

        int totalDataBytes = 0;

        for (int i = 0; i < blockCount; ++i) {
            totalDataBytes += correctedData[i].a;
        }

        byte[] resultBytes = new byte[totalDataBytes];
        int errorsCorrected = 0;
        int byteOffset = 0;

        for (int codewordNum = 0; codewordNum < blockCount; ++codewordNum) {
            KM dataBlock = correctedData[codewordNum];
            byte[] codewordBytes = dataBlock.b;
            int numDataCodewords = dataBlock.a;
            int numCodewords = codewordBytes.length;
            int[] codewordsInts = new int[numCodewords];

            for (int j = 0; j < numCodewords; ++j) {
                // Masking with 0xff maps the signed bytes to 0 to 255, e.g. byte -1 becomes 255.
                codewordsInts[j] = codewordBytes[j] & 0xff;
            }

            int corrected;
            try {
                // The first argument is the block's error-correction count; an Oy1 from this call
                // becomes hB and ends the decode with no partial result.
                corrected = reedSolomonDecoder.a(codewordBytes.length - numDataCodewords, codewordsInts);
            } catch (Oy1 ignored) {
                throw hB.a();
            }

            // Only the data part of codewordsInts is copied back, and only that part reaches
            // resultBytes, in block order.
            for (int i = 0; i < numDataCodewords; ++i) {
                codewordBytes[i] = (byte)codewordsInts[i];
            }

            errorsCorrected += corrected;

            for (int i = 0; i < numDataCodewords; ++i) {
                resultBytes[byteOffset++] = codewordBytes[i];
            }
        }

        char[] alphanumericChars = jO.a;
        eu bitSource = new eu(resultBytes);
        StringBuilder builder = new StringBuilder(50);
        ArrayList byteSegments = new ArrayList<>(1);
        // symbolSequence and parityData stay -1 unless a structured-append header appears.
        int symbolSequence = -1;
        int parityData = -1;
        boolean fc1InEffect = false;
        boolean hasFnc1First = false;
        boolean hasFnc1Second = false;
        zA charsetEci = null;
        try {
            JR0 mode;
            do {
                // Fewer than 4 remaining bits count as an end marker, not as an error.
                if (bitSource.a() < 4) {
                    mode = JR0.TERMINATOR;
                } else {
                    // The 4-bit values 6, 10, 11, 12, 14 and 15 have no mode and throw
                    // IllegalArgumentException, which the catch below turns into lj0.
                    switch (bitSource.b(4)) {
                        case 0:
                            mode = JR0.TERMINATOR;
                            break;
                        case 1:
                            mode = JR0.NUMERIC;
                            break;
                        case 2:
                            mode = JR0.ALPHANUMERIC;
                            break;
                        case 3:
                            mode = JR0.STRUCTURED_APPEND;
                            break;
                        case 4:
                            mode = JR0.BYTE;
                            break;
                        case 5:
                            mode = JR0.FNC1_FIRST_POSITION;
                            break;
                        case 7:
                            mode = JR0.ECI;
                            break;
                        case 8:
                            mode = JR0.KANJI;
                            break;
                        case 9:
                            mode = JR0.FNC1_SECOND_POSITION;
                            break;
                        case 13:
                            mode = JR0.HANZI;
                            break;
                        default:
                            throw new IllegalArgumentException();
                    }
                }
                switch (mode) {
                    case TERMINATOR:
                        break;
                    case FNC1_FIRST_POSITION:
                        fc1InEffect = true;
                        hasFnc1First = true;
                        break;
                    case FNC1_SECOND_POSITION:
                        fc1InEffect = true;
                        hasFnc1Second = true;
                        break;
                    case STRUCTURED_APPEND:
                        if (bitSource.a() < 16) {
                            throw lj0.a();
                        }
                        // Sequence and parity take 8 bits each, hence the 16-bit check.
                        symbolSequence = bitSource.b(8);
                        parityData = bitSource.b(8);
                        break;
                    case ECI: {
                        int firstByte = bitSource.b(8);
                        int value;
                        // The ECI designator takes one, two or three bytes depending on its
                        // leading bits: 0xxxxxxx gives 7 value bits, 10xxxxxx gives 14 and
                        // 110xxxxx gives 21. For example 0x81 followed by 0x02 gives (0x01 << 8) |
                        // 0x02 = 258, and a first byte starting with 111 is rejected.
                        if ((firstByte & 0x80) == 0) {
                            value = firstByte & 0x7f;
                        } else if ((firstByte & 0xc0) == 128) {
                            value = (firstByte & 0x3f) << 8 | bitSource.b(8);
                        } else {
                            if ((firstByte & 0xe0) != 192) {
                                throw lj0.a();
                            }
                            value = bitSource.b(16) | (firstByte & 0x1f) << 16;
                        }
                        charsetEci = zA.a(value);
                        // A null from zA.a fails the whole decode.
                        if (charsetEci == null) {
                            throw lj0.a();
                        }
                        break;
                    }
                    case HANZI: {
                        int subset = bitSource.b(4);
                        int hanziCount = bitSource.b(mode.a(ddata));
                        // Only subset 1 appends text; for other subsets the count is read and
                        // nothing is appended.
                        if (subset == 1) {
                            jO.c(bitSource, builder, hanziCount);
                        }
                        break;
                    }
                    default: {
                        int count = bitSource.b(mode.a(ddata));
                        switch (mode) {
                            case NUMERIC:
                                jO.d(bitSource, builder, count);
                                break;
                            case ALPHANUMERIC:
                                jO.a(bitSource, builder, count, fc1InEffect);
                                break;
                            case BYTE:
                                jO.b(bitSource, builder, count, charsetEci, byteSegments, hints);
                                break;
                            case KANJI: {
                                // Each Kanji character takes 13 bits, so count * 13 must not
                                // exceed the remaining bits.
                                if (count * 13 > bitSource.a()) {
                                    throw lj0.a();
                                }
                                byte[] buffer = new byte[count * 2];
                                int offset = 0;
                                for (; count > 0; count--) {
                                    int twoBytes = bitSource.b(13);
                                    // Each 13-bit value splits into a high part (value / 192) and
                                    // a low part (value % 192), then 0x8140 is added below 0x1F00
                                    // and 0xC140 otherwise, as QR Kanji mode specifies; e.g. 200
                                    // gives 0x0108, plus 0x8140 is 0x8248.
                                    int assembled = twoBytes / 192 << 8 | twoBytes % 192;
                                    int shifted = assembled + (assembled < 7936 ? 33088 : 49472);
                                    buffer[offset] = (byte) (shifted >> 8);
                                    buffer[offset + 1] = (byte) shifted;
                                    offset += 2;
                                }
                                Charset charset = n32.b;
                                builder.append(new String(buffer, charset));
                                break;
                            }
                            default:
                                throw lj0.a();
                        }
                        break;
                    }
                }
            } while (mode != JR0.TERMINATOR);
        } catch (IllegalArgumentException e) {
            throw lj0.a();
        }

        // Gives 1, 3 or 5 without an ECI and 2, 4 or 6 with one, and FNC1 first takes precedence
        // over second; an ECI with FNC1 first gives 4.
        int symbologyModifier = charsetEci != null
                ? hasFnc1First ? 4 : hasFnc1Second ? 6 : 2
                : hasFnc1First ? 3 : hasFnc1Second ? 5 : 1;
        String text = builder.toString();
        // byteSegments is passed as null when no byte segment was recorded.
        ArrayList segments = byteSegments.isEmpty() ? null : byteSegments;
        String ecLevelName = eccLevel.toString();
        IO result = new IO(resultBytes, text, segments, ecLevelName, symbolSequence, parityData, symbologyModifier);
        result.e = errorsCorrected;
        return result;
    }
}
