/*
 * Converts byte arrays to and from Base64 text. A null array becomes the empty string and the
 * empty string comes back as null, so null survives a round trip; codec failures are rethrown as
 * ValueConversionException with the original cause.
 */
package unnamed;

public final class ByteArrayStringConverter extends ValueConverter<byte[]> {
    @Override
    public final String convertToString(Object value) {
        byte[] bytes = (byte[]) value;
        if (bytes == null) {
            return "";
        }
        try {
            return new String(Base64Codec.encode(bytes));
        } catch (Exception e) {
            throw new ValueConversionException(e.getMessage(), e);
        }
    }

    @Override
    public final Object convertFromString(String text) {
        // A null text throws NullPointerException here, before the try block, so it is not wrapped
        // in ValueConversionException.
        if (text.equals("")) {
            return null;
        }
        try {
            byte[] table = Base64Codec.table;
            return Base64Codec.decode(text.getBytes());
        } catch (Exception e) {
            throw new ValueConversionException(e.getMessage(), e);
        }
    }

    @Override
    public final Class<byte[]> getType() {
        return byte[].class;
    }
}
