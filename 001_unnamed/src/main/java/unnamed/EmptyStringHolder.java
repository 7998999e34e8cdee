/*
 * Holds one mutable static String, set to the empty string at class load.
 */
package unnamed;

public final class EmptyStringHolder {
    public static String defaultValue;

    static {
        defaultValue = "";
    }
}
