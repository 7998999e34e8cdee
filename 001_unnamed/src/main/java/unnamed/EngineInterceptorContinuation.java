/*
 * Holds the state of a suspended ImageEngineInterceptor.intercept call, namely its receiver,
 * state, label and last result, between resumptions.
 */
package unnamed;

@ContinuationMetadata(c = "coil.intercept.EngineInterceptor", f = "EngineInterceptor.kt", l = 75, m = "intercept")
public final class EngineInterceptorContinuation extends ContinuationBase {
    public ImageEngineInterceptor receiver;
    public InterceptState state;
    public Object result;
    public int labelState;
    public final ImageEngineInterceptor this$0;

    public EngineInterceptorContinuation(ImageEngineInterceptor engineInterceptor, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = engineInterceptor;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The result is stored and the sign bit of labelState is set before intercept is entered
        // again with null and this continuation.
        this.labelState |= Integer.MIN_VALUE;
        return this.this$0.intercept(null, this);
    }
}
