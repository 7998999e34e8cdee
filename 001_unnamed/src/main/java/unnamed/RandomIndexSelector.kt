package unnamed

/**
 * 随机索引选择器实现
 * 使用 Picker 辅助对象进行随机选择
 * @property size 总数量
 */
class RandomIndexSelector(
    @JvmField val size: Int
) : IndexSelector {

    /**
     * 随机源接口
     */
    fun interface RandomSource {
        /**
         * 获取 [0, bound) 范围内的随机数
         * @param bound 上限（不包含）
         * @return 随机数
         */
        fun nextInt(bound: Int): Int
    }

    /**
     * 默认随机源实现
     */
    object DefaultRandomSource : RandomSource {
        override fun nextInt(bound: Int): Int {
            return kotlin.random.Random.nextInt(bound)
        }
    }

    /**
     * 随机选择 Picker
     */
    object Picker {
        /**
         * 随机挑选下一个索引
         * @param current 当前索引
         * @param size 总数量
         * @param appearedIndices 已出现的索引集合
         * @param random 随机源
         * @return 选中的索引
         */
        @JvmStatic
        fun pick(
            current: Int,
            size: Int,
            appearedIndices: Set<Int>,
            random: RandomSource
        ): Int {
            // With zero or one item there is nothing else to move to.
            if (size <= 1) return current

            // 优先从未出现的索引中选择
            val notAppeared = (0 until size).filter { it !in appearedIndices }
            if (notAppeared.isNotEmpty()) {
                return notAppeared[random.nextInt(notAppeared.size)]
            }

            // 所有索引都出现过时，从除当前索引外的索引中选择
            val candidates = (0 until size).filter { it != current }
            if (candidates.isNotEmpty()) {
                return candidates[random.nextInt(candidates.size)]
            }

            return current
        }
    }

    // 已出现的索引集合
    @JvmField
    val appearedIndices: LinkedHashSet<Int> = LinkedHashSet()

    /**
     * Only reset and markAppeared change appearedIndices, so the caller must mark each picked
     * index. With size 3, appeared {0,1,2} and current 1, the set becomes {1} and the pick comes
     * from 0 or 2.
     */
    override fun select(current: Int): Int {
        // 总数不超过 1 时直接返回当前索引
        if (size <= 1) {
            return current
        }

        // 检查是否所有索引都出现过了
        val notAppeared = (0 until size).filter { it !in appearedIndices }
        if (notAppeared.isEmpty()) {
            // 所有索引都出现过，重置为只包含当前索引
            reset(current)
        }

        // 使用 Picker 进行随机选择
        return Picker.pick(current, size, appearedIndices, DefaultRandomSource)
    }

    override fun reset(startIndex: Int) {
        appearedIndices.clear()
        // Out-of-range indices are ignored, so the set holds only 0 until size.
        if (startIndex in 0 until size) {
            appearedIndices.add(startIndex)
        }
    }

    override fun markAppeared(index: Int) {
        if (index in 0 until size) {
            appearedIndices.add(index)
        }
    }
}
