// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: a service of a device.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A service with its actions; invoking one hands it to the device that offers the service. */
public final class ServiceDescriptor {
    /** Carries out an action on the device. */
    public interface Performer {
        void perform(ActionResponse<?> invocation) throws UpnpActionException;
    }

    private final String serviceType;
    private final String serviceId;
    private final Map<String, ActionSpec<ServiceDescriptor, ?>> actions = new LinkedHashMap<>();
    private final Performer performer;

    public ServiceDescriptor(String name, Performer performer) {
        this.serviceType = "urn:schemas-upnp-org:service:" + name + ":1";
        this.serviceId = "urn:upnp-org:serviceId:" + name;
        this.performer = performer;
    }

    public String getServiceId() {
        return serviceId;
    }

    /** The action of that name, or null when the service has none. */
    public ActionSpec<ServiceDescriptor, ?> getAction(String name) {
        return actions.get(name);
    }

    ServiceDescriptor addAction(String name, String[] inputs, String[] outputs) {
        actions.put(name, new ActionSpec<>(name, this, inputs, outputs));
        return this;
    }

    void perform(ActionResponse<?> invocation) throws UpnpActionException {
        performer.perform(invocation);
    }

    @Override
    public String toString() {
        return serviceId;
    }
}
