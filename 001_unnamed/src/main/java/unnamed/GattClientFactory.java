/*
 * Builds a GattClient from eleven providers, reading each provider's current value at the moment
 * get runs, so every call wires the client to whatever instances the providers return then. The
 * constructor only stores the providers and resolves nothing.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public final class GattClientFactory implements vb0 {
  public final uu1<Scanner> scannerProvider;
  public final uu1<BluetoothGatt> gattProvider;
  public final ScopeProvider scopeProvider;
  public final uu1<GattCallback> gattCallbackProvider;
  public final uu1<Connector> connectorProvider;
  public final uu1<Dispatcher> dispatcherProvider;
  public final uu1<Storage> storageProvider;
  public final uu1<Timer2> timerProvider;
  public final uu1<Object> valueProvider;
  public final uu1<Scheduler> schedulerProvider;
  public final uu1<Settings2> settingsProvider;

  /**
   * Arguments come in a different order from the fields, with settings first and scope last. Two
   * same-typed uu1 arguments can be swapped without a compile error, which would wire the wrong
   * provider.
   */
  public GattClientFactory(uu1 settingsProvider, uu1 scannerProvider, LoggerProvider gattProvider, uu1 gattCallbackProvider, uu1 connectorProvider, uu1 dispatcherProvider, uu1 storageProvider, TimerProvider timerProvider, ValueProvider valueProvider, uu1 schedulerProvider, ScopeProvider scope) {
    this.settingsProvider = settingsProvider;
    this.scannerProvider = scannerProvider;
    this.gattProvider = gattProvider;
    this.scopeProvider = scope;
    this.gattCallbackProvider = gattCallbackProvider;
    this.connectorProvider = connectorProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.storageProvider = storageProvider;
    // TimerProvider and ValueProvider are widened through the raw uu1 type to fit the generic
    // fields. The cast is unchecked, so a wrong element type only shows up when get reads and
    // casts the value.
    this.timerProvider = (uu1<Timer2>) (uu1) timerProvider;
    this.valueProvider = (uu1<Object>) (uu1) valueProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    Settings2 settings = settingsProvider.get();
    Scanner scanner = scannerProvider.get();
    BluetoothGatt gatt = gattProvider.get();
    GattCallback gattCallback = gattCallbackProvider.get();
    Connector connector = connectorProvider.get();
    Dispatcher dispatcher = dispatcherProvider.get();
    // requested from its provider but not handed to the client
    Storage storage = storageProvider.get();
    Timer2 timer = timerProvider.get();
    Scheduler scheduler = schedulerProvider.get();
    // scopeProvider is a ScopeProvider rather than a uu1, so its result needs this explicit cast.
    ClientScope scope = (ClientScope) scopeProvider.get();
    // valueProvider goes in as the provider itself, not a resolved value, so the client decides
    // when to read it.
    return new GattClient(settings, scanner, gatt, gattCallback, connector, dispatcher, timer, valueProvider, scheduler, scope);
  }
}
