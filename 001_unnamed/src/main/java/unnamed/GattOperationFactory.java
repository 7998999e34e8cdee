/*
 * Creates Bluetooth GATT operation objects for Y41, each bound to the one device and BluetoothGatt
 * given at construction. Most methods also pass the shared scheduler, but f passes callbacks
 * instead, and c builds nothing and returns sessionProvider's value. d and f each create a fresh
 * Sa2 timeout on timeoutScheduler: d with a fixed 2 and f with the caller's value. Every call
 * returns a new operation, so the factory holds no per-operation state.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.TimeUnit;

public final class GattOperationFactory implements Y41 {
    public final aH1 device;
    public final BluetoothGatt gatt;
    public final nH0 callbacks;
    public final Sa2 scheduler;
    public final hK1 timeoutScheduler;
    public final tw1 sessionProvider;

    public GattOperationFactory(aH1 device, BluetoothGatt bluetoothGatt, nH0 callbacks, Sa2 scheduler, hK1 timeoutScheduler, tw1 sessionProvider) {
        this.device = device;
        this.gatt = bluetoothGatt;
        this.callbacks = callbacks;
        this.scheduler = scheduler;
        this.timeoutScheduler = timeoutScheduler;
        this.sessionProvider = sessionProvider;
    }

    @Override // unnamed.Y41
    public final yU0 a(int i) {
        return new yU0(this.device, this.gatt, this.scheduler, i);
    }

    @Override // unnamed.Y41
    public final DA b(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        return new DA(this.device, this.gatt, this.scheduler, bluetoothGattCharacteristic);
    }

    @Override // unnamed.Y41
    public final sw1 c() {
        // The value is cast to sw1; the provider decides whether it is new on each call or shared.
        return (sw1) this.sessionProvider.get();
    }

    @Override // unnamed.Y41
    public final YH d(int i) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // The timeout is built from timeoutScheduler, not from the shared scheduler field that the
        // operation also receives.
        return new YH(this.device, this.gatt, this.scheduler, i, new Sa2(2L, this.timeoutScheduler));
    }

    @Override // unnamed.Y41
    public final qW e(BluetoothGattDescriptor bluetoothGattDescriptor, byte[] bArr) {
        return new qW(this.device, this.gatt, this.scheduler, bluetoothGattDescriptor, bArr);
    }

    @Override // unnamed.Y41
    public final OQ1 f(long j) {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Unlike the other operations, this one gets callbacks and no shared scheduler, and j sets
        // the length of its own Sa2 timeout.
        return new OQ1(this.device, this.gatt, this.callbacks, new Sa2(j, this.timeoutScheduler));
    }

    @Override // unnamed.Y41
    public final EA g(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] bArr) {
        return new EA(this.device, this.gatt, this.scheduler, bluetoothGattCharacteristic, bArr);
    }
}
