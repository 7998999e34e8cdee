/*
 * Forwards a load result to the handler, replacing a null result with a LoadResult built from code
 * -3, so the handler never receives null.
 */
package unnamed;

public final class ResultConsumer implements ResultListener {
    public final ResultHandler3 handler;

    public ResultConsumer(ResultHandler3 resultHandler3) {
        this.handler = resultHandler3;
    }

    @Override
    public final void accept(Object obj) {
        CacheLoader.LoadResult loadResult = (CacheLoader.LoadResult) obj;
        if (loadResult == null) {
            loadResult = new CacheLoader.LoadResult(-3);
        }
        this.handler.onResult(loadResult);
    }
}
