package unnamed;

/**
 * Header whose value is parsed as a UDA service type.
 */
public final class UdaServiceTypeHeader extends UpnpHeader {

    @Override
    public final void setString(String s) {
        // Any parse failure becomes an ExpressionException carrying the cause's message. value
        // then keeps its previous content.
        try {
            value = UdaServiceType.valueOf(s);
        } catch (Exception ex) {
            throw new ExpressionException("Invalid UDA service type header value, " + ex.getMessage());
        }
    }
}
