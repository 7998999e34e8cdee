/*
 * Builds an ExoPlayer from a PlayerConfig in a fixed order. First it makes a data source factory
 * from the client and cache settings, then a renderers factory tuned by decoder mode, then a media
 * source factory over that data source. When buffer settings are given, it adds a load control
 * whose durations are first clamped into a consistent order. Without bufferConfig the builder's
 * default load control is kept, and dataSourceFallbackOrder is carried in the config but not read
 * here.
 */
package unnamed

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.ExoPlayer
import okhttp3.OkHttpClient

@OptIn(UnstableApi::class)
object ExoPlayerFactory {

    /**
     * 创建一个 ExoPlayer 实例
     *
     * 此方法封装了创建 ExoPlayer 所需的所有步骤，包括：
     * - 创建带缓存的数据源 (DataSource.Factory)。
     * - 按解码模式配置扩展渲染器，并提供软件解码开关。
     * - 支持自定义缓冲策略。
     *
     * @param context 应用上下文。
     * @param config 播放器配置参数 (PlayerConfig)，包含 OkHttpClient、缓存设置、解码模式和缓冲配置。
     * @return 一个配置好的 ExoPlayer 实例。
     */
    fun createPlayer(context: Context, config: PlayerConfig): ExoPlayer {
        // 1. 创建数据源
        val dataSourceFactory = DataSourceProvider.createDataSourceFactory(
            context = context,
            okHttpClient = config.okHttpClient,
            enableCache = config.enableCache,
            cacheSize = config.maxCacheSize
        )

        // 2. 创建 RenderersFactory
        val renderersFactory = DefaultRenderersFactory(context).apply {
            // This runs for every decoder mode, so asynchronous MediaCodec queueing is off even in
            // AUTO.
            forceDisableMediaCodecAsynchronousQueueing()
            when (config.decoderMode) {
                // Both SOFTWARE_ONLY and PREFER_SOFTWARE prefer extension renderers; only
                // SOFTWARE_ONLY also removes the platform decoders.
                DecoderMode.SOFTWARE_ONLY -> {
                    setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                    // No platform (MediaCodec) decoder is offered, so only the extension renderers can
                    // decode.
                    setMediaCodecSelector { _, _, _ -> emptyList() }
                }
                // Extension renderers come first, but platform MediaCodec decoders stay available
                // after them.
                DecoderMode.PREFER_SOFTWARE -> {
                    setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
                }
                DecoderMode.AUTO -> {
                    // 保持默认值 (EXTENSION_RENDERER_MODE_OFF)
                }
            }
        }

        // 3. 构建 ExoPlayer 实例
        val playerBuilder = ExoPlayer.Builder(context, renderersFactory)

        // Every media item is loaded through the data source factory from step 1.
        playerBuilder.setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))

        // 4. 自定义缓冲策略
        var bufferConfig = config.bufferConfig
        // A null bufferConfig leaves the builder's default load control in place.
        if (bufferConfig != null) {
            // 校验和调整配置值，确保 bufferForPlaybackMs、bufferForPlaybackAfterRebufferMs <= minBufferMs <= maxBufferMs
            val totalMaxBufferMs = Math.max(bufferConfig.maxBufferMs, bufferConfig.minBufferMs)
            // Playback thresholds are only ever lowered to minBufferMs, e.g. 60000 with min 50000
            // becomes 50000; without this, DefaultLoadControl rejects a threshold above
            // minBufferMs.
            val bufferForPlaybackMs = Math.min(bufferConfig.bufferForPlaybackMs, bufferConfig.minBufferMs)
            val bufferForPlaybackAfterRebufferMs =
                Math.min(bufferConfig.bufferForPlaybackAfterRebufferMs, bufferConfig.minBufferMs)

            // 如果调整了值，使用调整后的 Config 对象
            if (totalMaxBufferMs != bufferConfig.maxBufferMs ||
                bufferForPlaybackMs != bufferConfig.bufferForPlaybackMs ||
                bufferForPlaybackAfterRebufferMs != bufferConfig.bufferForPlaybackAfterRebufferMs) {
                // The copy keeps minBufferMs and targetBufferBytes and replaces only the three
                // clamped fields; it is made only when some value changed.
                bufferConfig = bufferConfig.copy(
                    maxBufferMs = totalMaxBufferMs,
                    bufferForPlaybackMs = bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs
                )
            }

            val loadControlBuilder = DefaultLoadControl.Builder()

            // 将配置值设置到 builder
            loadControlBuilder.setBufferDurationsMs(
                bufferConfig.minBufferMs,
                bufferConfig.maxBufferMs,
                bufferConfig.bufferForPlaybackMs,
                bufferConfig.bufferForPlaybackAfterRebufferMs
            )
            // Zero or negative keeps the builder's default target size; only a positive byte
            // budget is applied.
            if (bufferConfig.targetBufferBytes > 0) {
                loadControlBuilder.setTargetBufferBytes(bufferConfig.targetBufferBytes)
            }

            // 调用 build() 时，Builder 会使用上面设置好的值
            val customLoadControl = loadControlBuilder.build()
            playerBuilder.setLoadControl(customLoadControl)
        }

        // 5. 返回构建好的播放器实例
        return playerBuilder.build()
    }

    /**
     * maxCacheSize defaults to 3 × 1024³ bytes and is passed as cacheSize; okHttpClient may be
     * null and is handed to the provider as given.
     */
    data class PlayerConfig(
        val okHttpClient: OkHttpClient?,
        val enableCache: Boolean,
        val maxCacheSize: Long = 3L * 1024 * 1024 * 1024,
        val decoderMode: DecoderMode,
        val dataSourceFallbackOrder: DataSourceFallbackOrder = DataSourceFallbackOrder.AUTO,
        val bufferConfig: BufferConfig?
    )
}
