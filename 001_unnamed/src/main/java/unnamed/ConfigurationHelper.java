/*
 * Writes the given value into a Configuration's public colorMode field.
 */
package unnamed;

import android.content.res.Configuration;

public final class ConfigurationHelper {
    public static void setColorMode(Configuration instance, int value) {
        instance.colorMode = value;
    }
}
