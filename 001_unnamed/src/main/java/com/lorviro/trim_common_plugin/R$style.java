/*
 * Holds a single static int style resource identifier; not instantiable.
 */
package com.lorviro.trim_common_plugin;

public final class R$style {
  public static int DialogBottomToTopAnimation_onlyShow = 2132017449;

  private R$style() {}
}
