/*
 * Puts Color.rgb of the three components, an opaque packed color, into map under key.
 */
package unnamed;

import android.graphics.Color;

import java.util.HashMap;

public final class ColorMapHelper {
    public static void putColor(int r, int g, int b, HashMap<String, Integer> map, String key) {
        map.put(key, Color.rgb(r, g, b));
    }
}
