/*
 * Builds media3 data source factories for playback, picking an OkHttp or default upstream and
 * optionally putting a shared on-disk cache in front of it. The cache and the tuned OkHttp client
 * are created lazily, once per process, behind synchronized getters. Whichever call creates one
 * fixes its settings, and later size or client arguments are ignored. createDataSourceFactory uses
 * the client it is given as is and does not go through getOkHttpClient.
 */
package unnamed

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.datasource.okhttp.OkHttpDataSource
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

object DataSourceProvider {
    @Volatile
    var cache: SimpleCache? = null

    @Volatile
    var okHttpClient: OkHttpClient? = null


    fun createDataSourceFactory(
        context: Context,
        okHttpClient: OkHttpClient?,
        enableCache: Boolean,
        cacheSize: Long
    ): DataSource.Factory {
        val baseDataSourceFactory: DataSource.Factory = if (okHttpClient != null) {
            OkHttpDataSource.Factory(okHttpClient)
        } else {
            DefaultDataSource.Factory(context)
        }
        // With caching off, or when the cache cannot be created, the plain upstream factory is
        // returned, so callers still get a working source.
        return if (enableCache) {
            val cache = getCache(context, cacheSize)
            if (cache != null) {
                CacheDataSourceFactory(
                    CacheDataSource.Factory().apply {
                        setCache(cache)
                        setUpstreamDataSourceFactory(baseDataSourceFactory)
                        setCacheReadDataSourceFactory(FileDataSource.Factory())
                        setFlags(2)
                    },
                    baseDataSourceFactory
                )
            } else {
                baseDataSourceFactory
            }
        } else {
            baseDataSourceFactory
        }
    }

    @Synchronized
    fun getCache(context: Context, size: Long): SimpleCache? {
        // If creation fails, cache stays null and null is returned, so the next call tries again.
        if (cache == null) {
            try {
                val cacheDir = File(context.cacheDir, "exo_video_cache")
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs()
                }
                // Size is the byte limit for least-recently-used eviction. For example, 104857600
                // keeps about 100 MiB.
                val evictor = LeastRecentlyUsedCacheEvictor(size)
                cache = SimpleCache(cacheDir, evictor)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
        return cache
    }

    @Synchronized
    fun getOkHttpClient(okHttpClient: OkHttpClient?): OkHttpClient {
        this.okHttpClient?.let {
            return it
        }

        // Starts from the given client's settings when one is passed, then overrides pooling and
        // timeouts. A zero call timeout leaves whole calls unbounded, while connect, read and
        // write stay limited.
        val client = (okHttpClient?.newBuilder() ?: OkHttpClient.Builder())
            .connectionPool(
                ConnectionPool(
                    maxIdleConnections = 10,
                    keepAliveDuration = 5,
                    timeUnit = TimeUnit.MINUTES
                )
            )
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .callTimeout(0, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

        this.okHttpClient = client
        return client
    }
}
