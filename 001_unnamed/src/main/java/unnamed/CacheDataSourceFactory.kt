/*
 * Media3 data source factory that, on every call, creates a new cache source and a new upstream
 * source and wraps the pair in one CombinedStreamSource.
 */
package unnamed

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.CacheDataSource

class CacheDataSourceFactory(
    private val cacheFactory: CacheDataSource.Factory,
    private val upstreamFactory: DataSource.Factory,
) : DataSource.Factory {
    override fun createDataSource(): DataSource = CombinedStreamSource(
        cacheFactory.createDataSource(),
        upstreamFactory.createDataSource(),
    )
}
