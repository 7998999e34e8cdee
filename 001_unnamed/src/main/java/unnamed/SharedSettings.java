/*
 * Holds one mutable static version string shared across the process.
 */
package unnamed;

public final class SharedSettings {
    public static String version;
}
