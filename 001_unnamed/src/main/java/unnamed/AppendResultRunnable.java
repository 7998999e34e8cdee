/*
 * Delivers the outcome of one media query back to its MediaStoreSource, turning each result item's
 * URI string into a Uri. If the generation captured when the query started still equals the
 * source's current generation and an observer is attached, it logs the delivery, records changeId
 * as the latest change and schedules the next query. Otherwise it only delivers and leaves that
 * progress untouched. In both paths pendingCount is reset to zero before delivery.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class AppendResultRunnable implements Runnable {
    public final MediaStoreSource owner;
    /**
     * Generation of the source when the query was issued; run compares it with currentGeneration
     * to tell current results from stale ones.
     */
    public final long generation;
    public final QueryResult queryResult;
    public final ArrayList mediaList;
    public final long changeId;
    public final long observerGeneration;

    public AppendResultRunnable(MediaStoreSource owner, long generation, QueryResult queryResult, ArrayList mediaList, long changeId, long observerGeneration) {
        this.owner = owner;
        this.generation = generation;
        this.queryResult = queryResult;
        this.mediaList = mediaList;
        this.changeId = changeId;
        this.observerGeneration = observerGeneration;
    }

    @Override
    public final void run() {
        MediaStoreSource owner = this.owner;
        long currentGeneration = owner.currentGeneration;
        long generation = this.generation;
        QueryResult queryResult = this.queryResult;
        ArrayList mediaList = this.mediaList;
        long changeId = this.changeId;
        int index = 0;
        // For example, a result captured at generation 3 while the source is already at 4 takes
        // the stale path below.
        if (generation == currentGeneration && owner.observer != null) {
            owner.pendingCount = 0;
            LogWriter logWriter = LogWriter.Provider.get();
            logWriter.log("GalleryObserverService",
                    "[BackupObserverFlow] appendResult changeId=" + changeId + " mediaCount=" + mediaList.size() + " result=" + queryResult
                    + " observerGeneration=" + this.observerGeneration);
            // Capacity comes from CollectionUtil.sizeOrDefault with 10 as the fallback; each
            // element is cast to MediaStoreQuery.Item, so any other element type throws
            // ClassCastException.
            ArrayList uris = new ArrayList<>(CollectionUtil.sizeOrDefault(mediaList, 10));
            int size = mediaList.size();
            while (index < size) {
                Object item = mediaList.get(index);
                index++;
                uris.add(Uri.parse(((MediaStoreQuery.Item) item).uriString));
            }
            // deliverResult runs first, and only then are the change id recorded and the next
            // query scheduled.
            owner.deliverResult(queryResult, uris, changeId);
            owner.updateLastChangeId(changeId);
            owner.scheduleNextQuery();
            return;
        }
        // Stale generation or no active observer: deliver without advancing state
        owner.pendingCount = 0;
        ArrayList uris = new ArrayList<>(CollectionUtil.sizeOrDefault(mediaList, 10));
        int size = mediaList.size();
        while (index < size) {
            Object item = mediaList.get(index);
            index++;
            uris.add(Uri.parse(((MediaStoreQuery.Item) item).uriString));
        }
        owner.deliverResult(queryResult, uris, changeId);
    }
}
