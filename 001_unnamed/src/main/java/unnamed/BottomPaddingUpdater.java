/*
 * When run, sets a RecyclerView's bottom padding from the fragment's content padding plus an
 * optional header height, keeping the other three paddings unchanged.
 */
package unnamed;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class BottomPaddingUpdater implements Runnable {
    public final boolean includeHeader;
    public final LinearLayout header;
    public final RecyclerView list;
    public final ReleaseSpaceOverviewFragment layoutState;

    public BottomPaddingUpdater(boolean includeHeader, LinearLayout header, RecyclerView list, ReleaseSpaceOverviewFragment fragment) {
        this.includeHeader = includeHeader;
        this.header = header;
        this.list = list;
        this.layoutState = fragment;
    }

    @Override
    public final void run() {
        // The header height is read at run time, so it is whatever the header measures then, and 0
        // before it has been laid out.
        int height = this.includeHeader ? this.header.getHeight() : 0;
        // Example: content padding 48 with header height 120 gives a bottom padding of 168, or 48
        // without the header.
        this.list.setPadding(this.list.getPaddingLeft(), this.list.getPaddingTop(), this.list.getPaddingRight(), this.layoutState.getContentPaddingBottom() + height);
    }
}
