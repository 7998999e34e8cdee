/*
 * Holds integer ids for property animator resources, which are loaded with
 * AnimatorInflater.loadAnimator rather than the view animation loader. The fields are static but
 * not final, so each value is read at runtime.
 */
package com.welririx.trimphotolib;

public final class R$animator {
  public static int backup_status_refresh_rotation = 0x7f020000;
  public static int backup_status_ring_rotation = 0x7f020001;
  public static int custom_grab = 0x7f020002;
  public static int custom_release = 0x7f020003;
  public static int fastscroll_default_hide = 0x7f020007;
  public static int fastscroll_default_show = 0x7f020008;
  public static int loading_rotate_fast = 0x7f02000f;
  public static int tablayout_hide = 0x7f020029;
  public static int tablayout_show = 0x7f02002a;
  private R$animator() { }
}
