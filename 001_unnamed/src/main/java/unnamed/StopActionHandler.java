/*
 * Callback for a Stop action: the public constructor looks up the service's Stop action, wraps it
 * and sets InstanceID to 0. Results are reported through the AV transport controller to the stored
 * listener, with Unit on success and the message text on failure.
 */
package unnamed;

import kotlin.Unit;

public final class StopActionHandler extends ActionCallback {
    public final ServiceController.AvTransportController controller;
    public final UpnpActionListener<Unit> callback;

    public StopActionHandler(ServiceController.AvTransportController avTransportController, UpnpActionListener<Unit> stopCallback, ServiceDescriptor service) {
        this(avTransportController, stopCallback, 0L, new ActionResponse<>(service.getAction("Stop")));
    }

    private StopActionHandler(ServiceController.AvTransportController avTransportController, UpnpActionListener<Unit> stopCallback, long instanceId, ActionResponse<?> invocation) {
        super(invocation);
        this.controller = avTransportController;
        this.callback = stopCallback;
        invocation.setInput("InstanceID", instanceId);
    }

    @Override
    public final void onFailure(ActionResponse<? extends ActionSpec<?, ?>> invocation, ActionError response, String message) {
        String error;
        // A null message is reported as the text Error, so notifyFailure always receives a
        // non-null string.
        if (message == null) {
            error = "Error";
        } else {
            error = message;
        }
        this.controller.notifyFailure(this.callback, error);
    }

    @Override
    public final void onSuccess(ActionResponse<? extends ActionSpec<?, ?>> invocation) {
        this.controller.notifySuccess(this.callback, Unit.INSTANCE);
    }
}
