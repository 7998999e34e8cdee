/*
 * concat4 joins four strings in order; appendAll3 appends three strings to the caller's builder,
 * which changes that builder, and returns its full text.
 */
package unnamed;

public final class StringConcat {

    public static String concat4(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static String appendAll3(StringBuilder sb, String second, String third, String fourth) {
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }
}
