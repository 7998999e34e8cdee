/*
 * A two-argument function reference, built once as INSTANCE, that takes an id and an existing gA
 * and returns a new gA built from that id, the given one, its h field and 0.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class SegmentFactory2(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), gl0<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The first argument may be any Number and is narrowed to Long.
        val id = (p1 as Number).toLong()
        val channelSegment = p2 as gA<Any?>
        val segments = qw.a
        // h must not be null here, or !! throws NullPointerException.
        val channel = channelSegment.h!!
        return gA(id, channelSegment, channel, 0)
    }

    companion object {
        @JvmField
        val INSTANCE: SegmentFactory2 = SegmentFactory2(2, qw::class.java, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1)
    }
}
