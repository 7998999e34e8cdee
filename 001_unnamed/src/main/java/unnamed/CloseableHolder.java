package unnamed;

import java.io.Closeable;

@aW
public final class CloseableHolder implements Closeable {
  /**
   * close does nothing, so repeated calls are harmless.
   */
  @Override
  public void close() {}
}
