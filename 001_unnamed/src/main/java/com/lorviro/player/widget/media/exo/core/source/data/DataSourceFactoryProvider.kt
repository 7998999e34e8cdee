package com.lorviro.player.widget.media.exo.core.source.data

import android.content.Context
import androidx.media3.datasource.DataSource

/** Makes the factory of the data sources an exo player reads its media through. */
interface DataSourceFactoryProvider {
    /** headers go with every HTTP request; trustHost accepts a server whose name its certificate does not carry. */
    fun getDataSourceFactory(context: Context, headers: Map<String, String>, trustHost: Boolean): DataSource.Factory
}
