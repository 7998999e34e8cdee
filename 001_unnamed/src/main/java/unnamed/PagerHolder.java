/*
 * Wraps a single pager reference that is set once at construction.
 */
package unnamed;

public final class PagerHolder {

  public final androidx.viewpager2.widget.c_2 pager;

  public PagerHolder(androidx.viewpager2.widget.c_2 pager) {
    this.pager = pager;
  }

}
