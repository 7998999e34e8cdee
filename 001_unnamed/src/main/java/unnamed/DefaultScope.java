/*
 * Singleton coroutine scope whose context is the default dispatcher held by DispatcherHolder.
 */
package unnamed;

public final class DefaultScope implements CoroutineScope {
    public static final DefaultScope INSTANCE = new DefaultScope();

    @Override
    public final CoroutineContext2 getCoroutineContext() {
        return DispatcherHolder.DEFAULT;
    }
}
