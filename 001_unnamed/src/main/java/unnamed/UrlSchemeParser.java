/*
 * Reads URI parts straight from rawBytes as byte ranges between the inherited start offsets; when
 * two offsets are equal, that part is absent and its getter returns null or -1. Most getters pass
 * defaultValue to ByteStrings.decode as the charset name, while getDecodedPath uses
 * TextCharsets.DEFAULT_CHARSET.
 */
package unnamed;

/**
 * URI held as raw bytes whose parts are decoded with a given charset.
 */
public final class UrlSchemeParser extends RawHttpUri {
    public final String defaultValue;

    public UrlSchemeParser(String scheme) {
        this.defaultValue = scheme;
    }

    @Override public void decodeQueryTo(QueryParameterMap out) {
        // The bytes decoded run from just after the byte at queryStart up to fragmentStart, and
        // they are parsed into out.
        if (queryStart == fragmentStart) return;
        String bidi = ByteStrings.decode(defaultValue, queryStart + 1, (fragmentStart - queryStart - 1), rawBytes);
        UrlDecoding.decodeTo(bidi, out, defaultValue, -1);
    }

    @Override public void decodeQueryTo(QueryParameterMap out, String value) {
        if (queryStart == fragmentStart) return;
        // A null charset argument falls back to defaultValue for both the byte decoding and the
        // parameter decoding.
        if (value == null) value = defaultValue;
        UrlDecoding.decodeTo(ByteStrings.decode(value, queryStart + 1, (fragmentStart - queryStart - 1), rawBytes), out, value, -1);
    }

    /**
     * Percent-decodes the path up to the first ';'.
     */
    @Override public String getDecodedPath() {
        if (pathStart == paramStart) return null;
        byte[] decoded = null;
        // Example, path bytes /a%20b: length is 6, '/' and 'a' are only counted, at '%' a 6-byte
        // buffer is made and those 2 bytes are copied, hex 20 becomes a space, 'b' is appended,
        // and 4 bytes decode to /a b.
        int length = paramStart - pathStart;
        String charset = TextCharsets.DEFAULT_CHARSET;
        int count = 0;
        for (int index = 0; index < length; index++) {
            byte b = rawBytes[index + pathStart];
            int escapeEnd;
            // An escape is decoded only when two bytes follow the '%' inside the path; a '%' with
            // fewer bytes after it is kept as is.
            if (b == '%' && (escapeEnd = index + 2) < length) {
                b = (byte) (NumberParsing.parseInt(index + pathStart + 1, 2, 16 /* radix */, rawBytes) & 0xff);
                index = escapeEnd;
            } else {
                if (b == ';') {
                    length = index;
                    break;
                }
                // Until the first escape there is no buffer and bytes are only counted, so a path
                // without escapes decodes straight from rawBytes with no copy.
                if (decoded == null) {
                    count++;
                    continue;
                }
            }
            if (decoded == null) {
                decoded = new byte[length];
                for (int copy = 0; copy < count; copy++) {
                    decoded[copy] = rawBytes[copy + pathStart];
                }
            }
            decoded[count++] = b;
        }
        if (decoded == null) {
            return ByteStrings.decode(charset, pathStart, length, rawBytes);
        }
        return ByteStrings.decode(charset, 0, count, decoded);
    }

    @Override public String getHost() { return (hostStart != portStart) ? ByteStrings.decode(defaultValue, hostStart, (portStart - hostStart), rawBytes) : null; }
    @Override public String getPath() { return (pathStart != paramStart) ? ByteStrings.decode(defaultValue, pathStart, (paramStart - pathStart), rawBytes) : null; }
    @Override public String getPathAndParam() { return (pathStart != queryStart) ? ByteStrings.decode(defaultValue, pathStart, (queryStart - pathStart), rawBytes) : null; }
    /**
     * The byte at portStart is skipped, and the digits up to pathStart are parsed in base 10.
     */
    @Override public int getPort() { return (portStart != pathStart) ? NumberParsing.parseInt(portStart + 1, (pathStart - portStart - 1), 10 /* radix */, rawBytes) : -1; }
    @Override public String getQuery() { return (queryStart != fragmentStart) ? ByteStrings.decode(defaultValue, queryStart + 1, (fragmentStart - queryStart - 1), rawBytes) : null; }
    @Override public boolean hasQuery() { return fragmentStart > queryStart; }

    /**
     * Returns the whole URI, decoded once and cached.
     */
    @Override public String toString() {
        if (rawString == null) rawString = ByteStrings.decode(defaultValue, schemeStart, (end - schemeStart), rawBytes);
        return rawString;
    }

    @Override public String getScheme() {
        if (schemeStart == authorityStart) return null;
        final int length = authorityStart - schemeStart;
        // The length includes the separator byte, so 5 bytes starting with http give the http
        // literal, and 6 bytes starting with https give https.
        if (length == 5
                && rawBytes[schemeStart] == 'h'
                && rawBytes[schemeStart + 1] == 't'
                && rawBytes[schemeStart + 2] == 't'
                && rawBytes[schemeStart + 3] == 'p') {
            return "http";
        } else if (length == 6
                && rawBytes[schemeStart] == 'h'
                && rawBytes[schemeStart + 1] == 't'
                && rawBytes[schemeStart + 2] == 't'
                && rawBytes[schemeStart + 3] == 'p'
                && rawBytes[schemeStart + 4] == 's') {
            return "https";
        } else {
            // Any other scheme is decoded without the last byte of its range, the separator before
            // authorityStart.
            return ByteStrings.decode(defaultValue, schemeStart, (authorityStart - schemeStart - 1), rawBytes);
        }
    }
}
