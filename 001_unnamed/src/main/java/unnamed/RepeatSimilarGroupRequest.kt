package unnamed

class RepeatSimilarGroupRequest(
    private val owner: SimilarPhotoGroupViewModel,
    private val groupId: Int,
    private val pageSize: Int
) {
    /**
     * Delegates to the owner's api on every call; nothing is cached.
     */
    suspend operator fun invoke() = owner.api.getRepeatPhotoList(groupId, pageSize)
}
