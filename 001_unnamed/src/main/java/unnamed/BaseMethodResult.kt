/*
 * Wraps a method call's arguments and its result callback: success and error pass straight to the
 * delegate, while subclasses supply the arguments, method name and wrapping. The kind value picks
 * how equality and the string form behave.
 */
package unnamed

// kind selects which equality and string form applies
abstract class BaseMethodResult(private val kind: Int) : ResultCallback {
    /**
     * Uses kind 1 and calls the abstract init before any subclass property has been initialised.
     */
    constructor() : this(1) {
        init()
    }

    abstract fun init()
    abstract val rawArguments: Any?

    abstract fun wrap(tag: Function1<Any?, Any?>, cacheKey: String?): BaseMethodResult

    override fun success(result: Any?) {
        delegate.success(result)
    }

    override fun error(value: Any?, message: String?) {
        delegate.error(value, message)
    }

    abstract val delegate: ResultCallback

    abstract fun getArgument(key: String): Any?

    abstract fun hasArguments(): Boolean

    /**
     * Null or any value other than true counts as false.
     */
    open fun getIsNoResult(): Boolean = true == getArgument("noResult")

    @Suppress("UNCHECKED_CAST")
    open fun toSqlQuery(): SqlQuery = SqlQuery(getArgument("sql") as String?, getArgument("arguments") as List<Any?>?)

    abstract fun getMethodName(): String

    /**
     * Kind 1 compares only hash codes, so distinct objects with equal hashes count as equal.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        1 -> other != null && other.hashCode() == hashCode()
        else -> super.equals(other)
    }

    override fun toString(): String = when (kind) {
        0 -> getMethodName() + " " + (getArgument("sql") as String?) + " " + (getArgument("arguments") as List<*>?)
        else -> super.toString()
    }

    companion object {
        @JvmStatic
        fun formatValue(value: Any, message: String): String = message + " value: " + value
    }
}
