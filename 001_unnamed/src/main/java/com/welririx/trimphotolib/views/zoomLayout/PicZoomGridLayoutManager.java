/*
 * Grid layout manager that calls an optional listener after each layout pass completes, once items
 * are placed.
 */
package com.welririx.trimphotolib.views.zoomLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*

布局完成后通知监听器
 */
public final class PicZoomGridLayoutManager extends GridLayoutManager {
    public interface OnLayoutCompletedListener {
        void onLayoutCompleted();
    }

    public OnLayoutCompletedListener listener;

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onLayoutCompleted();
        }
    }

    /**
     * Uses a null context and a span count of 1.
     */
    protected PicZoomGridLayoutManager() {
        super(null, 1);
    }
}
