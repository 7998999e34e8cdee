/*
 * Runs measure passes for one layout node and records, per change id, the nodes that each measured
 * change touched. A pass collects pending changes and measures the selected ones. It then resets
 * the registry's entries and applies the collected changes, returning 1 when applyChanges returns
 * true and 0 otherwise. The isRunning flag makes both runPass and disposeAll return early while a
 * pass is running. disposeAll clears pending changes and disposes every tracked entry.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ComposeLayoutTracker {
    public boolean isRunning;
    public final LayoutNode owner;
    public final TrackStateRegistry snapshotTracker;
    public final PendingMeasure pendingMeasure;
    public final ChangedNodeSet changedNodes;

    public ComposeLayoutTracker(LayoutNode layoutNode) {
        this.owner = layoutNode;
        this.snapshotTracker = new TrackStateRegistry(layoutNode.measureDelegate.snapshotHost);
        this.pendingMeasure = new PendingMeasure();
        this.changedNodes = new ChangedNodeSet();
    }

    public final int runPass(MeasurePass measurePass, AndroidComposeView androidComposeView, boolean dispatchChanges) {
        ChangedNodeSet changedNodeSet = this.changedNodes;
        // A pass started while another one runs is ignored.
        if (this.isRunning) {
            return 0;
        }
        try {
            this.isRunning = true;
            ChangeResult collect = this.pendingMeasure.collect(measurePass, androidComposeView);
            CompareAdapter<NodeChange> nodes = collect.nodes;
            // All changes are handled when none of them needs layout or placement.
            boolean processAll = true;
            int size = nodes.size();
            for (int i = 0; i < size; i++) {
                NodeChange nodeChange = nodes.get(i);
                if (nodeChange.needsLayout || nodeChange.needsPlace) {
                    processAll = false;
                    break;
                }
            }
            int size2 = nodes.size();
            for (int i = 0; i < size2; i++) {
                NodeChange nodeChange = nodes.get(i);
                // Otherwise, only changes that need layout but not placement are measured; a
                // change needing both is skipped.
                if (processAll || (!nodeChange.needsPlace && nodeChange.needsLayout)) {
                    boolean isTypeOne = nodeChange.type == 1;
                    this.owner.measureNode(nodeChange.endOffset, this.changedNodes, isTypeOne, true);
                    // The shared set is recorded only when measuring added nodes, then cleared, so
                    // the next change starts from empty.
                    if (!changedNodeSet.isEmpty()) {
                        this.snapshotTracker.updateEntries(nodeChange.id, changedNodeSet);
                        changedNodeSet.clear();
                    }
                }
            }
            TrackStateRegistry trackStateRegistry = this.snapshotTracker;
            trackStateRegistry.trackEntries.reset();
            boolean applyChanges = trackStateRegistry.applyChanges(collect, dispatchChanges);
            int size3 = nodes.size();
            for (int i = 0; i < size3; i++) {
                NodeChange nodeChange = nodes.get(i);
                long startOffset = nodeChange.startOffset;
                long endOffset = nodeChange.endOffset;
                // Computes each change's movement as end offset minus start offset, for example
                // (0,0) to (3,4) gives (3,4). For any non-zero movement, getClass() acts as a null
                // check on the consumption.
                if (!PointUtils.isEqual(OffsetUtils.create(PointUtils.getX(endOffset) - PointUtils.getX(startOffset), PointUtils.getY(endOffset) - PointUtils.getY(startOffset)), PointUtils.ZERO)) {
                    nodeChange.consumption.getClass();
                }
            }
            return applyChanges ? 1 : 0;
        } finally {
            // The flag is cleared in finally, so an exception during a pass does not block later
            // passes.
            this.isRunning = false;
        }
    }

    public final void disposeAll() {
        if (this.isRunning) {
            return;
        }
        this.pendingMeasure.pendingChanges.clear();
        TrackEntryCollection trackEntryCollection = this.snapshotTracker.trackEntries;
        TrackEntryList trackEntryList = trackEntryCollection.entries;
        int size = trackEntryList.size;
        // The do-while body runs at least once, so it needs this size check first.
        if (size > 0) {
            Object[] array = trackEntryList.array;
            int i = 0;
            do {
                ((TrackEntry) array[i]).dispose();
            } while (++i < size);
        }
        trackEntryCollection.entries.clear();
    }
}
