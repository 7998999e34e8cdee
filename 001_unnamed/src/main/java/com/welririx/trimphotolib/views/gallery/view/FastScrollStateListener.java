/*
 * Pauses gallery background work while the fast-scroll thumb is dragged and resumes it afterwards.
 * On start it locks the layout, drops queued tasks and their posted runnables, and pauses and
 * cancels the thumbnail poller. On end it unlocks, posts the sticky update, and reschedules the
 * poller. Each phase also notifies the layout's event listener when one is set.
 */
package com.welririx.trimphotolib.views.gallery.view;

import com.welririx.trimphotolib.views.gallery.fastscroll.FastScroller.FastScrollCallback;

import unnamed.ThumbnailStatusPoller;

public final class FastScrollStateListener implements FastScrollCallback {

    public final GalleryLayout layout;

    public FastScrollStateListener(GalleryLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onFastScrollStart() {
        layout.isLocked = true;
        layout.pendingTasks.clear();
        layout.mainHandler.removeCallbacks(layout.pendingTasksRunnable);
        layout.mainHandler.removeCallbacks(layout.updateStickyRunnable);
        ThumbnailStatusPoller thumbnailStatusPoller = layout.photoLoader;
        thumbnailStatusPoller.paused = true;
        thumbnailStatusPoller.cancelJob();
        if (layout.onGalleryEventListener != null) {
            layout.onGalleryEventListener.onLoadFinished();
        }
    }

    @Override
    public final void onFastScrollEnd() {
        layout.isLocked = false;
        // The sticky update runs 500 ms after the fast scroll ends; a new fast-scroll start before
        // then removes it.
        layout.mainHandler.postDelayed(layout.updateStickyRunnable, 500);
        ThumbnailStatusPoller thumbnailStatusPoller = layout.photoLoader;
        thumbnailStatusPoller.paused = false;
        thumbnailStatusPoller.schedule();
        if (layout.onGalleryEventListener != null) {
            layout.onGalleryEventListener.onScrollFinished();
        }
    }
}
