/*
 * Factory that builds a new sY on each get() from one value taken from each of seven uu1
 * providers. Nothing is cached, so every call asks every provider again. The constructor accepts
 * wy0, rC and oc arguments for three of the fields, which compiles only because those types are
 * assignable to uu1.
 */
package unnamed;

import android.bluetooth.BluetoothManager;

public final class ServiceFactory implements vb0
{
    public final uu1<aH1> scannerProvider;
    public final uu1<fv> clientProvider;
    public final uu1<String> stringProvider;
    public final uu1<BluetoothManager> bluetoothManagerProvider;
    public final uu1<hK1> schedulerProvider;
    public final uu1<Sa2> settingsProvider;
    public final uu1<aI> dispatcherProvider;

    public ServiceFactory(final uu1 scannerProvider, final uu1 clientProvider, final wy0 stringProvider, final rC bluetoothManagerProvider, final uu1 schedulerProvider, final oc settingsProvider, final uu1 dispatcherProvider) {
        this.scannerProvider = scannerProvider;
        this.clientProvider = clientProvider;
        this.stringProvider = stringProvider;
        this.bluetoothManagerProvider = bluetoothManagerProvider;
        this.schedulerProvider = schedulerProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    @Override
    public final Object get() {
        // Java evaluates the provider calls left to right, so providers are asked in field order,
        // from scanner to dispatcher.
        return new sY(this.scannerProvider.get(), this.clientProvider.get(), this.stringProvider.get(), this.bluetoothManagerProvider.get(), this.schedulerProvider.get(), this.settingsProvider.get(), this.dispatcherProvider.get());
    }
}
