/*
 * Supplies a PlayerConfig that uses the OkHttp data source factory provider. The provider is
 * created on first use and reused by later getConfig calls on the same instance.
 */
package com.lorviro.player.widget.media.exo.core.config

import android.content.Context
import com.lorviro.player.widget.media.exo.core.source.data.DataSourceFactoryProvider
import com.lorviro.player.widget.media.exo.core.source.data.OkHttpDataSourceFactoryProvider

class OkPlayerConfigProvider : PlayerConfigProvider {
    private var cachedDataSourceFactoryProvider: DataSourceFactoryProvider? = null
    /**
     * Each built config shares this single provider instance rather than receiving a fresh one.
     */
    private val dataSourceFactoryProvider: DataSourceFactoryProvider
        get() = cachedDataSourceFactoryProvider
            ?: OkHttpDataSourceFactoryProvider().also {
                cachedDataSourceFactoryProvider = it
            }

    override fun getConfig(context: Context): PlayerConfig {
        return PlayerConfigBuilder(context)
            .setDataSourceFactoryProvider(dataSourceFactoryProvider)
            .build()
    }
}
