package unnamed

/** The remote half of a delete plan: what the NAS is asked to do with the photos. */
typealias FailureAction = RemoteDeleteAction

/** The local half of a delete plan: the phone's copies to delete, with the media they preview. */
typealias DeleteTargets = GalleryLocalDeleteRequest

/**
 * 删除 路由结果
 */
sealed interface DeleteOutcome {
    /**
     * 直接 远程删除
     *
     * @property remoteAction FailureAction
     */
    data class DirectRemoteDelete(val remoteAction: RemoteDeleteAction) : DeleteOutcome

    /**
     * 远程操作 必须 包含 DeleteTargets
     *
     * @property remoteAction FailureAction
     * @property localDelete DeleteTargets
     */
    data class RequireLocalDelete(
        val remoteAction: RemoteDeleteAction,
        val localDelete: GalleryLocalDeleteRequest
    ) : DeleteOutcome
}
