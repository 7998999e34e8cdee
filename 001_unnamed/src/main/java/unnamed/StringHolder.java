/*
 * A mutable holder for one String, which starts out null.
 */
package unnamed;

public final class StringHolder {
  public String value;
}
