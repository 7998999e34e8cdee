/*
 * Walks a buffer of SEI messages and copies supported caption payloads to every given track
 * output. Each message's type and size are read, and the position then jumps to the end of that
 * payload, so unread or unsupported bytes never shift the next message. A size that cannot be
 * read, or that runs past the buffer, abandons the rest of the buffer. readCcData does the copying
 * and is called only after the header fields match the accepted constants.
 */
package unnamed;

/**
 * A reader of SEI messages carrying CEA caption data.
 */
public final class CeaSeiParser {

    /**
     * Reads SEI messages, outputting contained caption data to any target track output.
     *
     * @param psTime                   The buffered presentation timestamp.
     * @param seiBuffer                The data to be parsed.
     * @param ccTrackOutputs           Track outputs to write to.
     */
    public static void parseSeiNalUnits(
            long psTime,
            ParsableByteArray seiBuffer,
            TrackOutput[] ccTrackOutputs) {
        // Parsing stops once one byte or fewer remains, so a lone trailing byte is never read as a
        // message header.
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = 0;
            int b;
            // Type and size use a variable-length form in which each 0xFF byte adds 255 and
            // continues, e.g. bytes FF 05 give 255 + 5 = 260.
            do {
                if (seiBuffer.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                b = seiBuffer.readUnsignedByte();
                payloadType += b;
            } while (b == 0xFF);
            int payloadSize = 0;
            do {
                // If the type loop ran out of bytes, this loop also finds none left, so
                // payloadSize becomes -1 and the malformed branch below catches both cases.
                if (seiBuffer.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                b = seiBuffer.readUnsignedByte();
                payloadSize += b;
            } while (b == 0xFF);

            // Computed before validation; the malformed branch overwrites it with the limit so the
            // outer loop ends.
            int nextPayload = seiBuffer.position + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                LogUtils
                        .warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPayload = seiBuffer.limit;
            } else if (payloadType == 4
                    && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                // The provider code is a big-endian 16-bit value built from the next two bytes.
                int providerCode = (seiBuffer.readUnsignedByte() << 8) | seiBuffer.readUnsignedByte();
                int userIdentifier = 0;
                if (providerCode == 0x31) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                // This provider has one extra header byte before the caption data, which is
                // skipped.
                if (providerCode == 0x2F) {
                    seiBuffer.skipBytes(1);
                }

                boolean messageIsSupportedCeaCaption =
                        countryCode == 0xB5
                                && (providerCode == 0x31 || providerCode == 0x2F)
                                && userDataTypeCode == 0x03;
                if (providerCode == 0x31) {
                    messageIsSupportedCeaCaption &= userIdentifier == 0x47413934;
                }

                if (messageIsSupportedCeaCaption) {
                    readCcData(psTime, seiBuffer, ccTrackOutputs);
                }
            }

            // Jumping to the recorded boundary puts the next message at the right place however
            // many bytes readCcData consumed.
            seiBuffer.setPosition(nextPayload);
        }
    }

    public static void readCcData(
            long psTime, ParsableByteArray seiBuffer, TrackOutput[] ccTrackOutputs) {
        int ccDataHeader = seiBuffer.readUnsignedByte();
        // Only headers with the 0x40 bit set carry caption data; otherwise nothing is written.
        if ((ccDataHeader & 0x40) != 0) {
            seiBuffer.skipBytes(1);
            // The low five bits give the number of three-byte entries, e.g. header 0x45 gives 5 *
            // 3 = 15 bytes.
            int ccCount = (ccDataHeader & 0x1F) * 3;
            final int position = seiBuffer.position;
            for (final TrackOutput output : ccTrackOutputs) {
                // The position is reset for each output so every output reads the same caption
                // bytes.
                seiBuffer.setPosition(position);
                output.sampleData(ccCount, seiBuffer);
                // metadata is only written when a timestamp is given
                if (psTime != -9223372036854775807L) {
                    output.sampleMetadata(psTime, 1, ccCount, 0, null);
                }
            }
        }
    }
}
