package unnamed;

import kotlin.jvm.functions.Function0;

public final class NullInvoker implements Function0 {
  /**
   * Always returns null, whatever Registry2.instance holds.
   */
  @Override
  public final Object invoke() {
    // reads the shared instance; the value is not used
    Object instance = Registry2.instance;
    return null;
  }
}
