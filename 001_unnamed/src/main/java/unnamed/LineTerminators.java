/*
 * Shares one two-byte array constant, CRLF, with every class that references it.
 */
package unnamed;

public interface LineTerminators {
    public static final byte[] CRLF = {13, 10};
}
