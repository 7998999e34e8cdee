/*
 * Static int identifiers for four layout resources; a private constructor keeps this constants
 * holder from being instantiated.
 */
package com.lorviro.trim_common_plugin;

public final class R$layout {
  public static int custom_toast_withclick_layout = 2131558487;

  public static int flutter_fragment_dialog = 2131558559;

  public static int flutter_fragment_dialog_v2 = 2131558560;

  public static int view_trim_toast = 2131558931;

  private R$layout() {}
}
