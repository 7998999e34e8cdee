/*
 * Reads one emoji's record out of a shared metadata buffer. getTableReader finds the record at
 * index in the metadata's list of offsets and points a per-thread reader at it; getCodepointAt and
 * toString then read the record's fields through that reader. Because the reader is reused per
 * thread, each getTableReader call overwrites what the previous call on that thread set, so its
 * fields must be read before another EmojiMetadata on the same thread asks for the reader.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * One reader per thread, created on first use, so threads never share its position fields and
     * lookups do not allocate after the first.
     */
    public static final ThreadLocal<ParsedCache> threadLocalCache = new ThreadLocal<>();
    public volatile int cachedOffset = 0;

    /**
     * Position of this record in the metadata's list of records.
     */
    public final int index;
    public final androidx.emoji2.text.h metadata;

    public EmojiMetadata(androidx.emoji2.text.h metadata, int index) {
        this.metadata = metadata;
        this.index = index;
    }

    public int getCodepointAt(int codepointIndex) {
        Table tableReader = getTableReader();
        // Field 16 holds the codepoints vector.
        int fieldOffset = tableReader.offset(16);
        if (fieldOffset != 0) {
            ByteBuffer byteBuffer = tableReader.buffer;
            int vectorPosition = tableReader.position + fieldOffset;
            // The int at vectorPosition is an offset to the vector, whose 4-byte length comes
            // first and whose elements are 4 bytes each; with vectorPosition 100, a stored offset
            // of 20 and index 2, the int is read at 100 + 20 + 4 + 8 = 132.
            return byteBuffer.getInt((codepointIndex * 4) + byteBuffer.getInt(vectorPosition) + vectorPosition + 4);
        }
        // An absent field reads as codepoint 0.
        return 0;
    }

    public ParsedCache getTableReader() {
        ThreadLocal<ParsedCache> threadLocal = threadLocalCache;
        ParsedCache parsedCache = threadLocal.get();
        if (parsedCache == null) {
            ParsedCache newCache = new ParsedCache();
            parsedCache = newCache;
            threadLocal.set(newCache);
        }
        Table table = this.metadata.a;
        // An offset of 0 means the list field is absent.
        int listOffset = table.offset(6);
        if (listOffset != 0) {
            int listPosition = listOffset + table.position;
            int entryOffset = this.index * 4;
            ByteBuffer byteBuffer = table.buffer;
            // The slot sits after the list's 4-byte length, index × 4 bytes in; with listPosition
            // 40, a stored offset of 8 and index 3, the slot is at 40 + 8 + 4 + 12 = 64.
            int entryPosition = byteBuffer.getInt(listPosition) + listPosition + 4 + entryOffset;
            int relativeOffset = byteBuffer.getInt(entryPosition);
            // Each slot holds an offset relative to the slot itself, giving the record's absolute
            // position.
            int tablePosition = relativeOffset + entryPosition;
            ByteBuffer tableBuffer = table.buffer;
            parsedCache.buffer = tableBuffer;
            if (tableBuffer != null) {
                parsedCache.position = tablePosition;
                // The record starts with an int giving the distance back to its vtable, whose
                // first short is the vtable's size.
                int vtableOffset = tablePosition - tableBuffer.getInt(tablePosition);
                parsedCache.vtableOffset = vtableOffset;
                parsedCache.vtableSize = parsedCache.buffer.getShort(vtableOffset);
            } else {
                // Without a buffer the reader is zeroed.
                parsedCache.position = 0;
                parsedCache.vtableOffset = 0;
                parsedCache.vtableSize = 0;
            }
        }
        return parsedCache;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        Table tableReader = getTableReader();
        int idOffset = tableReader.offset(4);
        // The id is printed in hex, or 0 when the field is absent.
        sb.append(Integer.toHexString(idOffset != 0 ? tableReader.buffer.getInt(idOffset + tableReader.position) : 0));
        sb.append(", codepoints:");
        Table tableReader2 = getTableReader();
        int codepointsOffset = tableReader2.offset(16);
        int codepointCount;
        if (codepointsOffset != 0) {
            int vectorPosition = codepointsOffset + tableReader2.position;
            int lengthPosition = tableReader2.buffer.getInt(vectorPosition) + vectorPosition;
            // The count is the int at the start of the codepoints vector; an absent vector gives 0
            // and prints no codepoints.
            codepointCount = tableReader2.buffer.getInt(lengthPosition);
        } else {
            codepointCount = 0;
        }
        // Each codepoint is written in hex followed by a space.
        for (int codepointIndex = 0; codepointIndex < codepointCount; codepointIndex++) {
            sb.append(Integer.toHexString(getCodepointAt(codepointIndex)));
            sb.append(" ");
        }
        return sb.toString();
    }
}
