package unnamed;

import kotlin.Unit;

public final class StopActionHandler extends o22 {
    public final ServiceController.AvTransportController controller;
    public final StopCallback callback;

    public StopActionHandler(ServiceController.AvTransportController avTransportController, StopCallback stopCallback, yQ1 service) {
        // Builds a Stop invocation from the service, with instance ID 0.
        this(avTransportController, stopCallback, new nj2(0L), new u3<>(service.a("Stop")));
    }

    private StopActionHandler(ServiceController.AvTransportController avTransportController, StopCallback stopCallback, nj2 instanceId, u3 invocation) {
        super(invocation);
        this.controller = avTransportController;
        this.callback = stopCallback;
        // The instance ID is set as the InstanceID argument of the Stop call.
        invocation.b(instanceId, "InstanceID");
    }

    @Override
    public final void b(u3<?> invocation, ek2 response, String message) {
        String error;
        // A null message becomes "Error", so the callback always receives some text.
        if (message == null) {
            error = "Error";
        } else {
            error = message;
        }
        this.controller.deliverError(this.callback, error);
    }

    @Override
    public final void c(u3<?> invocation) {
        // Success carries no data, only the unit value.
        this.controller.deliverResult(this.callback, Unit.INSTANCE);
    }
}
