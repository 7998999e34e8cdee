/*
 * Holds four static int animation resource identifiers; the class only carries constants and
 * cannot be instantiated.
 */
package com.lorviro.trim_common_plugin;

public final class R$anim {
  public static int slide_left_in = 2130772035;

  public static int slide_left_out = 2130772036;

  public static int slide_right_in = 2130772041;

  public static int slide_right_out = 2130772042;

  private R$anim() {}
}
