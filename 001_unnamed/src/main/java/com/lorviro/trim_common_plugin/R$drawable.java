/*
 * Holds two static int drawable resource identifiers; instantiation is blocked.
 */
package com.lorviro.trim_common_plugin;

public final class R$drawable {
  public static int background_custom_toast = 2131230881;

  public static int background_toast_click_button = 2131230913;

  private R$drawable() {}
}
