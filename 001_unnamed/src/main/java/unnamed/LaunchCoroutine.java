/*
 * The coroutine is created from the block in the constructor but only begins running when onStart
 * resumes it, through its interceptor, with EmptyValue.
 */
package unnamed;

public final class LaunchCoroutine<T> extends ViewState<T> {
    public final SuspendCallback<EmptyValue> continuation;

    public LaunchCoroutine(CoroutineContext2 context, SuspendBlock<? super ScopeReceiver, ? super SuspendCallback<? super T>, ? extends Object> block) {
        super(context, false);
        this.continuation = CoroutineIntrinsics.createCoroutine(this, this, block);
    }

    @Override
    public final void onStart() {
        SuspendCallback<EmptyValue> continuation = this.continuation;
        try {
            ResumeHelper.resume(CoroutineIntrinsics.intercept(continuation), EmptyValue.INSTANCE);
        } catch (Throwable error) {
            resumeWith(ResultFactory.failure(error));
            throw error;
        }
    }
}
