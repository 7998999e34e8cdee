/*
 * Adds one mutable proxy controller boundary field to SharedInstances.
 */
package unnamed;

import org.chromium.support_lib_boundary.ProxyControllerBoundaryInterface;

public final class ProxyControllerHolder extends SharedInstances {
  public ProxyControllerBoundaryInterface controller;
}
