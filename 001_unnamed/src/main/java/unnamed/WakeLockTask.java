/*
 * Runs one of two actions by kind. 0 cancels the target if it is non-null and returns Unit; any
 * other kind returns a wake lock created from the target WakeManager.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import com.lorviro.player.widget.media.exo.core.manager.WakeManager;

public final class WakeLockTask implements Function0 {
	public final int kind;
	public final Object target;

	public WakeLockTask(Object end, int i) {
		this.kind = i;
		this.target = end;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				{
					Cancellable task = (Cancellable) this.target;
					if (task != null) {
						task.cancel();
					}
					return Unit.INSTANCE;
				}
			default:
				return WakeManager.createWakeLock((WakeManager) this.target);
		}
	}
}
