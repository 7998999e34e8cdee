// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: who a device is.
package unnamed;

public class DeviceIdentity {
    private final Udn value;

    public DeviceIdentity(Udn value) {
        this.value = value;
    }

    /** The device's unique device name. */
    public Udn getValue() {
        return value;
    }
}
