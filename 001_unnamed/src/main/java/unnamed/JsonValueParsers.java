/*
 * Reads points, point lists, RGB colours and single floats from a JsonTokenReader, advancing the
 * reader past what each consumes. A point may be two bare numbers inside an array the caller has
 * already opened, its own array, or an object keyed x and y whose fields go through parseValue.
 * Point coordinates are multiplied by the caller's scale.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;

public final class JsonValueParsers {
    public static final JsonTokenReader.KeySet POINT_KEYS = JsonTokenReader.KeySet.of("x", "y");

    public static PointF parsePoint(JsonTokenReader reader, float scale) throws JsonReadException {
        switch (reader.peek()) {
            // The caller has already opened the array, so two numbers are read and any remaining
            // elements skipped, leaving the closing bracket for the caller.
            case NUMBER:
                float x = (float) reader.nextDouble();
                float y = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                return new PointF(x * scale, y * scale);
            case BEGIN_ARRAY:
                reader.beginArray();
                float arrayX = (float) reader.nextDouble();
                float arrayY = (float) reader.nextDouble();
                // Extra elements, such as the 3 in [1, 2, 3], are skipped before the array is
                // closed.
                while (reader.peek() != JsonTokenReader.Token.END_ARRAY) {
                    reader.skipValue();
                }
                reader.endArray();
                return new PointF(arrayX * scale, arrayY * scale);
            // x maps to selectName index 0 and y to 1, and other names are skipped with their
            // values; a missing key leaves that coordinate at 0.
            case BEGIN_OBJECT:
                reader.beginObject();
                float f = 0.0f;
                float f2 = 0.0f;
                while (reader.hasNext()) {
                    int index = reader.selectName(POINT_KEYS);
                    if (index == 0) {
                        f = parseValue(reader);
                    } else if (index != 1) {
                        reader.skipName();
                        reader.skipValue();
                    } else {
                        f2 = parseValue(reader);
                    }
                }
                reader.endObject();
                return new PointF(f * scale, f2 * scale);
            default:
                throw new IllegalArgumentException("Unknown point starts with " + reader.peek());
        }
    }

    /**
     * Expects an array of arrays such as [[1,2],[3,4]]; each inner array is opened and closed here
     * and read by the bare-number path of parsePoint. An empty outer array gives an empty list.
     */
    public static ArrayList parsePoints(JsonTokenReader reader, float scale) throws JsonReadException {
        ArrayList arrayList = new ArrayList();
        reader.beginArray();
        while (reader.peek() == JsonTokenReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            arrayList.add(parsePoint(reader, scale));
            reader.endArray();
        }
        reader.endArray();
        return arrayList;
    }

    public static int parseColor(JsonTokenReader reader) throws JsonReadException {
        reader.beginArray();
        // Channels arrive as fractions and are scaled then truncated, so 0.5 gives 127; alpha is
        // always 255 and any fourth element is skipped.
        int red = (int) (reader.nextDouble() * 255.0d);
        int green = (int) (reader.nextDouble() * 255.0d);
        int blue = (int) (reader.nextDouble() * 255.0d);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return Color.argb(255, red, green, blue);
    }

    /**
     * Accepts a number or an array whose first element is used, so [0.3, 0.7] yields 0.3; other
     * tokens throw IllegalArgumentException.
     */
    public static float parseValue(JsonTokenReader reader) throws JsonReadException {
        JsonTokenReader.Token token = reader.peek();
        switch (token) {
            case NUMBER:
                return (float) reader.nextDouble();
            case BEGIN_ARRAY:
                reader.beginArray();
                float value = (float) reader.nextDouble();
                while (reader.hasNext()) {
                    reader.skipValue();
                }
                reader.endArray();
                return value;
            default:
                throw new IllegalArgumentException("Unknown value for token of type " + token);
        }
    }
}
