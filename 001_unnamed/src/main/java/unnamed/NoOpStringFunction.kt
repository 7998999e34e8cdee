/*
 * Accepts a String as a Function1 and ignores it, returning Unit.
 */
package unnamed

/**
 * 一个不执行任何操作的字符串处理函数
 */
class NoOpStringFunction : Function1<String, Unit> {
    override fun invoke(it: String) {
        /* 不执行任何操作 */
    }
}
