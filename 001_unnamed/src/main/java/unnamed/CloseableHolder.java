/*
 * Closeable whose close() does nothing, so closing it repeatedly has no effect.
 */
package unnamed;

import java.io.Closeable;

@androidx.annotation.Keep
public final class CloseableHolder implements Closeable {
  @Override
  public void close() {}
}
