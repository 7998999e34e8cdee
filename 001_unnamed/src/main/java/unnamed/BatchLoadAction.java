/*
 * Runs a batch load from the repository when it is given a merged Result, unless that result is a
 * successful false. It indexes the current items by id through the repository's resolver. It then
 * passes three things to repo.load: a loader that queries those items, a BatchLoadCallback
 * carrying the page size, source id, query, existing index and enabled flag, and a
 * NoopErrorHandler.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public final class BatchLoadAction implements Function1 {
    public final MediaStoreSource repository;
    public final List items;
    public final long sourceId;
    public final int pageSize;
    public final String query;
    public final boolean enabled;

    public BatchLoadAction(MediaStoreSource repository, List items, long sourceId, int pageSize, String query, boolean enabled) {
        this.repository = repository;
        this.items = items;
        this.sourceId = sourceId;
        this.pageSize = pageSize;
        this.query = query;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object mergedResult) {
        Object resultValue = ((Result) mergedResult).value;
        boolean isFailure = resultValue instanceof Result.Failure;
        Boolean load = Boolean.TRUE;
        // A failure counts as true, so loading still goes ahead after a failed result; only a
        // successful false skips it. A successful value must be a Boolean or the cast throws.
        if (!(Boolean) (isFailure ? load : resultValue)) {
            return Unit.INSTANCE;
        }

        MediaStoreSource repo = repository;
        ItemResolver resolver = repo.resolver;
        List listItems = items;
        // The index is built now, at invocation, before the deferred loader runs.
        LinkedHashMap existingAttachments = resolver.indexById((Collection) listItems);

        Function0 dataLoader = new Function0() {
            public final Object invoke() {
                return repo.queryItems(listItems);
            }
        };
        BatchLoadCallback callback = new BatchLoadCallback(pageSize, sourceId, repo, query, existingAttachments, enabled);
        NoopErrorHandler errorHandler = new NoopErrorHandler();
        repo.load(dataLoader, callback, errorHandler);

        return Unit.INSTANCE;
    }
}
