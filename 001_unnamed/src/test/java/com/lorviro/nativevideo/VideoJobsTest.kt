/*
 * Drives the video player screen end to end under Robolectric. Before each test the app signs in
 * to a NAS server. play then sets Wi-Fi, binds VideoService and opens VideoActivity with a JSON
 * route argument. The tests check the stream link, position reports, speed, resume, subtitles, the
 * next episode and the end screen. The three fields carry state from setup through the test to
 * teardown: nas may be replaced mid-test, service is set by play, and activity is filled by the
 * open callback. Time moves only when the main looper is idled, and AppStart.idleUntil polls
 * results that arrive off the main thread.
 */
package com.lorviro.nativevideo

import android.media.MediaMetadataRetriever
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorviro.app.tools.AppStart
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** The native player's jobs, from the Dart side's route push against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoJobsTest {
    /**
     * Reassigned in theNextButtonPlaysTheFoldersNextEpisode, so stop always stops the server the
     * test ended with.
     */
    private lateinit var nas: NasServer
    /**
     * Set only inside play, and stop calls onDestroy on it, so every test here calls play before
     * teardown runs.
     */
    private lateinit var service: VideoService
    /**
     * Nullable because it is filled by the open callback; the ?. chain in stop skips the lifecycle
     * calls when no activity was captured.
     */
    private var activity: ActivityController<VideoActivity>? = null

    @Before
    fun signIn() {
        nas = AppStart.signIn()
    }

    @After
    fun stop() {
        // The activity is taken down pause, stop, destroy before the service is destroyed and the
        // server stopped.
        activity?.pause()?.stop()?.destroy()
        service.onDestroy()
        AppStart.stop(nas)
    }

    /** The Dart side pushes the player's route with the NAS item [guid]; the activity opens and plays it. */
    private fun play(guid: String = "i3"): VideoActivity {
        PlayerSetup.onWifi()
        service = PlayerSetup.bindService()
        // The route argument lists one file at index 0. Only its itemGuid changes between tests,
        // for example "i3" by default or "i1" for the folder test. The callback stores the
        // controller so stop can tear it down.
        return PlayerSetup.open("""{"index":0,"videoFileList":[{"itemGuid":"$guid","name":"clip.mp4","type":"MOVIES"}]}""") { activity = it }
    }

    @Test
    fun aNasLibraryItemPlaysFromItsStreamLink() {
        val video = play()
        // The expected link is built from nas.baseUrl() rather than a fixed address; item i3 must
        // play from range/m3.
        assertEquals("${nas.baseUrl()}/v/api/v1/media/range/m3", video.trimVideo?.videoController?.playUri.toString())
    }

    @Test
    fun theServiceReportsThePositionToTheNasEveryFifteenSeconds() {
        val video = play()
        // Advancing the main looper 15 s lets one whole report period pass before the delay of the
        // record task is read.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        // The service's record task comes round every 15 seconds on its own thread; its tick is run here at once.
        assertTrue(service.recordTask!!.getDelay(TimeUnit.SECONDS) in 1..15)
        service.recordItem()
        val record = nas.store.playRecords["i3"]
        // The report reaches the server asynchronously, so the test polls until the record for i3
        // carries a ts value.
        assertTrue(AppStart.idleUntil { record?.get("ts") != null })
        // ts is in seconds: the view's position in milliseconds divided by 1000, so 95 400 ms is
        // stored as 95.
        assertEquals(video.trimVideo!!.ijkVideoView.currentPosition / 1000L, record!!["ts"])
    }

    @Test
    fun theSpeedChosenInTheSpeedPanelDrivesThePlayer() {
        val video = play()
        video.findViewById<View>(R.id.tv_speed)!!.performClick()
        val speeds = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        PlayerSetup.tapItem(speeds, 4) // 1.5X
        // Measuring and laying out the recycler at 1280×1280 makes it bind its rows, without which
        // findViewHolderForAdapterPosition below would return null.
        speeds.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        speeds.layout(0, 0, 1280, 1280) // the panel marks the chosen speed in the brand colour
        // Collects every position whose label has the marked colour; exactly position 4 must have
        // it.
        val marked = (0 until speeds.adapter!!.itemCount).filter {
            speeds.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_speed)!!.currentTextColor == 0xFF1E6FFF.toInt()
        }
        assertEquals(listOf(4), marked)
        val from = video.trimVideo!!.ijkVideoView.currentPosition
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        // At 1.5X, 10 s of looper time moves playback 10 000 × 1.5 = 15 000 ms.
        assertEquals(15_000, video.trimVideo!!.ijkVideoView.currentPosition - from)
    }

    @Test
    fun theItemsPlayRecordKeepsItsSpeedForTheNextTime() {
        val first = play()
        first.findViewById<View>(R.id.tv_speed)!!.performClick()
        PlayerSetup.tapItem(ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!, 4) // 1.5X
        // The first session is torn down in the same order as stop, so the second play starts
        // fresh and can only get 1.5X from the stored play record.
        activity!!.pause().stop().destroy()
        service.onDestroy()

        // This second play reassigns service and activity, so teardown closes the second session.
        val video = play()
        val from = video.trimVideo!!.ijkVideoView.currentPosition
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        assertEquals(15_000, video.trimVideo!!.ijkVideoView.currentPosition - from)
    }

    @Test
    fun anItemWatchedBeforeResumesWhereItWasLeftAndThePromptStartsItOver() {
        // The duration is set in seconds (600) and the record's ts is 95 s.
        nas.store.items[3L]!!.duration = 600 // a ten-minute episode, left at 1:35
        nas.store.playRecords["i3"] = mutableMapOf<String, Any>("ts" to 95L)
        val video = play()
        // 95 s in milliseconds; the one-second window allows for playback that has already moved
        // on.
        assertTrue(video.trimVideo!!.ijkVideoView.currentPosition in 95_000..96_000)

        val tip = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_tip)!!
        (tip.text as Spanned).getSpans(0, tip.text.length, ClickableSpan::class.java).single().onClick(tip)
        // Idling runs the restart that the span's click posts to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(video.trimVideo!!.ijkVideoView.currentPosition in 1_000..2_000) // the start is taken as 1 s
    }

    @Test
    fun theSubtitleBesideTheVideoIsListedAndChoosingItShowsItsLines() {
        val video = play()
        video.findViewById<View>(R.id.tv_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!.listFragment
        // Index 0 of the subtitle list is "off", so the file beside clip.mp4 comes at index 1.
        assertEquals("clip.srt", list.subtitles[1].title) // after "off"
        PlayerSetup.tapItem(list.binding!!.rvSubTitleList, 1)
        // Subtitle lines are loaded and drawn asynchronously, so the test polls the texts shown
        // over the video.
        assertTrue(AppStart.idleUntil { "A blue square." in PlayerSetup.shownTexts(video.trimVideo!!) })
    }

    @Test
    fun theNextButtonPlaysTheFoldersNextEpisode() {
        // The default server is stopped and replaced by one that serves a temporary folder holding
        // two copies of clip.mp4, e1 and e2; item i1 is then played.
        AppStart.stop(nas)
        val show = Files.createTempDirectory("show")
        for (name in listOf("e1.mp4", "e2.mp4")) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), show.resolve(name))
        nas = AppStart.signIn(show)
        val video = play("i1")
        val next = video.findViewById<View>(R.id.tv_next_set)!!
        // The next button appears only once the folder's episodes are known, so the test waits for
        // it to become visible.
        assertTrue(AppStart.idleUntil { next.visibility == View.VISIBLE })
        next.performClick()
        // The player drops the old source, and 32 ms later opens the new one on a new render view.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m2") })
        // The new render view gets its surface by hand; playback cannot start before that.
        PlayerSetup.surfaceReady(video.trimVideo!!)
        assertTrue(AppStart.idleUntil { video.trimVideo?.isPlaying == true })
    }

    @Test
    fun theBackButtonOfTheEndScreenClosesThePlayer() {
        // Robolectric reads no media: its retriever is told the NAS stream is two seconds long.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource("${nas.baseUrl()}/v/api/v1/media/range/m3"),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        val video = play() // a film, no episodes
        val end = video.binding.videoNextSelectionsView
        // Each poll moves the clock 100 ms, so the two-second stream can reach its end and show
        // the end screen.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); end.visibility == View.VISIBLE })
        end.mBinding.llNextOrBack.performClick() // "Back"
        // "Back" must finish the activity.
        assertTrue(video.isFinishing)
    }
}
