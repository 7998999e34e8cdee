/*
 * A passing assertion holding a value: wrap returns itself when the predicate holds, so checks
 * chain. Otherwise it returns a FailedAssertion carrying the value, the QT1 tag, the message, the
 * logger and the mode.
 */
package unnamed

/**
 * 正例断言实现
 * @param <T> 验证值的类型
 */
class ValueAssertion<T : Any>(
    private val value: T,
    private val verificationMode: VerificationMode,
    private val logger: LongBinarySearcher,
) : BaseMethodResult<T>(2) {
    private val TAG = "QT1"

    override fun wrap(condition: (T) -> Boolean, message: String): BaseMethodResult<T> {
        return if (condition.invoke(value)) {
            this
        } else {
            FailedAssertion(value, TAG, message, logger, verificationMode)
        }
    }

    override val rawArguments: T
        get() = value
}
