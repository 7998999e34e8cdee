/*
 * Joins several child timelines end to end into one timeline. Each child gets a starting window
 * index and a starting period index equal to the totals of the children before it. Lookups map a
 * global window or period index back to its child by a floor search over those start offsets, and
 * a uid map finds a child's position from its uid. The arrays and totals are fixed at
 * construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class ConcatenatedSource extends ConcatenatedTimelineBase {

  public final PlaybackTimeline[] sources;
  public final Object[] uids;
  public final HashMap<Object, Integer> uidToIndex;
  public final int[] windowOffsets;
  public final int[] periodOffsets;
  public final int totalWindows;
  public final int totalPeriods;

  public ConcatenatedSource(ArrayList sources, ShuffleOrderPolicy shuffleOrder) {
    this(sourcesOf(sources), uidsOf(sources), shuffleOrder);
  }

  public ConcatenatedSource(PlaybackTimeline[] sources, Object[] sourceUids, ShuffleOrderPolicy shuffleOrder) {
    super(shuffleOrder);
    // For children with 2 and 3 windows, windowOffsets becomes {0, 2} and totalWindows becomes 5;
    // periods follow the same running sum.
    int[] windowOffsets = new int[sources.length];
    int[] periodOffsets = new int[sources.length];
    this.sources = sources;
    this.uids = sourceUids;
    uidToIndex = new HashMap<>();
    int periodCount = 0;
    int windowCount = 0;
    int index = 0;
    for (PlaybackTimeline mediaSource : sources) {
      this.sources[index] = mediaSource;
      periodOffsets[index] = periodCount;
      windowOffsets[index] = windowCount;
      periodCount += this.sources[index].getPeriodCount();
      windowCount += this.sources[index].getWindowCount();
      // A duplicate uid overwrites the earlier entry, so the map then points at the later child.
      uidToIndex.put(sourceUids[index], index++);
    }
    this.totalWindows = windowCount;
    this.totalPeriods = periodCount;
    this.windowOffsets = windowOffsets;
    this.periodOffsets = periodOffsets;
  }

  @Override
  public final int getWindowCount() {
    return totalWindows;
  }

  @Override
  public final int getPeriodCount() {
    return totalPeriods;
  }

  @Override
  public final int getChildIndexByUid(Object uid) {
    Integer index = uidToIndex.get(uid);
    // An unknown uid gives -1 rather than null.
    return index == null ? -1 : index;
  }

  @Override
  public final int getChildIndexByWindowIndex(int windowIndex) {
    return ArrayUtil2.binarySearchFloor(windowOffsets, windowIndex + 1, false, false);
  }

  @Override
  public final int getChildIndexByPeriodIndex(int periodIndex) {
    return ArrayUtil2.binarySearchFloor(periodOffsets, periodIndex + 1, false, false);
  }

  @Override
  public final Object getChildUidByChildIndex(int childIndex) {
    return uids[childIndex];
  }

  @Override
  public final int getFirstWindowIndexByChildIndex(int childIndex) {
    // The child index must lie between 0 and the child count minus 1; with offsets {0, 2}, child 1
    // starts at window 2.
    return windowOffsets[childIndex];
  }

  @Override
  public final int getFirstPeriodIndexByChildIndex(int childIndex) {
    return periodOffsets[childIndex];
  }

  @Override
  public final PlaybackTimeline getTimelineByChildIndex(int childIndex) {
    return sources[childIndex];
  }

  /**
   * Both helpers walk the same list in the same order, so position i in the timeline array and in
   * the uid array describe the same holder.
   */
  private static PlaybackTimeline[] sourcesOf(ArrayList<TimelineHolder> mediaSources) {
    PlaybackTimeline[] sources = new PlaybackTimeline[mediaSources.size()];
    int index = 0;
    for (TimelineHolder mediaSourceAndUid : mediaSources) {
      sources[index++] = mediaSourceAndUid.getTimeline();
    }
    return sources;
  }

  private static Object[] uidsOf(ArrayList<TimelineHolder> mediaSources) {
    Object[] uids = new Object[mediaSources.size()];
    int index = 0;
    for (TimelineHolder mediaSourceAndUid : mediaSources) {
      uids[index++] = mediaSourceAndUid.getUid();
    }
    return uids;
  }
}
