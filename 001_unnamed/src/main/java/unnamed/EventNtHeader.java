/*
 * Header holding the fixed value "upnp:event". b accepts a string only if it equals that value
 * ignoring case, and otherwise throws ExpressionException.
 */
package unnamed;

import java.util.Locale;

public final class EventNtHeader extends Xj2<String> {
    public EventNtHeader() {
        this.a = "upnp:event";
    }

    @Override
    public final String a() {
        return this.a;
    }

    @Override
    public final void b(String s) {
        if (!s.toLowerCase(Locale.ROOT).equals(this.a)) {
            throw new ExpressionException("Invalid event NT header value: " + s);
        }
    }
}
