// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: a device.
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A UPnP device: its identity (UDN), its description and its services. */
public class DlnaDevice<I extends DeviceIdentity, D extends DlnaDevice<I, D, S>, S extends ServiceDescriptor> {
    private final I identity;
    private final DeviceDescription info;
    private final List<S> services = new ArrayList<>();

    protected DlnaDevice(I identity, DeviceDescription info) {
        this.identity = identity;
        this.info = info;
    }

    public I getIdentity() {
        return identity;
    }

    public DeviceDescription getInfo() {
        return info;
    }

    protected void addService(S service) {
        services.add(service);
    }

    /** The service whose id ends with serviceId (e.g. {@link ServiceIds#AV_TRANSPORT}), or null. */
    public S findService(String serviceId) {
        for (S service : services) {
            if (service.getServiceId().endsWith(":" + serviceId)) return service;
        }
        return null;
    }

    @Override
    public String toString() {
        return "(" + getClass().getSimpleName() + ") " + identity.getValue() + " " + info.getName();
    }
}
