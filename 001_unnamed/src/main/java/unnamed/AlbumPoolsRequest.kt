/*
 * Suspendable request that fetches the server pools through the album model's api.
 */
package unnamed

class AlbumPoolsRequest(private val albumInitModel: AlbumInitModel) : suspend () -> Any? {

    override suspend operator fun invoke() = albumInitModel.api.getServerPools()
}
