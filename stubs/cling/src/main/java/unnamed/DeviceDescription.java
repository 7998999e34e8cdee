// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: what a device says of itself.
package unnamed;

public final class DeviceDescription {
    private final String name;
    private final ModelDescription requestInfo;

    public DeviceDescription(String name, ModelDescription requestInfo) {
        this.name = name;
        this.requestInfo = requestInfo;
    }

    /** The friendly name. */
    public String getName() {
        return name;
    }

    public ModelDescription getRequestInfo() {
        return requestInfo;
    }
}
