package unnamed

import com.lorviro.app.App
import com.lorviro.app.MainActivity
import com.lorviro.app.tools.DartSide
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import io.flutter.embedding.engine.FlutterEngineCache
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.nio.file.Path

/** The native pages that the Dart side opens through the platform router, after it has signed in to the NAS. */
@RunWith(RobolectricTestRunner::class)
class RouteManagerTest {
    private lateinit var nas: NasServer

    @Before
    fun signIn() {
        // The router is handed to the first engine of the process only: start the app again on a fresh one.
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
        TrimCommonPlugin.attached = false
        EngineBindingHolder.flutterRouterApi = null
        (RuntimeEnvironment.getApplication() as App).onCreate()
        nas = NasServer.start(Path.of("stubs/nas/media"), 0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        DartSide.send(
            "dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire",
            listOf(GlobalEvent("nas_login", mapOf(
                "base_url" to nas.baseUrl(), "login_token" to "token", "login_host" to "127.0.0.1",
                "connect_type" to "lan", "is_trust_host" to false, "is_ddns" to false,
            ))),
        )
    }

    @After
    fun stop() {
        nas.stop()
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
        GlobalEventBus.eventListeners.clear()
    }

    private fun push(name: String, args: Any?) = DartSide.send(
        "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.push",
        listOf(PlatformRouteSettings(uuid = name + "-1", name = name, args = args)),
    )

    private fun nextStarted() = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    @Test
    fun thePhotoLibraryRouteOpensThePhotoLibraryWhichLoadsTheUserFromTheNas() {
        push("photoLibrary", null)

        val intent = nextStarted()
        assertEquals(PhotoActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(PhotoActivity::class.java, intent).setup()
        val deadline = System.currentTimeMillis() + 10_000
        while (UserSession.userInfo == null && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertNotNull(UserSession.userInfo)
    }

    @Test
    fun theVideoPlayerRouteOpensThePlayerWithTheChosenItem() {
        push("videoPlayer", """{"index":0,"videoFileList":[{"itemGuid":"v1","name":"clip"}]}""")

        val intent = nextStarted()
        assertEquals(VideoActivity::class.java.name, intent.component?.className)
        val param = TempDataCache.map["temp_data_video_data"] as PlatformPlayerParam
        assertEquals("v1", param.videoFileList.first()?.itemGuid)
    }
}
