/*
 * Scrolls a grid list so that one item sits roughly centered in the RecyclerView, raised by
 * offset, and then posts a callback. The item's real height is used when its view is laid out,
 * otherwise fallbackHeight.
 */
package unnamed;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welririx.trimphotolib.views.gallery.view.GalleryLayout;

public final class CenterScrollRunnable implements Runnable {
    public final GridLayoutManager layoutManager;
    public final int position;
    public final int fallbackHeight;
    public final GalleryLayout galleryLayout;
    public final RecyclerView recyclerView;
    public final int offset;
    public final Function0<Unit> callback;

    public CenterScrollRunnable(GridLayoutManager layoutManager, int position, int fallbackHeight, GalleryLayout galleryLayout, RecyclerView recyclerView, int offset, Function0<Unit> callback) {
        this.layoutManager = layoutManager;
        this.position = position;
        this.fallbackHeight = fallbackHeight;
        this.galleryLayout = galleryLayout;
        this.recyclerView = recyclerView;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int initialValue = GalleryLayout.INITIAL_VALUE;
        int position = this.position;
        View itemView = this.layoutManager.findViewByPosition(position);
        int height = itemView != null ? itemView.getHeight() : this.fallbackHeight;
        // Center the item vertically, shifted up by the offset
        int scrollOffset = ((recyclerView.getHeight() - height) / 2) - this.offset;
        // Clamp at zero: a view 1000 tall, an item 400 tall and offset 400 give (1000-400)/2-400 =
        // -100, which becomes 0, so the item's top lines up with the top edge instead of going
        // above it.
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
        this.layoutManager.scrollToPositionWithOffset(position, scrollOffset);
        // Posting puts the callback on the view's message queue, so it runs later and not inside
        // this scroll call.
        recyclerView.post(this.callback::invoke);
    }
}
