package com.lorviro.player.widget.media.exo.core.source.data

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import okhttp3.OkHttpClient

/**
 * HTTP(S) through OkHttp; local files and content URIs through the default sources. One client
 * is shared by every factory it makes.
 */
@OptIn(UnstableApi::class)
class OkHttpDataSourceFactoryProvider : DataSourceFactoryProvider {

    private val client: OkHttpClient by lazy { OkHttpClient() }

    override fun getDataSourceFactory(context: Context, headers: Map<String, String>, trustHost: Boolean): DataSource.Factory {
        val httpClient = if (trustHost) client.newBuilder().hostnameVerifier { _, _ -> true }.build() else client
        val http = OkHttpDataSource.Factory(httpClient).setDefaultRequestProperties(headers)
        return DefaultDataSource.Factory(context, http)
    }
}
