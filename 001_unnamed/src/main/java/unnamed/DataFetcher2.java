/*
 * Fetch contract taking a continuation, with a nested factory that builds load actions from a key
 * and options.
 */
package unnamed;

public interface DataFetcher2 {
    interface ActionFactory {
        LoadAction create(FilterKey2 key, RequestOptions2 options);
    }

    Object fetch(Continuation2 continuation);
}
