/*
 * Function-reference object whose invoke registers a select timeout clause. The shared INSTANCE
 * carries the reference metadata: arity 3, owner TimeoutClause, name register and the JVM
 * signature.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * register 的函数引用：超时时间不大于0时立即选中，否则在上下文的延迟调度器上安排超时回调
 */
class SelectRegisterFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val clause = p1 as TimeoutClause
        val select = p2 as SelectCallback<*>
        val timeMillis = clause.timeMillis
        // For example, a timeMillis of 0 or -5 completes the select at once with Unit, and no
        // timer is scheduled.
        if (timeMillis <= 0L) {
            select.completeWith(Unit)
        } else {
            // The runnable holds both the select and the clause, so the scheduled callback can act
            // on the select when the delay ends.
            val timeoutAction = TimeoutRunnable(select, clause)
            val selectState = select as SelectState<*>
            val context = selectState.context
            // The delay mechanism is looked up from the select's own context, and the returned
            // handle is stored on the select state.
            selectState.timeoutHandle =
                DelayLookup.delayOf(context).scheduleTimeout(timeMillis, timeoutAction, context)
        }
        // Registration has no result of its own, so Unit fills Function3's return value.
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = SelectRegisterFunction(
            3,
            TimeoutClause::class.java,
            "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }
}
