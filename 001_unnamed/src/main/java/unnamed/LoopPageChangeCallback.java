/*
 * ViewPager2 callback that keeps a photo carousel's position, history and back-button state in
 * step with the pager. Drag start marks the owner as manually scrolled, and the first scroll frame
 * of that drag reports its direction once. Page selection maps the pager position to a data index,
 * records it as visited and in the history, and clears the owner's switch mode. updateLoopState
 * then enables the control panel's last button from the history cursor; dragged and handledScroll
 * carry state across one gesture.
 */
package unnamed;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.Set;

public final class LoopPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    /**
     * Set on drag or settle and cleared on the following idle, which is the only idle that
     * triggers updateLoopState.
     */
    public boolean dragged;
    /**
     * Ensures onScrollToward runs at most once per drag; reset on drag start and on idle.
     */
    public boolean handledScroll;
    public final PhotoCarousel owner;

    public LoopPageChangeCallback(PhotoCarousel owner) {
        super();
        this.owner = owner;
    }

    // Scroll state: 0 idle, 1 dragging, 2 settling.
    @Override
    public final void onPageScrollStateChanged(int state) {
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    this.dragged = true;
                }

            } else {
                // Marks the owner so the next onPageSelected is treated as user-driven.
                this.owner.manualScroll = true;
                this.dragged = true;
                this.handledScroll = false;
            }
        } else if (this.dragged) {
            this.dragged = false;
            this.handledScroll = false;
            this.updateLoopState();
        }

    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        if (this.owner.manualScroll && !this.handledScroll) {
            // A lower position reports that target going back; a positive offset at or past the
            // current position reports the next page going forward. Offset 0 there reports
            // nothing, so later frames of the same drag can still report.
            if (position < this.owner.currentPosition) {
                PhotoCarousel.onScrollToward(position, this.owner, false);
                this.handledScroll = true;
            } else if (offset > 0.0F) {
                PhotoCarousel.onScrollToward(position + 1, this.owner, true);
                this.handledScroll = true;
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        PageHistory history = this.owner.history;
        Set visited = this.owner.visitedIndices;
        // The cached position-to-index mapping is tried first; a miss falls back to
        // resolveDataIndex.
        Integer mapped = this.owner.positionToIndex.get(position);
        int dataIndex;
        if (mapped != null) {
            dataIndex = mapped.intValue();
        } else {
            dataIndex = this.owner.resolveDataIndex(position);
        }
        visited.add(Integer.valueOf(dataIndex));
        // User-driven selection drops forward history and marks the index current without
        // appending it.
        if (this.owner.manualScroll) {
            history.trimForward();
            history.current = dataIndex;
            this.owner.manualScroll = false;
        } else {
            // Automatic page changes are appended to the history.
            if (this.owner.switchMode == PhotoCarousel.SwitchMode.AUTO) {
                // Other non-manual modes leave the history untouched. Example: if three entries
                // remain after trimForward, appending gives four entries and cursor 3.
                history.trimForward();
                ArrayList entries = (ArrayList) history.entries;
                entries.add(Integer.valueOf(dataIndex));
                history.cursor = entries.size() - 1;
                history.current = dataIndex;
            }
        }

        // Reset on every selection, so a switch mode applies to one page change only.
        this.owner.switchMode = PhotoCarousel.SwitchMode.NONE;
        this.owner.currentPosition = position;
        this.owner.settledPosition = position;
        this.owner.currentDataIndex = dataIndex;
        this.updateLoopState();
    }

    public final void updateLoopState() {
        SlidePreviewFragment pager = owner.pager;
        int currentIndex = owner.getCurrentIndex();
        int totalDataSize = owner.items.size();
        // Logging only happens at either end of the data or with at most one item; the button
        // update below runs in every case.
        if (totalDataSize <= 1 || currentIndex == 0 || currentIndex == totalDataSize - 1) {
            android.util.Log.d("LoopDataAdapter", "到达边界: currentIndex=" + currentIndex);
        }
        try {
            PageHistory history = owner.history;
            ArrayList entries = (ArrayList) history.entries;
            // A null entry at the cursor disables the button.
            Integer entry = (Integer) CollectionUtils3.getOrNull(history.cursor, entries);
            if (entry != null) {
                int value = entry.intValue();
                // Enabled when the current index differs from the cursor's entry or the cursor is
                // past the first entry; cursor 0 with an entry equal to current disables it.
                if (history.current != value || history.cursor > 0) {
                    pager.getControlPanel().setLastEnabled(true);
                    return;
                }
            }
            pager.getControlPanel().setLastEnabled(false);
        } catch (Throwable e) {
            // Any failure while updating the button is printed and not rethrown.
            e.printStackTrace();
        }
    }

}
