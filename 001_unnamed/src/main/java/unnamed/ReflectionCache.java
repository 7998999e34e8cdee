/*
 * Holds a shared concurrent cache and a four-slot pool of MethodCache objects, which record the
 * declaring class seen for each method name and parameter type.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public final class ReflectionCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap();
    public static final MethodCache[] pool = new MethodCache[4];

    public static final class MethodCache {
        public Class<?> receiverType;
        public boolean initialized;
        public final ArrayList entries = new ArrayList();
        public final HashMap lookup = new HashMap();
        public final HashMap resolved = new HashMap();
        public final StringBuilder keyBuilder = new StringBuilder(128);

        // Records the declaring class for the method/parameter key; keeps the earlier
        // entry when it is not a supertype of the new declaring class.
        public final boolean putIfMoreSpecific(Method method, Class<?> paramType) {
            // The key joins the names with '>', e.g. toString>java.lang.String. If Object was
            // stored and a subclass now declares the method, the subclass replaces it and true is
            // returned; in the reverse order the subclass is put back and false is returned. The
            // same class again returns true.
            this.keyBuilder.setLength(0);
            this.keyBuilder.append(method.getName()).append('>').append(paramType.getName());
            String str = this.keyBuilder.toString();
            Class<?> clazz = method.getDeclaringClass();
            Class<?> clazz2 = (Class) this.resolved.put(str, clazz);
            if (clazz2 == null || clazz2.isAssignableFrom(clazz))
                return true;
            this.resolved.put(str, clazz2);
            return false;
        }
    }
}
