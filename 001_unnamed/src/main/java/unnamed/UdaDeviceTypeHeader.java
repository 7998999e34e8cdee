/*
 * Header whose text value is parsed by UdaDeviceTypes.parse into its value.
 */
package unnamed;

/**
 * Represents the UDA DeviceType Header.
 */
public final class UdaDeviceTypeHeader extends HeaderBase {

    public UdaDeviceTypeHeader() {
    }

    @Override
    public void setValue(String s) {
        try {
            this.value = UdaDeviceTypes.parse(s);
        } catch (Exception ex) {
            // Any parse failure becomes ExpressionException keeping only the caught exception's
            // message.
            throw new ExpressionException("Invalid UDA device type header value, " + ex.getMessage());
        }
    }

    public UdaDeviceTypeHeader(final DeviceTypeInfo value) {
        super(value);
    }
}
