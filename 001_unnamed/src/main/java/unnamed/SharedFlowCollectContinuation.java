/*
 * Continuation for a suspended collect on an sT1, whose ZN annotation names
 * SharedFlowImpl.collect$suspendImpl. Its public fields hold an owner, collector, slot, job, label
 * and result across invocations, and invokeSuspend records the incoming result and re-enters sT1.h
 * with this object.
 */
package unnamed;

@SuppressWarnings("unchecked")
@ZN(l = { 387, 394, 397 }, f = "SharedFlow.kt", c = "kotlinx.coroutines.flow.SharedFlowImpl", m = "collect$suspendImpl")
public final class SharedFlowCollectContinuation<T> extends dK
{
    public sT1 owner;
    public de0 collector;
    public vT1 slot;
    public nA0 job;
    public int label;
    public Object result;
    public final sT1<T> flow;

    public SharedFlowCollectContinuation(final sT1<T> flow, final bK<? super SharedFlowCollectContinuation> continuation) {
        super((bK)continuation);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // intact; 2 becomes -2147483646.
        this.label |= Integer.MIN_VALUE;
        return sT1.h(this.flow, null, this);
    }
}
