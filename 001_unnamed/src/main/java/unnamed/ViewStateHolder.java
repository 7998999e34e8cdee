/*
 * Groups four collections of views, all empty at construction: TransitionValues by view, views by
 * int id, a set of views, and views by string key.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ViewStateHolder {
    public final ArrayMap<View, TransitionValues> viewStates = new ArrayMap<>();
    public final SparseArray<View> viewIds = new SparseArray<>();
    public final ArraySet<View> viewSet = new ArraySet<>();
    public final ArrayMap<String, View> tagViews = new ArrayMap<>();
}
