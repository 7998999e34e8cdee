/*
 * Ignores its argument, removes the stored callback from the holder's handler and returns
 * UnitValue.INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RemoveCallbackAction implements Function1 {
	public final HandlerHolder holder;
	public final DispatchRunnable2 callback;

	public RemoveCallbackAction(HandlerHolder holder, DispatchRunnable2 callback) {
		this.holder = holder;
		this.callback = callback;
	}

	@Override
	public final Object invoke(Object obj) {
		// removeCallbacks drops every pending post of this runnable, and it has no effect if none
		// is queued.
		holder.handler.removeCallbacks(this.callback);
		return UnitValue.INSTANCE;
	}
}
