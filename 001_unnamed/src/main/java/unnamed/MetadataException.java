/*
 * A parser exception whose messageOnly flag records which constructor built it: true for the
 * message-only form, false for the two-argument form.
 */
package unnamed;

public class MetadataException extends ParserException {
    public int errorCode;
    public final boolean messageOnly;

    public MetadataException(String str, int i) {
        super(str);
        this.errorCode = -1;
        this.messageOnly = false;
    }

    public MetadataException(String str) {
        super(str);
        this.messageOnly = true;
    }
}
