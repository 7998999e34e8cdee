/*
 * Result codes whose value field starts as each constant's own name, e.g. "OK".
 */
package unnamed;

public enum ResultCode {
    OK,
    ERROR_OCCURRED,
    CUSTOM;

     String value;


    ResultCode() {
        value = name();
    }
}
