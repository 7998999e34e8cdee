/*
 * Wraps a device connection observable as a queued operation. execute builds the observable with
 * DeviceConnector from the stored GattClient's gatt, callback and scheduler. It then subscribes an
 * observer that forwards to the emitter and holds the queue releaser, wrapped in a LifecycleStream
 * that hooks in an OperationFinisher. The operation runs at default priority.
 */
package unnamed;

import android.os.DeadObjectException;

import com.signify.hue.flutterreactiveble.ble.DeviceConnector;

public final class CustomOperationAdapter extends QueueOperation<Object> {
    public final GattClient connectParams;

    public CustomOperationAdapter(GattClient gattClient, FailureAllocator failureAllocator) {
        this.connectParams = gattClient;
    }

    @Override // unnamed.QueueOperation
    public void execute(EmitterStream.Emitter emitter, QueueReleaser releaser) {
        Stream observable;
        try {
            GattClient params = this.connectParams;
            observable = DeviceConnector.w(params.gatt, params.callback, params.scheduler);
        } catch (Throwable e) {
            // The queue is released before the failure is rethrown, so a throwing factory does not
            // leave the queue held.
            releaser.release();
            throw e;
        }
        // A null observable also releases the queue first, then fails with
        // IllegalArgumentException.
        if (observable == null) {
            releaser.release();
            throw new IllegalArgumentException("The custom operation asObservable method must return a non-null observable");
        }
        ReleasingObserver observer = new ReleasingObserver<>(emitter, releaser);
        OperationFinisher finisher = new OperationFinisher(this);
        Functions.ActionConsumer errorConsumer = new Functions.ActionConsumer<>(finisher);
        new LifecycleStream<>(observable, Functions.NO_OP, errorConsumer, finisher).subscribe(observer);
    }

    @Override // unnamed.QueueOperation
    public OperationPriority priority() {
        return OperationPriority.DEFAULT;
    }

    @Override // unnamed.QueueOperation
    public GattException provideException(DeadObjectException exception) {
        // A DeadObjectException is reported as a DeadDeviceException tagged with the address of
        // the gatt's device.
        return new DeadDeviceException(exception, this.connectParams.gatt.getDevice().getAddress());
    }
}
