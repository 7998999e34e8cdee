/*
 * Bundle of a snapshot manager and three TriFunction callbacks, stored as given, with no logic of
 * its own.
 */
package unnamed;

public final class StateHolder<SE>
{
  public final TriFunction<SelectInstance<?>, Object, Object, TriFunction<Throwable, Object, CoroutineContext, Unit>> errorHandler;
  public final GlobalSnapshotManager repository;
  public final TriFunction<Object, SelectInstance<?>, Object, Unit> reducer;
  public final TriFunction<Object, Object, Object, Object> sideEffect;
  
  public StateHolder(GlobalSnapshotManager paramGlobalSnapshotManager, TriFunction paramTriFunction1, TriFunction paramTriFunction2, CancellationHandlerFactory paramCancellationHandlerFactory)
  {
    repository = paramGlobalSnapshotManager;
    reducer = paramTriFunction1;
    sideEffect = paramTriFunction2;
    // The CancellationHandlerFactory argument is stored as the errorHandler TriFunction, so that
    // type must be assignable to TriFunction. The raw TriFunction parameters are accepted
    // unchecked.
    errorHandler = paramCancellationHandlerFactory;
  }
}
