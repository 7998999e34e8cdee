/*
 * Concrete GattOperation that passes the GATT handle, operation type and callback unchanged to its
 * base.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;

public final class BluetoothGattOperation extends GattOperation {
    public BluetoothGattOperation(BluetoothGatt gatt, int type, OperationCallback callback) {
        super(gatt, type, callback);
    }
}
