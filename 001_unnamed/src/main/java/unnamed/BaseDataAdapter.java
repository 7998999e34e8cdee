/*
 * Abstract base for adapters that report an item count and emptiness; each instance owns one
 * DataSetObservable, created in the constructor.
 */
package unnamed;

import android.database.DataSetObservable;

public abstract class BaseDataAdapter {

  public abstract boolean isEmpty();

  public abstract int getCount();

  public final DataSetObservable observable;

  public BaseDataAdapter() {
    this.observable = new DataSetObservable();
  }
}
