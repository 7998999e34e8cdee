/*
 * Holds integer IDs of style resources; the fields are static but not final and are read at
 * runtime.
 */
package com.welririx.libphoto;

public final class R$style {
  private R$style() {}

  public static int KelinPhotoSelectorBottomAnimDialog = 0x7f140155;

  public static int KelinPhotoSelectorCenterAnimDialog = 0x7f140156;

  public static int KelinPhotoSelectorDialogBottomAnim = 0x7f140157;

  public static int KelinPhotoSelectorDialogCenterAnim = 0x7f140158;
}
