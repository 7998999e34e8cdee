/*
 * Builds a list from everything the fallback source returns, followed by one page from
 * PagingState.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class MergingProvider implements ListSource {
    public final ListSource fallback;
    public final PagingState second;

    @Override
    public final List<ComposeStackFrame> loadItems(Integer offset) {
        // The fallback is always asked with null, and only fetchPage receives the offset.
        List<ComposeStackFrame> loadItems = this.fallback.loadItems(null);
        PagingState pagingState = this.second;
        int pageCount = pagingState.pageCount;
        // A negative pageCount means no page is added, and the fallback list is returned as it is.
        if (pageCount < 0) {
            return loadItems;
        }
        Collection page = (Collection) PagingHelper.fetchPage(pagingState, offset, pageCount, pagingState.computeOffset(pageCount, pagingState.pageOffsets));
        return CollectionUtils3.concat((Iterable) loadItems, page);
    }

    public MergingProvider(ListSource listSource, PagingState pagingState) {
        this.fallback = listSource;
        this.second = pagingState;
    }
}
