/*
 * Checkable contract that adds an integer id and a hook for a checked-state listener typed to the
 * implementing item.
 */
package unnamed;

import android.widget.Checkable;

public interface CheckableItem<T extends CheckableItem<T>>
  extends Checkable
{
  public abstract int getId();
  
  public abstract void setInternalOnCheckedChangeListener(CheckableItem.CheckedChangeListener<T> paramCheckedChangeListener);
  
  public static abstract interface CheckedChangeListener<T> {}
}
