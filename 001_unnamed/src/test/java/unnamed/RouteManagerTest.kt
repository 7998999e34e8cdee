/*
 * Tests the native pages that the Dart side opens by pushing a route through AppStart. Before each
 * test the app signs in to a NAS server, and that server is stopped afterwards. A test pushes a
 * route name, with JSON arguments where the page needs them, then checks the next started activity
 * and what it loads or receives.
 */
package unnamed

import com.lorviro.app.MainActivity
import com.lorviro.app.tools.AppStart
import com.lorviro.app.utils.FlutterEngineUtils
import com.lorviro.nativevideo.entity.PlatformPlayerParam
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.welririx.trimphotolib.module.main.PhotoActivity
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The native pages that the Dart side opens through the platform router, after it has signed in to the NAS. */
@RunWith(RobolectricTestRunner::class)
class RouteManagerTest {
    /**
     * Set before each test by signIn and passed back to stop.
     */
    private lateinit var nas: NasServer

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() = AppStart.stop(nas)

    @Test
    fun thePhotoLibraryRouteOpensThePhotoLibraryWhichLoadsTheUserFromTheNas() {
        AppStart.push("photoLibrary", null)

        val intent = AppStart.nextStarted()
        assertEquals(PhotoActivity::class.java.name, intent.component?.className)
        Robolectric.buildActivity(PhotoActivity::class.java, intent).setup()
        // The user loads from the NAS in the background, so the test waits until the session holds
        // it.
        AppStart.idleUntil { UserSession.userInfo != null }
        assertNotNull(UserSession.userInfo)
    }

    @Test
    fun theVideoPlayerRouteOpensThePlayerWithTheChosenItem() {
        AppStart.push("videoPlayer", """{"index":0,"videoFileList":[{"itemGuid":"v1","name":"clip"}]}""")

        val intent = AppStart.nextStarted()
        assertEquals(VideoActivity::class.java.name, intent.component?.className)
        // The player's parameters are read from the temporary data cache under this key.
        val param = TempDataCache.map["temp_data_video_data"] as PlatformPlayerParam
        assertEquals("v1", param.videoFileList.first()?.itemGuid)
    }

    @Test
    fun aRoutePushedOnTheEngineMadeAfterTheFirstIsReleasedOpensItsPage() {
        // Releasing the first engine and starting a main screen leads to a new engine, and a push
        // on it must still open its page.
        FlutterEngineUtils.release()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        AppStart.push("photoLibrary", null)

        assertEquals(PhotoActivity::class.java.name, AppStart.nextStarted().component?.className)
    }
}
