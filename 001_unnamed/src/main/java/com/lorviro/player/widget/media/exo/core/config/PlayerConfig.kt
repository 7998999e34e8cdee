/*
 * Holds what an exo player is built from: a context and the provider of its data source factories.
 * PlayerConfigBuilder collects the provider, and build throws IllegalStateException if none was
 * set.
 */
package com.lorviro.player.widget.media.exo.core.config

import android.content.Context
import com.lorviro.player.widget.media.exo.core.source.data.DataSourceFactoryProvider

/** What an exo player is built with. */
class PlayerConfig(val context: Context, val dataSourceFactoryProvider: DataSourceFactoryProvider)

interface PlayerConfigProvider {
    fun getConfig(context: Context): PlayerConfig
}

class PlayerConfigBuilder(private val context: Context) {
    private var provider: DataSourceFactoryProvider? = null

    fun setDataSourceFactoryProvider(provider: DataSourceFactoryProvider): PlayerConfigBuilder {
        this.provider = provider
        return this
    }

    fun build(): PlayerConfig = PlayerConfig(context, checkNotNull(provider) { "no data source factory provider" })
}
