/*
 * Reads a Lottie animated property from JSON into a list of keyframes. A string value (an
 * expression) adds a warning and yields an empty list. Otherwise the object's "k" member is parsed
 * as one keyframe or as an array of keyframes, and all other members are skipped. linkKeyframes
 * then chains the list so that each keyframe ends where the next one starts.
 */
package unnamed;

import java.util.ArrayList;

public final class KeyframeParser {
    public static final JsonReader.Selection VALUE_KEY = JsonReader.Selection.of("k");

    public static ArrayList parseKeyframes(JsonReader reader, LottieComposition composition, float scale, FrameDecoder valueParser, boolean multiDimensional) throws JsonFormatException {
        ArrayList list;
        ArrayList keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.STRING) {
            composition.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName gives the index within VALUE_KEY, so any result other than 0 means a
            // member other than "k".
            if (reader.selectName(VALUE_KEY) != 0) {
                reader.skipValue();
                list = keyframes;
            } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // An array that starts with a number is one value, parsed as a single keyframe
                // with the flag false. Otherwise each element is parsed as its own keyframe with
                // the flag true.
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    list = keyframes;
                    list.add(SingleKeyframeParser.parse(reader, composition, scale, valueParser, false, multiDimensional));
                } else {
                    while (true) {
                        list = keyframes;
                        if (!reader.hasNext()) {
                            break;
                        }
                        keyframes.add(SingleKeyframeParser.parse(reader, composition, scale, valueParser, true, multiDimensional));
                    }
                }
                reader.endArray();
            } else {
                list = keyframes;
                list.add(SingleKeyframeParser.parse(reader, composition, scale, valueParser, false, multiDimensional));
            }
            keyframes = list;
        }
        reader.endObject();
        linkKeyframes(keyframes);
        return keyframes;
    }

    /**
     * Sets each keyframe's endFrame to the next keyframe's startFrame, and fills a missing
     * endValue from the next startValue, after which a DerivedKeyframe recomputes. Keyframes
     * starting at 0, 10 and 20 get endFrames 10 and 20; the last keeps its own.
     */
    public static void linkKeyframes(ArrayList keyframes) {
        int size = keyframes.size();
        for (int i = 0; i < size - 1; i++) {
            Keyframe keyframe = (Keyframe) keyframes.get(i);
            Keyframe keyframe2 = (Keyframe) keyframes.get(i + 1);
            keyframe.endFrame = keyframe2.startFrame;
            if (keyframe.endValue == null) {
                Object nextStartValue = keyframe2.startValue;
                if (nextStartValue != null) {
                    keyframe.endValue = nextStartValue;
                    if (keyframe instanceof DerivedKeyframe) {
                        ((DerivedKeyframe) keyframe).recompute();
                    }
                }
            }
        }
        if (size == 0) {
            return;
        }
        Keyframe keyframe3 = (Keyframe) keyframes.get(size - 1);
        // The last keyframe is dropped if it lacks a start or end value, unless it is the only
        // one: [a, b] with b.endValue null becomes [a].
        if ((keyframe3.startValue == null || keyframe3.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(keyframe3);
        }
    }
}
