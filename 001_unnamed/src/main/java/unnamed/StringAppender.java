/*
 * Appends str and then c to sb, and returns the builder's whole content, not just the appended
 * part.
 */
package unnamed;

public final class StringAppender {
    public static String appendChar(StringBuilder sb, String str, char c) {
        sb.append(str);
        sb.append(c);
        return sb.toString();
    }
}
