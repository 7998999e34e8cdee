// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the control point.
package unnamed;

import java.util.logging.Logger;

public final class ControlPointImpl implements ControlPoint {
    public static final Logger d = Logger.getLogger(ControlPointImpl.class.getName());

    public final UpnpServiceConfiguration a;
    private final DeviceRegistry registry;
    private MediaRendererDevice renderer;

    public ControlPointImpl(UpnpServiceConfiguration configuration, DeviceRegistry registry) {
        this.a = configuration;
        this.registry = registry;
    }

    @Override
    public DeviceRegistry getRegistry() {
        return registry;
    }

    /** The stand-in renderer answers every search; it is the same device each time. */
    @Override
    public void search() {
        d.fine("Sending asynchronous search");
        a.n().execute(() -> {
            synchronized (this) {
                if (renderer == null) renderer = MediaRendererDevice.create();
            }
            registry.addDevice(renderer);
        });
    }

    @Override
    public void execute(ActionCallback callback) {
        d.fine("Invoking action in background: " + callback);
        synchronized (callback) {
            callback.e = this;
        }
        a.n().submit(callback);
    }
}
