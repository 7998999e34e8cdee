package unnamed

/**
 * Failure is distinct from Success with an empty set, which means none of the hashes already
 * exist.
 */
interface HashChecker {
    /**
     * 根据哈希值检查已存在的文件
     *
     * @param hashes 待检查的哈希值列表
     * @return 检查结果，包含成功获取到的已存在哈希集合
     */
    suspend fun checkExistingHashes(hashes: List<String>): CheckResult

    /**
     * 哈希检查结果
     */
    sealed interface CheckResult {
        /**
         * 检查成功，包含已存在的文件哈希
         * @param existingHashes 已存在的文件哈希集合
         */
        data class Success(val existingHashes: Set<String>) : CheckResult

        /**
         * 检查失败
         */
        data object Failure : CheckResult
    }
}
