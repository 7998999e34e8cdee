/*
 * Queued GATT operation that writes a byte value to one Bluetooth descriptor. execute starts the
 * write on the given BluetoothGatt and reports whether the stack accepted it; createObservable
 * builds the Single that resolves from the first descriptor-write event for this same descriptor,
 * mapped through ResultMapper. toString describes the gatt and the descriptor's UUID and value for
 * logging.
 */
package unnamed;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.concurrent.TimeUnit;

public final class DescriptorWriteOperation extends GattOperation<byte[]> {
    public final BluetoothGattDescriptor descriptor;
    public final byte[] value;

    public DescriptorWriteOperation(Scanner scanner, BluetoothGatt bluetoothGatt, OperationTimeout operationTimeout, BluetoothGattDescriptor bluetoothGattDescriptor, byte[] bArr) {
        super(bluetoothGatt, scanner, OperationKind.DESCRIPTOR_WRITE, operationTimeout);
        this.descriptor = bluetoothGattDescriptor;
        this.value = bArr;
    }

    @Override
    public final Single<byte[]> createObservable(Scanner scanner) {
        EventStream eventStream = scanner.observe(scanner.descriptorWriteEvents).delay(0L, TimeUnit.SECONDS, scanner.scheduler);
        DescriptorMatcher descriptorMatcher = new DescriptorMatcher(this.descriptor);
        // DescriptorMatcher drops events for other descriptors, and firstElement keeps only the
        // first match, so the Single resolves once even if later writes to the same descriptor
        // arrive.
        ElementStream elementStream = new FilteredStream<>(eventStream, descriptorMatcher).firstElement();
        ResultMapper resultMapper = new ResultMapper();
        return new MappedSingle<>(elementStream, resultMapper);
    }

    @Override
    public final boolean execute(BluetoothGatt bluetoothGatt) {
        byte[] bArr = this.value;
        BluetoothGattDescriptor bluetoothGattDescriptor = this.descriptor;
        // The value is stored on the descriptor object itself, and writeDescriptor then sends what
        // that object holds.
        bluetoothGattDescriptor.setValue(bArr);
        BluetoothGattCharacteristic characteristic = bluetoothGattDescriptor.getCharacteristic();
        // The characteristic's own write type is saved, set to 2 only for this descriptor write,
        // and restored right after whether or not the write was accepted, so later characteristic
        // writes keep their configured type.
        int writeType = characteristic.getWriteType();
        characteristic.setWriteType(2);
        boolean zWriteDescriptor = bluetoothGatt.writeDescriptor(bluetoothGattDescriptor);
        characteristic.setWriteType(writeType);
        return zWriteDescriptor;
    }

    @Override
    public final String toString() {
        String strB = LogFormat.describe(this.gatt);
        BluetoothGattDescriptor bluetoothGattDescriptor = this.descriptor;
        return "DescriptorWriteOperation{" + strB + ", descriptor=" + new LogFormat.Value(bluetoothGattDescriptor.getUuid(), this.value, true) + "}";
    }
}
