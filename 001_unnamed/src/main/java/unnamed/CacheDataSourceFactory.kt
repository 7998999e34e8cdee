package unnamed

class CacheDataSourceFactory(
    private val cacheFactory: CachedStreamSource.Factory,
    private val upstreamFactory: StreamSource.Factory,
) : StreamSource.Factory {
    /**
     * Every call builds a new cache source and a new upstream source and pairs them.
     */
    override fun createDataSource(): StreamSource = CombinedStreamSource(
        cacheFactory.createDataSource(),
        upstreamFactory.createDataSource(),
    )
}
