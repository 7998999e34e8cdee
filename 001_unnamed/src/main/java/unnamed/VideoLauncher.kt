package unnamed

import android.content.Intent
import com.lorviro.app.App
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.modules.media.video.VideoActivity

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

    companion object {
        val instance: VideoLauncher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoLauncher()
        }
    }
}
