/*
 * Empty final DataSetObservable subclass; registration and notification are inherited.
 */
package unnamed;

import android.database.DataSetObservable;

public final class DataSetNotifier extends DataSetObservable {}
