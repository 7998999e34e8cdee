/*
 * Holds SQL text and optional arguments for a SqlQuery. bindTo passes the arguments to ArgBinder,
 * which binds each one by its runtime type into the statement's numbered slots. Floats are widened
 * to double, and all integer types and Booleans are bound as longs.
 */
package unnamed

import android.annotation.SuppressLint

class SimpleSqliteQuery(query: String, val bindArgs: Array<out Any?>?) :
    SqlQuery {

    constructor(query: String) : this(query, null)

    val query = query

    object ArgBinder {
        @SuppressLint("SyntheticAccessor")
        @JvmStatic
        fun bind(statement: SqliteStatement, bindArgs: Array<out Any?>?) {
            // A null argument array binds nothing and returns at once.
            val size = bindArgs?.size ?: return
            for (i in 0 until size) {
                // Slots are 1-based, so bindArgs[0] goes to slot 1 and bindArgs[2] to slot 3.
                val slot = i + 1
                when (val arg = bindArgs[i]) {
                    // Integer types are bound through bindLong, and a Boolean true becomes 1L and
                    // false becomes 0L.
                    null -> statement.bindNull(slot)
                    is ByteArray -> statement.bindBlob(slot, arg)
                    is Float -> statement.bindDouble(slot, arg.toDouble())
                    is Double -> statement.bindDouble(slot, arg)
                    is Long -> statement.bindLong(slot, arg)
                    is Int -> statement.bindLong(slot, arg.toLong())
                    is Short -> statement.bindLong(slot, arg.toLong())
                    is Byte -> statement.bindLong(slot, arg.toLong())
                    is String -> statement.bindString(slot, arg)
                    is Boolean -> statement.bindLong(slot, if (arg) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $arg at index $slot Supported types: Null, ByteArray, Float, " +
                                "Double, Long, Int, Short, Byte, String"
                    )
                }
            }
        }
    }

    override val sql: String
        get() = query

    override fun bindTo(statement: SqliteStatement) {
        ArgBinder.bind(statement, bindArgs)
    }
}
