/*
 * Rebuilds the owner's ExoPlayer from scratch. It detaches and releases the old player, then
 * builds a new one on a data source factory made from the owner's player settings. Finally it
 * attaches the listener and any player view, and plays the stored url from the last position.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer

class PlayerSetupTask(val owner: RetryingPlayer) : () -> Unit {
    override fun invoke() {
        val context = owner.context
        val listener = owner.playerListener
        // With no url the task returns before the old player is detached or released.
        val url = owner.url ?: return

        // Position and view are read up front and applied again to the new player.
        val position = owner.lastPosition
        val currentPlayerView = owner.playerView
        val oldPlayer = owner.player
        oldPlayer?.removeListener(listener)
        owner.player?.release()
        val config = owner.playerFactory

        val dataSourceFactory = DataSourceProvider.createDataSourceFactory(
            context = context,
            okHttpClient = config.okHttpClient,
            enableCache = config.enableCache,
            maxCacheSize = config.maxCacheSize
        )
        // Extension renderers on, asynchronous codec queueing forced off
        val renderersFactory = RendererFactory(context)
        renderersFactory.extensionRendererMode = 1
        renderersFactory.codecAdapterFactory.asynchronousMode = 2
        val builder = ExoPlayer.Builder(context, renderersFactory)
        builder.setMediaSourceFactory(DataSourceMediaFactory(dataSourceFactory))
        val s = builder.build()
        s.addListener(listener)
        owner.player = s

        if (currentPlayerView != null) {
            owner.playerView = currentPlayerView
            currentPlayerView.setPlayer(s)
        }
        owner.player?.apply {
            val item = PlaybackItem.fromUri(url)
            setMediaItem(item)
            prepare()
            play()
            // The seek is applied only for a positive position, so 0 plays from the start.
            if (position > 0) {
                seekTo(position)
            }
        }
    }
}
