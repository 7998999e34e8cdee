/*
 * Runnable that hands a stored method call and its result callback to a plugin handler when run.
 */
package unnamed;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public final class MethodCallRunnable implements Runnable {
    public final MethodCall call;
    public final MethodChannel.Result result;
    public final PluginHandler plugin;

    public MethodCallRunnable(PluginHandler plugin, MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
        this.plugin = plugin;
    }

    @Override
    public final void run() {
        HashMap handlers = PluginRegistry.handlers;

        // Pairs the call with its result callback so the handler can reply through the same
        // object.
        PendingCall pendingCall = new PendingCall(call, result);

        // execute receives the pending call and a task that later passes that same call to handle;
        // when and where the task runs is up to execute.
        plugin.execute(pendingCall, () -> this.plugin.handle(pendingCall));
    }
}
