/*
 * Maps any string to a single "?" and ignores its input.
 */
package unnamed

// 问号映射函数
class QuestionMarkMapper : (String) -> String {
    override fun invoke(it: String): String = "?"
}
