package unnamed

class AlbumPoolsRequest(private val albumInitModel: AlbumInitModel) {

    /**
     * Suspends while fetching server pools through the init model's api.
     */
    suspend operator fun invoke() = albumInitModel.api.getServerPools()
}
