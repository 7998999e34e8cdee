package unnamed

/**
 * 删除 路由结果
 */
sealed interface DeleteOutcome {
    /**
     * 直接 远程删除
     *
     * @property remoteAction FailureAction
     */
    data class DirectRemoteDelete(val remoteAction: PhotoAction2) : DeleteOutcome

    /**
     * 远程操作 必须 包含 DeleteTargets
     *
     * @property remoteAction FailureAction
     * @property localDelete DeleteTargets
     */
    data class RequireLocalDelete(
        val remoteAction: PhotoAction2,
        val localDelete: GalleryLocalDeleteRequest
    ) : DeleteOutcome
}
