/*
 * Concatenates two strings; a null first argument throws NullPointerException, a null second
 * appends "null".
 */
package unnamed;

public final class StringUtil2 {
    public static String concat(String str, String str2) {
        return new StringBuilder(str).append(str2).toString();
    }
}
