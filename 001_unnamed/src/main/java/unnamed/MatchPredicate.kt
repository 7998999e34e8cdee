/*
 * Turns MatchRules.matches into a per-item check: a match gives true, a miss gives false, or null
 * when the item is skippable.
 */
package unnamed

class MatchPredicate(
    val first: ValueCache,
    val second: ValueCache,
    val mode: Int,
    val option: CacheKey,
) : (ResultHolder.ResultItem) -> Boolean? {

    override fun invoke(item: ResultHolder.ResultItem): Boolean? {
        val ok = MatchRules.matches(first, second, mode, option)
        // 不匹配且条目可跳过时返回 null
        return if (!ok && item.isSkippable()) null else ok
    }
}
