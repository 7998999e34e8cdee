/*
 * Abstract base holding long values in words, where only the first wordCount entries count;
 * equality, hashing and text all read that prefix alone, so spare capacity past it is ignored.
 */
package unnamed

/**
 * 存放长整型数的集合。
 */
internal abstract class LongArraySet {

    // 下面的数组保存了数据，只有前 wordCount 个元素有效
    @JvmField
    var words: LongArray = emptyLongArray()
    // 记录长整型数组多少位是有效的
    @JvmField
    var wordCount: Int = 0

    override fun equals(other: Any?): Boolean {
        if (other !is LongArraySet) return false
        if (wordCount != other.wordCount) return false
        for (i in 0..wordCount - 1) {
            if (words[i] != other.words[i]) return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Adds 31 times each word's hash, so order does not matter: words 1 and 2 give 31 + 62 =
        // 93 either way.
        for (i in 0..wordCount - 1) {
            result += 31 * words[i].hashCode()
        }
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("[")
        for (i in 0..wordCount - 1) {
            val element = words[i]
            if (i != 0) builder.append(", ")
            builder.append(element)
        }
        builder.append("]")
        return builder.toString()
    }
}
