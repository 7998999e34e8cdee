/*
 * Prebuilt JSON name options for matching one key and four field keys while reading.
 */
package unnamed;

public final class JsonOptions {
    public static final JsonReader.Options NAME_KEY = JsonReader.Options.of("a");
    public static final JsonReader.Options FIELD_KEYS = JsonReader.Options.of("fc", "sc", "sw", "t");
}
