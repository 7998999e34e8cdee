/*
 * Calls build on the given PrecomputedText.Params builder and discards the Params it returns.
 */
package unnamed;

import android.text.PrecomputedText;

public final class TextParamsBuilder {
    public static void buildParams(PrecomputedText.Params.Builder builder) {
        builder.build();
    }
}
