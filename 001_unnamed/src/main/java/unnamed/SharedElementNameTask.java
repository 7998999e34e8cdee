/*
 * Assigns transition names to pairs of views, one shared view and one target view per index.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.WeakHashMap;

public final class SharedElementNameTask implements Runnable {
    /**
     * Number of pairs to process; each of the four lists must hold at least this many entries.
     */
    public final int size;
    public final ArrayList<View> sharedViews;
    public final ArrayList<String> sharedNames;
    public final ArrayList<View> targetViews;
    public final ArrayList<String> targetNames;

    public SharedElementNameTask(int size, ArrayList sharedViews, ArrayList sharedNames, ArrayList targetViews, ArrayList targetNames) {
        this.size = size;
        this.sharedViews = sharedViews;
        this.sharedNames = sharedNames;
        this.targetViews = targetViews;
        this.targetNames = targetNames;
    }

    @Override
    public final void run() {
        int count = this.size;
        // A size of 0 does nothing; lists shorter than size raise IndexOutOfBoundsException
        // partway through, leaving earlier pairs already renamed.
        for (int i = 0; i < count; i++) {
            View view = this.sharedViews.get(i);
            String name = this.sharedNames.get(i);
            WeakHashMap<View, ViewState> weakHashMap = ViewHelper.TAG_MAP;
            // The shared view at index i takes the shared name at the same index, and the target
            // view takes its own target name.
            ViewHelper.impl.setTransitionName(view, name);
            ViewHelper.impl.setTransitionName(this.targetViews.get(i), this.targetNames.get(i));
        }
    }
}
