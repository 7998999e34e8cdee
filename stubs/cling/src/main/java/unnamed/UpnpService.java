// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the stack.
package unnamed;

/**
 * A UPnP control point with its device registry. The network is not searched: a search finds the one stand-in
 * renderer ({@link MediaRendererDevice}) that this stack holds.
 */
public final class UpnpService {
    private final DeviceRegistry registry = new DeviceRegistry();
    private final ControlPointImpl controlPoint = new ControlPointImpl(new UpnpServiceConfiguration(), registry);

    public DeviceRegistry getRegistry() {
        return registry;
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    /** Stops the executor; the registry forgets its devices. */
    public void shutdown() {
        registry.removeAllDevices();
        controlPoint.a.n().shutdownNow();
    }
}
