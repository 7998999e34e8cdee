/*
 * Top-level helpers that build, buffer, share and collect flows using the program's own flow,
 * channel and job types. The Symbol and Fuse values are created once, at class load. buffer and
 * flowOn check their arguments, then either fuse into BufferedFlow.Defaults or wrap the flow. The
 * first-value helpers collect until their own collector aborts, then read the captured value from
 * a shared ref. collectOrNull decides which of the upstream, downstream and cancellation failures
 * is returned or thrown.
 */
package unnamed

import java.io.Serializable
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

val completingAlready = Symbol("COMPLETING_ALREADY", 1)

val completingWaitingChildren = Symbol("COMPLETING_WAITING_CHILDREN", 1)

val completingRetry = Symbol("COMPLETING_RETRY", 1)

val tooLateToCancel = Symbol("TOO_LATE_TO_CANCEL", 1)

val sealedSymbol = Symbol("SEALED", 1)

val disabledFuse = Fuse(false)

val enabledFuse = Fuse(true)

fun <T> stateFlowOf(state: StateSource<T>): StateWithJob<T> = StateWithJob(state, null)

/**
 * Example: capacity -1 becomes size 0 with DROP_OLDEST; -2 or 5 pass through unchanged with
 * SUSPEND; any other negative value, such as -3, throws.
 */
fun <T> buffer(
    flow: ChannelFlow<T>,
    capacity: Int,
): Flow<T> {
    var start = ChannelStart.SUSPEND
    var size = capacity
    // -2 and -1 are the special BUFFERED and CONFLATED sizes
    if (size < 0 && size != -2 && size != -1) {
        val message = TextJoiner.join(size, "Buffer size should be non-negative, BUFFERED, or CONFLATED, but was ")
        throw IllegalArgumentException(message.toString())
    }
    // CONFLATED becomes an empty buffer that drops the oldest element
    if (size == -1) {
        start = ChannelStart.DROP_OLDEST
        size = 0
    }
    return BufferedFlow.Defaults.fuse(flow, null, size, start, 1)
}

/**
 * Uses an empty context, capacity -2 (the BUFFERED size accepted by buffer) and the SUSPEND start.
 */
fun <T> produceFlow(
    block: Function2<Any?, Continuation<Unit>, Any?>,
): MutableLiveListItem<T> {
    return MutableLiveListItem(block, EmptyCoroutineContext, -2, ChannelStart.SUSPEND)
}

/**
 * Collects [flow] into [collector] and returns the upstream failure, or null when it completed normally.
 * Failures thrown by the collector itself or caused by cancellation are rethrown.
 */
suspend fun <T> collectOrNull(
    flow: SourceFlow<T>,
    collector: FlowCollector<T>,
): Serializable? {
    // Passed to CatchingCollector; after a throw, a non-null element is taken as the downstream
    // failure and compared with what was caught.
    val throwableRef = Ref.ObjectRef<Throwable?>()
    try {
        flow.collect(CatchingCollector(collector, throwableRef))
    } catch (t: Throwable) {
        val fromDownstream = throwableRef.element
        // If the caught throwable is the recorded downstream failure itself, control falls through
        // to the final rethrow.
        if (fromDownstream == null || fromDownstream != t) {
            val job = coroutineContext[CoroutineJob.Key]
            // Only a cancelled job supplies a cancellation exception; with no job, or a job that
            // is still active, this stays null.
            val cancellation = if (job != null && job.isCancelled) job.getCancellationException() else null
            if (cancellation == null || cancellation != t) {
                // No downstream failure was recorded, so t counts as the upstream failure and is
                // returned rather than thrown.
                if (fromDownstream == null) {
                    return t
                }
                // Both sides failed: a cancellation t is attached to the downstream failure, and
                // otherwise the downstream failure is attached to t, so neither is lost.
                if (t is CancellationException) {
                    fromDownstream.addSuppressed(t)
                    throw fromDownstream
                }
                t.addSuppressed(fromDownstream)
                throw t
            }
        }
        // Reached when t is the recorded downstream failure or the job's own cancellation
        // exception.
        throw t
    }
    return null
}

