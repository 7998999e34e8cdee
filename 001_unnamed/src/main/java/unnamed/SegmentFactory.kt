/*
 * Holds a two-argument function reference, named createSegment on SemaphoreKt, that builds a
 * SemaphoreSegment from a numeric id and an optional previous segment. INSTANCE is the shared
 * instance.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class StaticInterface(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any Number is accepted as the id; p2 may be null, but any other non-segment value throws
        // ClassCastException.
        val id = (p1 as Number).toLong()
        val prev = p2 as SemaphoreSegment?
        // Static read of SemaphoreKt before the segment is built
        SemaphoreKt.a
        // The third constructor argument is always 0 here.
        return SemaphoreSegment(id, prev, 0)
    }

    companion object {
        @JvmField
        val INSTANCE = StaticInterface(
            2,
            SemaphoreKt::class.java,
            "createSegment",
            "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
            1
        )
    }
}
