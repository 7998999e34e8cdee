// Stand-in for the Cling UPnP/DLNA stack (not served), under the names the app's decompiled code gives it: hears devices come and go.
package unnamed;

public interface RegistryListener {
    void deviceAdded(DeviceRegistry registry, DlnaDevice<?, ?, ?> device);

    void deviceRemoved(DeviceRegistry registry, DlnaDevice<?, ?, ?> device);
}
