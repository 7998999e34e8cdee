/*
 * Runs a Flutter method call later. When run, it wraps the call and its result in a
 * PendingMethodCall and hands that to the dispatcher, along with a DispatchCallback bound to the
 * same dispatcher and pending call.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class MethodCallTask implements Runnable {
    public final MethodCallDispatcher handler;
    public final MethodCall call;
    public final MethodChannel.Result result;

    public MethodCallTask(MethodCallDispatcher handler, MethodCall methodCall, MethodChannel.Result result) {
        this.call = methodCall;
        this.result = result;
        this.handler = handler;
    }

    @Override
    public final void run() {
        HashMap registry = ChannelPlugin.registry;
        PendingMethodCall pendingCall = new PendingMethodCall(this.call, this.result);
        this.handler.dispatch(pendingCall, new DispatchCallback(this.handler, pendingCall));
    }
}
