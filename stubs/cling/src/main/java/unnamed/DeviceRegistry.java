// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: the devices found so far.
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DeviceRegistry {
    private final Map<String, DlnaDevice<?, ?, ?>> devices = new LinkedHashMap<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();

    public synchronized Collection<DlnaDevice<?, ?, ?>> getDevices() {
        return new ArrayList<>(devices.values());
    }

    public void addListener(RegistryListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    /** A device already known by its UDN is not announced again. */
    public void addDevice(DlnaDevice<?, ?, ?> device) {
        synchronized (this) {
            if (devices.containsKey(device.getIdentity().getValue().toString())) return;
            devices.put(device.getIdentity().getValue().toString(), device);
        }
        for (RegistryListener listener : listeners) listener.deviceAdded(this, device);
    }

    public void removeDevice(DlnaDevice<?, ?, ?> device) {
        DlnaDevice<?, ?, ?> removed;
        synchronized (this) {
            removed = devices.remove(device.getIdentity().getValue().toString());
        }
        if (removed != null) for (RegistryListener listener : listeners) listener.deviceRemoved(this, removed);
    }

    public void removeAllDevices() {
        for (DlnaDevice<?, ?, ?> device : getDevices()) removeDevice(device);
    }
}
