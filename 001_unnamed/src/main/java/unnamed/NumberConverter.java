/*
 * Converts a string to a ParsedNumber: an empty string gives null, and an unparsable string throws
 * ValueConversionException wrapping the cause.
 */
package unnamed;

public final class NumberConverter extends BaseConverter {
    @Override
    public final Object convert(String str) {
        if (str.equals("")) {
            return null;
        }
        try {
            return new ParsedNumber(str);
        } catch (NumberFormatException e) {
            throw new ValueConversionException("Can't convert string to number or not in range: ".concat(str), e);
        }
    }
}
