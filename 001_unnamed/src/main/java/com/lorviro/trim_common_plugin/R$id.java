/*
 * Static int resource identifiers for eight views, exposed as non-final public fields; the private
 * constructor keeps the class from being instantiated.
 */
package com.lorviro.trim_common_plugin;

public final class R$id {
  public static int layout_container = 2131362515;

  public static int layout_fragment = 2131362516;

  public static int mScrollHolder = 2131362678;

  public static int toast_action_button = 2131363198;

  public static int toast_content_layout = 2131363199;

  public static int toast_message = 2131363200;

  public static int tvClickText = 2131363285;

  public static int tvTips = 2131363533;

  private R$id() {}
}
