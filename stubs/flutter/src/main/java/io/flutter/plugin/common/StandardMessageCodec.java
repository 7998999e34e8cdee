// Stand-in for the Flutter Android embedding, which no registry serves: the standard binary
// message format. Each value is a type byte followed by its data, little-endian; doubles and
// numeric arrays are padded to their element size from the start of the message; sizes below 254
// take one byte, 254 announces a 2-byte size and 255 a 4-byte size. Subclasses add their own types
// by overriding writeValue and readValueOfType.
package io.flutter.plugin.common;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles the same value types as Flutter's StandardMessageCodec except BigInteger, which Flutter
 * writes as type 5 with its hex digits as a string but which this stub rejects when writing and
 * when reading.
 */
public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();

    private static final byte NULL = 0;
    private static final byte TRUE = 1;
    private static final byte FALSE = 2;
    private static final byte INT = 3;
    private static final byte LONG = 4;
    private static final byte DOUBLE = 6;
    private static final byte STRING = 7;
    private static final byte BYTE_ARRAY = 8;
    private static final byte INT_ARRAY = 9;
    private static final byte LONG_ARRAY = 10;
    private static final byte DOUBLE_ARRAY = 11;
    private static final byte LIST = 12;
    private static final byte MAP = 13;
    private static final byte FLOAT_ARRAY = 14;

    @Override
    public ByteBuffer encodeMessage(Object message) {
        if (message == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeValue(stream, message);
        byte[] bytes = stream.toByteArray();
        ByteBuffer buffer = ByteBuffer.allocateDirect(bytes.length);
        buffer.put(bytes);
        buffer.flip();
        return buffer;
    }

    @Override
    public Object decodeMessage(ByteBuffer message) {
        if (message == null) {
            return null;
        }
        // Little-endian on every device, matching the fixed byte order of writeInt and writeLong;
        // Flutter's codec uses the device's native byte order for both writing and reading.
        message.order(ByteOrder.LITTLE_ENDIAN);
        Object value = readValue(message);
        if (message.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return value;
    }

    protected static final void writeSize(ByteArrayOutputStream stream, int value) {
        if (value < 254) {
            stream.write(value);
        } else if (value <= 0xffff) {
            stream.write(254);
            stream.write(value);
            stream.write(value >>> 8);
        } else {
            stream.write(255);
            writeInt(stream, value);
        }
    }

    protected static final void writeInt(ByteArrayOutputStream stream, int value) {
        stream.write(value);
        stream.write(value >>> 8);
        stream.write(value >>> 16);
        stream.write(value >>> 24);
    }

    protected static final void writeLong(ByteArrayOutputStream stream, long value) {
        for (int shift = 0; shift < 64; shift += 8) {
            stream.write((int) (value >>> shift));
        }
    }

    protected static final void writeBytes(ByteArrayOutputStream stream, byte[] bytes) {
        writeSize(stream, bytes.length);
        stream.write(bytes, 0, bytes.length);
    }

    /** Pads with zero bytes until the stream's length is a multiple of alignment. */
    protected static final void writeAlignment(ByteArrayOutputStream stream, int alignment) {
        int mod = stream.size() % alignment;
        if (mod != 0) {
            for (int i = 0; i < alignment - mod; i++) {
                stream.write(0);
            }
        }
    }

    protected void writeValue(ByteArrayOutputStream stream, Object value) {
        if (value == null) {
            stream.write(NULL);
        } else if (value instanceof Boolean) {
            stream.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            stream.write(INT);
            writeInt(stream, ((Number) value).intValue());
        } else if (value instanceof Long) {
            stream.write(LONG);
            writeLong(stream, (Long) value);
        } else if (value instanceof Double || value instanceof Float) {
            stream.write(DOUBLE);
            writeAlignment(stream, 8);
            writeLong(stream, Double.doubleToLongBits(((Number) value).doubleValue()));
        } else if (value instanceof CharSequence) {
            stream.write(STRING);
            writeBytes(stream, value.toString().getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            stream.write(BYTE_ARRAY);
            writeBytes(stream, (byte[]) value);
        } else if (value instanceof int[]) {
            int[] array = (int[]) value;
            stream.write(INT_ARRAY);
            writeSize(stream, array.length);
            writeAlignment(stream, 4);
            for (int n : array) {
                writeInt(stream, n);
            }
        } else if (value instanceof long[]) {
            long[] array = (long[]) value;
            stream.write(LONG_ARRAY);
            writeSize(stream, array.length);
            writeAlignment(stream, 8);
            for (long n : array) {
                writeLong(stream, n);
            }
        } else if (value instanceof double[]) {
            double[] array = (double[]) value;
            stream.write(DOUBLE_ARRAY);
            writeSize(stream, array.length);
            writeAlignment(stream, 8);
            for (double d : array) {
                writeLong(stream, Double.doubleToLongBits(d));
            }
        } else if (value instanceof float[]) {
            float[] array = (float[]) value;
            stream.write(FLOAT_ARRAY);
            writeSize(stream, array.length);
            writeAlignment(stream, 4);
            for (float f : array) {
                writeInt(stream, Float.floatToIntBits(f));
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            stream.write(LIST);
            writeSize(stream, list.size());
            for (Object item : list) {
                writeValue(stream, item);
            }
        } else if (value instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) value;
            stream.write(MAP);
            writeSize(stream, map.size());
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                writeValue(stream, entry.getKey());
                writeValue(stream, entry.getValue());
            }
        } else {
            // A BigInteger ends up here in this stub, while Flutter encodes it as type 5.
            throw new IllegalArgumentException(
                    "Unsupported value: '" + value + "' of type '" + value.getClass() + "'");
        }
    }

    protected static final int readSize(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        int value = buffer.get() & 0xff;
        if (value < 254) {
            return value;
        } else if (value == 254) {
            return buffer.getChar();
        } else {
            return buffer.getInt();
        }
    }

    protected static final byte[] readBytes(ByteBuffer buffer) {
        byte[] bytes = new byte[readSize(buffer)];
        buffer.get(bytes);
        return bytes;
    }

    /** Skips the padding that writeAlignment put before an aligned value. */
    protected static final void readAlignment(ByteBuffer buffer, int alignment) {
        int mod = buffer.position() % alignment;
        if (mod != 0) {
            buffer.position(buffer.position() + alignment - mod);
        }
    }

    protected final Object readValue(ByteBuffer buffer) {
        if (!buffer.hasRemaining()) {
            throw new IllegalArgumentException("Message corrupted");
        }
        return readValueOfType(buffer.get(), buffer);
    }

    protected Object readValueOfType(byte type, ByteBuffer buffer) {
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return true;
            case FALSE:
                return false;
            case INT:
                return buffer.getInt();
            case LONG:
                return buffer.getLong();
            case DOUBLE:
                readAlignment(buffer, 8);
                return buffer.getDouble();
            case STRING:
                return new String(readBytes(buffer), StandardCharsets.UTF_8);
            case BYTE_ARRAY:
                return readBytes(buffer);
            case INT_ARRAY: {
                int[] array = new int[readSize(buffer)];
                readAlignment(buffer, 4);
                buffer.asIntBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            case LONG_ARRAY: {
                long[] array = new long[readSize(buffer)];
                readAlignment(buffer, 8);
                buffer.asLongBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case DOUBLE_ARRAY: {
                double[] array = new double[readSize(buffer)];
                readAlignment(buffer, 8);
                buffer.asDoubleBuffer().get(array);
                buffer.position(buffer.position() + 8 * array.length);
                return array;
            }
            case FLOAT_ARRAY: {
                float[] array = new float[readSize(buffer)];
                readAlignment(buffer, 4);
                buffer.asFloatBuffer().get(array);
                buffer.position(buffer.position() + 4 * array.length);
                return array;
            }
            case LIST: {
                int size = readSize(buffer);
                List<Object> list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    list.add(readValue(buffer));
                }
                return list;
            }
            case MAP: {
                int size = readSize(buffer);
                Map<Object, Object> map = new HashMap<>();
                for (int i = 0; i < size; i++) {
                    Object key = readValue(buffer);
                    map.put(key, readValue(buffer));
                }
                return map;
            }
            // Type 5 also lands here; Flutter decodes it to a BigInteger.
            default:
                throw new IllegalArgumentException("Message corrupted");
        }
    }
}
