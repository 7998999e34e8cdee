/*
 * The arithmetic is int and wraps on overflow. A null str throws NullPointerException.
 */
package unnamed;

public final class HashUtil {
    public static int combineHash(int i, int i2, String str) {
        return (str.hashCode() + i) * i2;
    }
}
