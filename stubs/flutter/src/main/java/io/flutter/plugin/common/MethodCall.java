// Stand-in for the Flutter Android embedding, which no registry serves: one method call that
// arrived on a MethodChannel.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /**
     * Returns the argument under key when the arguments are a map, null when there are none, and
     * throws ClassCastException for any other kind of arguments.
     */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        }
        throw new ClassCastException("Arguments are not a map: " + arguments.getClass());
    }
}