/**
 * Wraps action in MapLatestContinuation inside TransformLatestFlow, passes that through buffer
 * with capacity 0 (SUSPEND, nothing dropped), and collects with IgnoringCollector.
 */
suspend fun <T> collectUnit(
    flow: Flow<T>,
    action: Function2<T, Continuation<Unit>, Any?>,
) {
    val transform = MapLatestContinuation(action, null)
    buffer(TransformLatestFlow(transform, flow, EmptyCoroutineContext, -2, ChannelStart.SUSPEND), 0)
        .collect(IgnoringCollector)
}

/**
 * StateFlowHolder and DistinctFlow are returned as they are, so a DistinctFlow is never wrapped a
 * second time; any other flow gets a new DistinctFlow.
 */
fun <T> toSharedIfNeeded(flow: Flow<T>): Flow<T> = when (flow) {
        is StateFlowHolder<*> -> flow
        is DistinctFlow<*> -> flow
        else -> DistinctFlow(flow)
    }

@Suppress("UNCHECKED_CAST")
suspend fun <T> firstOrThrow(flow: MutableLiveListItem<T>): T {
    val result = Ref.ObjectRef<Any?>()
    // FlowMarkers.NULL means nothing was received, so a real null element can still be returned.
    result.element = FlowMarkers.NULL
    val collector = FirstValueCollector(result)
    try {
        flow.collect(collector)
    } catch (e: FlowAbortedException) {
        // Only the abort raised by this collector means a value was taken
        if (e.owner !== collector) {
            throw e
        }
    }
    val element = result.element
    if (element === FlowMarkers.NULL) {
        throw NoSuchElementException("Expected at least one element")
    }
    return element as T
}

/**
 * Same sentinel and abort-owner pattern as firstOrThrow, with each value passed to predicate
 * through FirstContinuation.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> firstMatching(
    flow: StateFlowHolder<T>,
    predicate: Function2<T, Continuation<Boolean>, Any?>,
): T {
    val result = Ref.ObjectRef<Any?>()
    result.element = FlowMarkers.NULL
    val collector = FirstContinuation(predicate, result)
    try {
        flow.collect(collector)
    } catch (e: FlowAbortedException) {
        // Only the abort raised by this collector means a value was taken
        if (e.owner !== collector) {
            throw e
        }
    }
    val element = result.element
    if (element === FlowMarkers.NULL) {
        throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
    }
    return element as T
}

/**
 * A context that holds a job is rejected, an empty context returns the flow unchanged, and an
 * existing BufferedFlow absorbs the context by fusing; any other flow is wrapped in FlowOnOperator
 * with capacity -3.
 */
fun <T> flowOn(flow: Flow<T>, context: CoroutineContext): Flow<T> = when {
    context[CoroutineJob.Key] != null -> throw IllegalArgumentException(("Flow context cannot contain job in it." + " Had $context").toString())
    context == EmptyCoroutineContext -> flow
    flow is BufferedFlow<*> -> BufferedFlow.Defaults.fuse(flow, context, 0, null, 6)
    else -> FlowOnOperator(flow, context, -3, ChannelStart.SUSPEND)
}

/**
 * Creates the state from initialValue, launches ShareLaunchAction in scope with the started mode,
 * upstream, state and initial value, and returns the state paired with that job.
 */
fun stateIn(
    flow: SourceFlow<*>,
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: Float?,
): StateWithJob<*> {
    val config = FlowHolder(flow, EmptyCoroutineContext)
    val state = StateFlowFactory.create(initialValue)
    // Eager sharing starts dispatched, every other mode starts undispatched
    val start = if (started == StartModes.EAGER) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
    val upstream = config.upstream
    val action = ShareLaunchAction(started, upstream, state, initialValue, null)
    val job = Launcher.launch(scope, config.context, start, action)
    return StateWithJob(state, job)
}

/**
 * A ValueBox yields its state, but a null state returns the box itself; any other value passes
 * through unchanged.
 */
fun unwrapValue(value: Any?): Any? = ((value as? ValueBox)?.state ?: value)
