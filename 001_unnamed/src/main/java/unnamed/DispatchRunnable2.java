/*
 * When run, hands the stored task to the stored dispatcher with Unit as the argument.
 */
package unnamed;

import kotlin.Unit;

public final class DispatchRunnable2 implements Runnable {
  public final TaskDispatcher dispatcher;
  public final DispatchTask task;

  public DispatchRunnable2(TaskDispatcher dispatcher, DispatchTask task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    this.dispatcher.dispatch(this.task, Unit.INSTANCE);
  }
}
