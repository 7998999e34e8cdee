package unnamed

import android.content.Intent
import com.lorviro.app.App
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.player.widget.media.exo.core.config.PlayerConfig
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.plugin.common.BinaryMessenger

class VideoLauncher private constructor() {

    var player: CodecChannelHolder? = null

    fun launchPlayer(param: PlatformPlayerParam) {
        // Does nothing at all while app is unset.
        with (app ?: return) {
            // Set before the check below, so it stays set even when the check throws.
            VideoActivity.flutterApi = this@VideoLauncher

            check(OkhttpBuilder.inited != null) { "请在 VideoLibApp init方法 初始化!" }

            val intent = Intent(this, VideoActivity::class.java)
            // Needed because the activity is started from the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The parameter goes through TempDataCache, so VideoActivity must read this same key.
            TempDataCache.map["temp_data_video_data"] = param
            startActivity(intent)
        }
    }

    lateinit var playerConfig: PlayerConfig

    var app: App? = null

    /** The Dart side the player talks to: the holder's messenger, else the app's shared engine. */
    private val messenger: BinaryMessenger?
        get() = player?.binaryMessenger ?: FlutterEngineCache.getInstance().get("trim")?.dartExecutor

    /** The Dart side's video player handler (file URLs, the cast button). */
    val playerHandler: PlatformVideoPlayerHandler? get() = messenger?.let { PlatformVideoPlayerHandler(it) }
    val videoPlayerHandler: PlatformVideoPlayerHandler? get() = playerHandler

    /** The Dart side's fetcher of shared files' URLs. */
    val shareFileUrlFetcher: ShareFileHttpUrlFetcher? get() = messenger?.let { ShareFileHttpUrlFetcher(it) }

    companion object {
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { VideoLauncher() }

        val instance: VideoLauncher by lazyInstance

        fun getInstanceLazy(): Lazy<VideoLauncher> = lazyInstance
    }
}

/** The player's link to the Dart side: the launcher that opened it. */
typealias FlutterPlayerBridge = VideoLauncher
