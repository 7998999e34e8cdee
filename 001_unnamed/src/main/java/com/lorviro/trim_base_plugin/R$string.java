/*
 * Four static int string resource identifiers in non-final public fields; the private constructor
 * prevents instances.
 */
package com.lorviro.trim_base_plugin;

public final class R$string {
  public static int downloaded = 2131952159;

  public static int downloading = 2131952160;

  public static int uploaded = 2131954509;

  public static int uploading = 2131954510;

  private R$string() {}
}
