/*
 * Decodes a buffer into metadata holding a single EventRecord made of two strings, two longs and
 * the remaining bytes as a payload.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class RecordDecoder extends MetadataDecoderBase {
    @Override
    public final Metadata2 decode(InputFrame inputFrame, ByteBuffer byteBuffer) {
        return new Metadata2(new Metadata2.Entry[]{decodeRecord(new ByteReader(byteBuffer.array(), byteBuffer.limit()))});
    }

    public static EventRecord decodeRecord(ByteReader byteReader) {
        String firstText = byteReader.readString();
        // getClass() throws NullPointerException here if readString returned null, so both strings
        // are required.
        firstText.getClass();
        String secondText = byteReader.readString();
        secondText.getClass();
        long firstNumber = byteReader.readLong();
        long secondNumber = byteReader.readLong();
        // The payload copies everything from the reader's current position to its limit and is
        // empty when nothing is left.
        return new EventRecord(firstText, secondText, firstNumber, secondNumber, Arrays.copyOfRange(byteReader.data, byteReader.position, byteReader.limit));
    }

    public RecordDecoder() {
        super(0);
    }
}
