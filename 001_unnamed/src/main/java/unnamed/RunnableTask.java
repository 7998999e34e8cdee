package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * presenter must be a Function0 or null for action 0, and a non-null Callback2 for any other action.
 */
public final class RunnableTask implements Runnable {
  public final Object presenter;
  public final int action;

  public RunnableTask(Object obj, int id) {
    this.action = id;
    this.presenter = obj;
  }

  @Override
  public final void run() {
    // 0 runs the optional function, any other action reports success to the callback
    switch (action) {
      case 0:
        if (presenter != null) {
          ((Function0) presenter).invoke();
        }
        break;
      default:
        ((Callback2) presenter).onResult(true);
        break;
    }
  }
}
