/*
 * Header holding a device UDN, written and parsed in the form "uuid:<id>::upnp:rootdevice".
 */
package unnamed;

public final class RootDeviceHeader extends UpnpHeader<UDN> {
    public RootDeviceHeader() {
    }

    public RootDeviceHeader(UDN udn) {
        this.value = udn;
    }

    @Override
    public final String getString() {
        return value.toString() + "::upnp:rootdevice";
    }

    @Override
    public final void setString(String str) {
        if (str.startsWith("uuid:") && str.endsWith("::upnp:rootdevice")) {
            // 17 is the length of "::upnp:rootdevice" and 5 the length of "uuid:", the parts
            // removed around the id.
            value = new UDN(UsnParser.parseUdn(17, 5, str));
            return;
        }
        // The message quotes the rejected value to help trace malformed headers.
        throw new ExpressionException("Invalid root device USN header value, must start with 'uuid:' and end with '::upnp:rootdevice' but is '" + str + '\'');
    }
}
