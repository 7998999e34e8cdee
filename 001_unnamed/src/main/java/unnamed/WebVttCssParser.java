/*
 * Tokenizer helpers for CSS-like text held in a byte reader whose fields a, b and c serve as
 * buffer, read position and limit. readTokenOrChar skips whitespace and block comments, then
 * returns a run of letters, digits, '#', '-', '.' and '_'. If no such run starts there, it returns
 * the single next character instead. Every helper advances the reader through K. The two patterns
 * match a voice selector and a size with a px, em or % unit.
 */
package unnamed;

import java.util.regex.Pattern;

public final class WebVttCssParser {

    /**
     * Group 1 captures the quoted name, which may be empty; for example, [voice="narrator"] yields
     * narrator.
     */
    public static final Pattern VOICE_TAG_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    /**
     * Group 1 is the number and group 2 the unit: "1.5em" gives 1.5 and em, and ".5px" matches,
     * but "5." and "10pt" do not.
     */
    public static final Pattern SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final g91 input;
    public final StringBuilder textBuilder;

    public WebVttCssParser() {
        this.input = new g91();
        this.textBuilder = new StringBuilder();
    }

    /**
     * Copies allowed characters from the current position up to the first other character or the
     * limit, then advances the reader by the count copied. For example, "font-size:" yields
     * font-size and leaves the reader on ':'. Each byte is cast to char, so any non-ASCII byte
     * ends the token.
     */
    public static String readToken(g91 input, StringBuilder stringBuilder) {
        // Clearing first lets one builder serve every call.
        stringBuilder.setLength(0);
        int position = input.b;
        int limit = input.c;
        boolean done = false;
        while (position < limit && !done) {
            char c = (char) input.a[position];
            if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && ((c < '0' || c > '9') && c != '#' && c != '-' && c != '.' && c != '_'))) {
                done = true;
            } else {
                position++;
                stringBuilder.append(c);
            }
        }
        input.K(position - input.b);
        return stringBuilder.toString();
    }

    public static String readTokenOrChar(g91 byteReader, StringBuilder sb) {
        skipWhitespaceAndComments(byteReader);
        // Returns null only when nothing but whitespace and comments remained.
        if (byteReader.a() == 0) {
            return null;
        }
        String readToken = readToken(byteReader, sb);
        // An empty token means the first character was not allowed, so the value of x() is
        // returned as a one-character string, such as ':' or '{'.
        return !readToken.isEmpty() ? readToken : "" + ((char) byteReader.x());
    }

    /**
     * While a() is positive, drops tab, newline, form feed, carriage return and space one byte at
     * a time and whole block comments, and stops at the first other byte.
     */
    public static void skipWhitespaceAndComments(g91 byteReader) {
        boolean skipping = true;
        while (true) {
            while (byteReader.a() > 0 && skipping) {
                int position = byteReader.b;
                byte[] data = byteReader.a;
                byte first = data[position];
                char c = (char) first;
                if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                    byteReader.K(1);
                } else {
                    int limit = byteReader.c;
                    int cursor = position + 2;
                    // a "/*" comment is skipped up to and including its "*/", or to the end
                    if (cursor <= limit && first == 47 && data[position + 1] == 42) {
                        while (true) {
                            position = cursor + 1;
                            if (position >= limit) {
                                position = limit;
                                break;
                            } else if ((((char) data[cursor]) == '*') && ((char) data[position]) == '/') {
                                position = cursor + 2;
                                break;
                            } else {
                                cursor = position;
                            }
                        }
                        byteReader.K(position - byteReader.b);
                    } else {
                        // A '/' not followed by '*' is neither whitespace nor a comment, so
                        // skipping stops on it.
                        skipping = false;
                    }
                }
            }
            return;
        }
    }
}
