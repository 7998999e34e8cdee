/*
 * Joins the timelines of an ordered list of media source holders into one. For each child it
 * records where that child's windows and periods start in the combined numbering, and it maps each
 * uid to its child index. Window and period totals are summed once, in the constructor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConcatenatedTimeline extends AbstractConcatenatedTimeline {
    public final int[] firstPeriodInChildIndices;
    public final int[] firstWindowInChildIndices;
    public final Timeline[] timelines;
    public final Object[] uids;
    public final HashMap<Object, Integer> childIndexByUid;
    public final int windowCount;
    public final int periodCount;

    public ConcatenatedTimeline(
            ArrayList<MediaSourceHolder> timelines, ShuffleOrder shuffleOrder) {
        super(shuffleOrder);
        int childCount = timelines.size();
        firstPeriodInChildIndices = new int[childCount];
        firstWindowInChildIndices = new int[childCount];
        this.timelines = new Timeline[childCount];
        uids = new Object[childCount];
        childIndexByUid = new HashMap<>();
        int index = 0;
        int windowCount = 0;
        int periodCount = 0;
        int listSize = timelines.size();
        int position = 0;
        while (position < listSize) {
            MediaSourceHolder mediaSourceHolder = timelines.get(position);
            position++;
            this.timelines[index] = mediaSourceHolder.getTimeline();
            // Start offsets are the running totals before this child is added; children with 2 and
            // 3 windows get first window indices 0 and 2, and the total is 5.
            firstWindowInChildIndices[index] = windowCount;
            firstPeriodInChildIndices[index] = periodCount;
            windowCount += this.timelines[index].getWindowCount();
            periodCount += this.timelines[index].getPeriodCount();
            uids[index] = mediaSourceHolder.getUid();
            // A repeated uid overwrites the earlier entry, so the map then points at the later
            // child; the post-increment stores the current index before advancing it.
            childIndexByUid.put(uids[index], index++);
        }
        this.windowCount = windowCount;
        this.periodCount = periodCount;
    }

    @Override
    public final int getPeriodCount() {
        return this.periodCount;
    }

    @Override
    public final int getWindowCount() {
        return this.windowCount;
    }
}
