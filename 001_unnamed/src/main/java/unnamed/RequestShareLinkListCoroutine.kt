package unnamed

/**
 * Coroutine body that asks the album API for the share links an album already has.
 */
class RequestShareLinkListCoroutine(
    private val repository: AlbumRepository,
    private val albumId: Long?,
) : suspend () -> Any? {
    /**
     * A null albumId is passed through to the API unchanged.
     */
    override suspend fun invoke(): Any? = repository.api.getAlbumShareLinks(albumId)
}
