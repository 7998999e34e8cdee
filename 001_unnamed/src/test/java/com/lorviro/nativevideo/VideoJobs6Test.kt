package com.lorviro.nativevideo

import android.media.MediaMetadataRetriever
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import tv.danmaku.ijk.media.player.IjkMediaPlayer
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** The native player's cloud-drive and live-channel jobs, from the Dart side's route push. */
@RunWith(RobolectricTestRunner::class)
class VideoJobs6Test {
    private lateinit var nas: NasServer
    private lateinit var service: VideoService
    private var activity: ActivityController<VideoActivity>? = null

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        activity?.pause()?.stop()?.destroy()
        service.onDestroy()
        AppStart.stop(nas)
    }

    /** A 115 drive's account, as the NAS keeps it for the drive the clip is on. */
    private fun onDrive() {
        nas.store.items[3L]!!.drive = mapOf("cloudStorageType" to 3, "cloudNickName" to "marta", "isVip" to true, "valid" to true)
    }

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land") // the drive's icon shows in landscape
    fun aDriveItemPlaysFromTheDrivesLinkAndThePanelShowsTheDriveAndSwitchesToTheNas() {
        onDrive()
        val video = play("""{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}""")
        assertTrue(video.trimVideo!!.videoController.playUri.toString().startsWith("${nas.baseUrl()}/drive/clip.mp4?sign="))

        video.findViewById<View>(R.id.view_cloud_info)!!.performClick()
        val panel = ShadowDialog.getLatestDialog()
        val icon = panel.findViewById<ImageView>(R.id.iv_cloud)!!.drawable
        assertEquals(R.drawable.ic_cloud_115, shadowOf(icon).createdFromResId)
        assertEquals(R.drawable.ic_cloud_vip, shadowOf(panel.findViewById<ImageView>(R.id.iv_cloud_tag)!!.drawable).createdFromResId)
        assertEquals("m***a", panel.findViewById<TextView>(R.id.tv_cloud_name)!!.text.toString())

        // Through the NAS instead: the player opens the NAS's stream of the file.
        panel.findViewById<View>(R.id.pl_nas_layout)!!.performClick()
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString() == "${nas.baseUrl()}/v/api/v1/media/range/m3" })
    }

    @Test
    fun theDrivesLinkIsFetchedAgainWhenItExpiresAndPlayingGoesOn() {
        onDrive()
        nas.store.driveLinkTtl = 60
        val video = play("""{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}""")
        val first = video.trimVideo!!.videoController.playUri.toString()
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        AppStart.idleUntil(3000) { false }
        assertTrue(AppStart.idleUntil { openUrl(video) != first })
        assertTrue(openUrl(video).startsWith("${nas.baseUrl()}/drive/clip.mp4?sign="))
        val from = video.trimVideo!!.ijkVideoView.currentPosition
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertTrue(video.trimVideo!!.isPlaying)
        assertEquals(5_000, video.trimVideo!!.ijkVideoView.currentPosition - from)
    }

    @Test
    fun theSecondLineOfALiveChannelPlaysWhenPickedAndItsSoundOnlyStreamShowsTheWave() {
        AppStart.stop(nas)
        val media = Files.createTempDirectory("live")
        for (name in listOf("l1.mp4", "l2.mp4")) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), media.resolve(name))
        nas = AppStart.signIn(media)
        // The lines are outside streams that carry their own key (here the stand-in serves them).
        val lines = listOf("${nas.baseUrl()}/v/api/v1/media/range/m1?token=k1", "${nas.baseUrl()}/v/api/v1/media/range/m2?token=k2")
        nas.store.items[1L]!!.liveLines += lines
        // The second line is a radio stream: sound only.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(lines[1]), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes")
        val video = play("""{"itemGuid":"i1","name":"News","type":"MEDIA_IPTV"}""")
        assertEquals(lines[0], video.trimVideo!!.videoController.playUri.toString())

        video.findViewById<View>(R.id.tv_iptv_line)!!.performClick()
        PlayerSetup.tapItem(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!, 1)
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString() == lines[1] })
        PlayerSetup.surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        val wave = video.findViewById<View>(R.id.ll_audio_only)!!
        assertTrue(AppStart.idleUntil { wave.visibility == View.VISIBLE })
    }

    /** The URL the player reads from now (a refreshed direct link is handed to the open player). */
    private fun openUrl(video: VideoActivity): String {
        val player = video.trimVideo!!.ijkVideoView.mediaPlayer as IjkMediaPlayer
        return IjkMediaPlayer::class.java.getDeclaredField("mUri").apply { isAccessible = true }.get(player).toString()
    }

    /** The Dart side pushes the player's route with one [file] on Wi-Fi; the activity opens and plays it. */
    private fun play(file: String): VideoActivity {
        PlayerSetup.onWifi()
        service = PlayerSetup.bindService()
        // The NAS is a current one (0.9): it answers the stream info in one request, with a drive's links.
        val video = PlayerSetup.open("""{"index":0,"versionInfo":{"version":"0.9.0"},"videoFileList":[$file]}""", playing = false) { activity = it }
        AppStart.idleUntil { video.trimVideo?.isPlaying == true }
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
        return video
    }
}
