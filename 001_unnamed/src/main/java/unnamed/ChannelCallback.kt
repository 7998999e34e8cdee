/*
 * Serves two callbacks selected by kind: kind 0 answers a Flutter message reply from an Outcome,
 * sending a wrapped error on failure and a one-element null list on success, while any other kind
 * adds the input to the StreamCache's current entry while holding the cache lock.
 */
package unnamed

import io.flutter.plugin.common.BasicMessageChannel

public class ChannelCallback(@JvmField public val target: Any?, @JvmField public val kind: Int) : UnaryFunction {
    override fun invoke(
        input: Any?,
    ): Any? {
        when (this.kind) {
            0 -> {
                // Forwards the outcome to the Flutter reply, wrapping a failure as an error list
                val reply = this.target as BasicMessageChannel.Reply<Any?>
                val error = Outcome.exceptionOf((input as Outcome).value)
                if (error != null) {
                    reply.reply(ReplyErrors.wrap(error))
                } else {
                    reply.reply(ListBuilders.listOf(null))
                }
                return UnitValue.INSTANCE
            }
        }
        val cast = this.target as StreamCache
        synchronized(cast.lock) {
            val entry = cast.entry!!
            val key = entry.key!!
            val index = entry.index
            var set = entry.set
            // The entry's set is created on first use and registered in its table under the key,
            // so later inserts for that key reuse it.
            if (set == null) {
                set = SwissHashSet<Any?>(null)
                entry.set = set
                entry.table.put(key, set)
            }
            entry.insert(input, index, key, set)
        }
        return UnitValue.INSTANCE
    }
}
