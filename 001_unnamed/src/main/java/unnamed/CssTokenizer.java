package unnamed;

import java.util.regex.Pattern;

public final class CssTokenizer {
    public static final Pattern VOICE_TAG_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Group 1 captures the number and group 2 the unit. For "1.5em" the groups are "1.5" and "em".
     * A bare ".5px" matches, but "5pt" does not.
     */
    public static final Pattern CSS_LENGTH_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final f91 input = new f91();
    public final StringBuilder buffer = new StringBuilder();

    /**
     * The builder is cleared first, and the scan runs from input.b up to input.c. The consumed
     * count goes to F in one call after the loop. For "font-size:x" the result is "font-size" and
     * the count is 9.
     */
    public static String readUnquotedToken(f91 input, StringBuilder builder) {
        int stopped = 0;
        builder.setLength(0);
        int position = input.b;
        int limit = input.c;
        while (position < limit && stopped == 0) {
            char ch = (char) input.a[position];
            if (ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z' || ch >= '0' && ch <= '9' || ch == '#' || ch == '-'
                    || ch == '.' || ch == '_') {
                position++;
                builder.append(ch);
                continue;
            }
            stopped = 1;
        }
        input.F(position - input.b);
        return builder.toString();
    }

    public static String readNextToken(f91 input, StringBuilder builder) {
        skipWhitespaceAndComments(input);
        if (input.a() == 0) {
            return null;
        }
        // An empty token means the next character is outside the token set. For input "{color"
        // this returns "{", built from the value of t().
        String token = readUnquotedToken(input, builder);
        if (!"".equals(token)) {
            return token;
        }
        return "" + (char) input.t();
    }

    /**
     * Each pass skips either one whitespace character or one whole comment, then loops again.
     * Skipping stops at the first other character or when a() reports zero.
     */
    public static void skipWhitespaceAndComments(f91 input) {
        l1: while (true) {
            for (int looping = 1; input.a() > 0 && looping != 0; looping = 0) {
                int position = input.b;
                byte[] data = input.a;
                byte current = data[position];
                char ch = (char) current;
                if (ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r' || ch == ' ') {
                    input.F(1);
                    continue l1;
                }
                int limit = input.c;
                int end = position + 2;
                // A comment opener needs two bytes, so with one byte left that is not whitespace
                // the method returns.
                if (end <= limit) {
                    position++;
                    // Block comment "/* ... */"
                    if (current == 47 && data[position] == 42) {
                        while (true) {
                            int next = end + 1;
                            if (next >= limit) {
                                break;
                            }
                            if ((char) data[end] == '*' && (char) data[next] == '/') {
                                end += 2;
                                limit = end;
                                continue;
                            }
                            end = next;
                        }
                        input.F(limit - input.b);
                        continue l1;
                    }
                }
            }
            return;
        }
    }
}
