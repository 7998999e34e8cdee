/*
 * Decodes typed values from a ByteReader, choosing each value's form by a one-byte type code.
 * readValue, readEcmaArray and readString call each other recursively to build nested maps, lists,
 * strings, numbers, booleans and dates. Every call advances the shared reader position, so values
 * must be read in the order they appear. Entries whose value decodes to null are dropped from maps
 * and lists.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AmfDataReader extends TagPayloadReader {

    public long duration;

    public long[] spanValues;

    public long[] timeValues;

    /**
     * Dispatches on type: 0 reads an 8-byte double, 1 a boolean byte, 2 a string, 3 key-value
     * pairs until type 9, 8 a counted key-value map, 10 a counted list and 11 a date; any other
     * code returns null.
     */
    public static Serializable readValue(int type, ByteReader reader) {
        if (type != 0) {
            boolean z = false;
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 8) {
                            return readEcmaArray(reader);
                        }
                        if (type != 10) {
                            if (type != 11) {
                                return null;
                            }
                            // The date is stored as a double of milliseconds and truncated to
                            // long; the two bytes after it are skipped and not used.
                            Date date = new Date((long) Double.longBitsToDouble(reader.readLong()));
                            reader.skipBytes(2);
                            return date;
                        }
                        // The count is an unsigned 32-bit field. Each element carries its own type
                        // byte, and null elements are left out, so the list can be shorter than
                        // count.
                        int count = reader.readUnsignedIntToInt();
                        ArrayList arrayList = new ArrayList(initialCapacity(count, reader));
                        for (int i = 0; i < count; i++) {
                            Serializable value = readValue(reader.readUnsignedByte(), reader);
                            if (value != null) {
                                arrayList.add(value);
                            }
                        }
                        return arrayList;
                    }
                    HashMap map = new HashMap();
                    // Object properties run until the object-end marker (type 9).
                    while (true) {
                        String string = readString(reader);
                        int valueType = reader.readUnsignedByte();
                        if (valueType == 9) {
                            return map;
                        }
                        Serializable value2 = readValue(valueType, reader);
                        if (value2 != null) {
                            map.put(string, value2);
                        }
                    }
                } else {
                    return readString(reader);
                }
            } else {
                // Only a byte equal to 1 gives true; any other byte gives false.
                if (reader.readUnsignedByte() == 1) {
                    z = true;
                }
                return Boolean.valueOf(z);
            }
        }
        return Double.valueOf(Double.longBitsToDouble(reader.readLong()));
    }

    public static HashMap<String, Object> readEcmaArray(ByteReader reader) {
        int count = reader.readUnsignedIntToInt();
        HashMap<String, Object> map = new HashMap<>(initialCapacity(count, reader));
        for (int i = 0; i < count; i++) {
            String string = readString(reader);
            Serializable value = readValue(reader.readUnsignedByte(), reader);
            if (value != null) {
                map.put(string, value);
            }
        }
        return map;
    }

    private static int initialCapacity(int count, ByteReader reader) {
        // Every entry takes at least one byte, so the remaining data bounds the entry count.
        return Math.max(0, Math.min(count, reader.data.length - reader.position));
    }

    /**
     * Reads an unsigned 16-bit length, then decodes that many bytes with the platform default
     * charset; a length of 0 gives an empty string.
     */
    public static String readString(ByteReader reader) {
        int length = reader.readUnsignedShort();
        int position = reader.position;
        reader.skipBytes(length);
        return new String(reader.data, position, length);
    }

    public AmfDataReader(TrackOutput trackOutput) {
        super(trackOutput);
    }
}
