/*
 * Casts its argument to a Byte and passes it with the "%02x" pattern to StringFormatter.format,
 * returning that result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class HexAlphabet implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        byte b = (Byte) obj;
        return StringFormatter.format("%02x", 1, "format(...)", new Object[]{b});
    }
}
