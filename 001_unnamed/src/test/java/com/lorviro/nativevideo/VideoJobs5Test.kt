package com.lorviro.nativevideo

import android.media.MediaMetadataRetriever
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lorviro.app.tools.AppStart
import com.lorviro.nativevideo.databinding.FragmentSubtitleAdjustBinding
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import com.lorviro.nativevideo.modules.media.video.views.VideoSubtitleView
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import tv.danmaku.ijk.media.player.IMediaPlayer
import unnamed.AppConfig
import unnamed.PlayerMediaType
import java.util.concurrent.TimeUnit

/** More of the native player's jobs (subtitle adjusting, seek thumbnails, HDR), from the Dart side's route push. */
@RunWith(RobolectricTestRunner::class)
class VideoJobs5Test {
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

    /** The Dart side pushes the player's route with a ten-minute NAS item on Wi-Fi; the activity opens and plays it. */
    private fun play(args: String = ""): VideoActivity {
        PlayerSetup.onWifi()
        service = PlayerSetup.bindService()
        nas.store.items[3L]!!.duration = 600
        // Robolectric reads no media: its retriever is told what the NAS stream holds (ten minutes of 16:9 picture).
        val stream = DataSource.toDataSource("${nas.baseUrl()}/v/api/v1/media/range/m3")
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_DURATION, "600000")
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280")
        ShadowMediaMetadataRetriever.addMetadata(stream, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720")
        return PlayerSetup.open("""{"index":0$args,"videoFileList":[{"itemGuid":"i3","name":"clip.mp4","type":"MOVIES"}]}""") { activity = it }
    }

    @Test
    fun theSubtitleOffsetSetInTheAdjustPageIsKeptForTheItem() {
        val first = play()
        val adjustWhileOff = chooseTheSubtitle(first) // the panel closes on the choice
        val adjust = openAdjustPage(first)
        assertNotEquals(adjust.root.context.getColor(R.color.fn_text_brand), adjustWhileOff) // Adjust looked disabled while "off" was chosen
        repeat(10) { adjust.tvFast.performClick() } // ten steps of 0.1 s later
        assertEquals("1.0" + first.getString(R.string.second), adjust.etOffsetSecond.text.toString())
        adjust.sbFontSize.progress = 60 // the size bar moved to 60
        first.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // The page keeps the offset in the item's play record when it closes.
        val record = AppConfig.getInstance().findEntity(PlayerMediaType.MOVIES, null, null, null)
        assertEquals(1.0, record!!.subtitleOffset!!, 0.001)
        assertEquals(60, record.subtitleScale)
        // After two seconds of play the player closes, and the NAS keeps the subtitle in the item's play record; the item
        // opens again with it chosen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        activity!!.pause().stop().destroy()
        assertTrue(AppStart.idleUntil { nas.store.playRecords["i3"]?.get("subtitle_guid") == "s3-1" })
        service.onDestroy()
        val panel = play().findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!
        assertTrue(AppStart.idleUntil { panel.listFragment.subtitles.singleOrNull { it.isSelected == true }?.title == "clip.srt" })
    }

    @Test
    fun anOffsetTypedInTheAdjustPageIsKeptWhenThePanelCloses() {
        val video = play()
        chooseTheSubtitle(video)
        val adjust = openAdjustPage(video)
        adjust.etOffsetSecond.setText("2") // the user types two seconds
        video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        val record = AppConfig.getInstance().findEntity(PlayerMediaType.MOVIES, null, null, null)
        assertEquals(2.0, record!!.subtitleOffset!!, 0.001)
        // The item keeps its offset for the next play (and the next test): reset it.
        openAdjustPage(video).layoutReset.performClick()
        video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun threeStepsLaterAndThreeEarlierLeaveTheOffsetFieldEmpty() {
        val video = play()
        chooseTheSubtitle(video)
        val adjust = openAdjustPage(video)
        adjust.layoutReset.performClick() // from no offset
        repeat(3) { adjust.tvFast.performClick() }
        repeat(3) { adjust.tvDelay.performClick() }
        assertEquals("", adjust.etOffsetSecond.text.toString())
    }

    /** Opens the subtitle panel and chooses the subtitle beside the video (after "off"); gives the colour Adjust had before. */
    private fun chooseTheSubtitle(video: VideoActivity): Int {
        video.findViewById<View>(R.id.tv_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val page = video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!.listFragment.binding!!
        val adjust = (page.layoutAdjust.getChildAt(0) as TextView).currentTextColor
        PlayerSetup.tapItem(page.rvSubTitleList, 1)
        return adjust
    }

    /** Opens the subtitle panel and its adjust page, a second after the last tap (the button takes one tap a second, by the wall clock). */
    private fun openAdjustPage(video: VideoActivity): FragmentSubtitleAdjustBinding {
        Thread.sleep(1000)
        video.findViewById<View>(R.id.tv_subtitle)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = video.findViewById<VideoSubtitleView>(R.id.tv_subtitle)!!.subtitlePanel!!
        panel.listFragment.binding!!.layoutAdjust.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return panel.styleFragment.binding!!
    }

    @Test
    fun draggingTheSeekBarShowsTheNasFrameForThatPosition() {
        val video = play()
        val bar = video.findViewById<View>(R.id.seek_bar)!!
        // The bar takes the duration on one of the player's progress ticks.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); bar.isEnabled })
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 40)
        val x = bar.paddingLeft + (1000 - bar.paddingLeft - bar.paddingRight) / 10f // a tenth of ten minutes: 1:00
        val down = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 20f, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, 20f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val thumb = video.findViewById<View>(R.id.video_progress_thumb_view)!!
        assertTrue(AppStart.idleUntil { thumb.visibility == View.VISIBLE })
        assertEquals("01:00", thumb.findViewById<TextView>(R.id.progress_thumb_position)!!.text.toString())
        assertNotNull(thumb.findViewById<ImageView>(R.id.progress_thumb_image)!!.drawable)
    }

    @Test
    fun aStallWithTheNetworkGoneShowsTheNetworkError() {
        val video = play()
        val state = video.findViewById<View>(R.id.video_state_view)!!
        shadowOf(video.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) // Wi-Fi goes off
        video.trimVideo!!.videoStateController!!.onInfo(null, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0) // the player's buffer runs dry
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, state.findViewById<View>(R.id.ll_error)!!.visibility)
        assertEquals(video.getString(R.string.http_error), state.findViewById<TextView>(R.id.tv_error)!!.text.toString())
    }

    @Test
    fun aDolbyVisionItemOnAPhoneWithoutItsDecoderIsAskedOfTheNasInSdr() {
        nas.store.items[3L]!!.apply { colorRangeType = "DolbyVision"; dvProfile = 5 }
        // The Dart side lets the player force SDR; Robolectric's phone has no Dolby Vision or HDR decoder.
        val video = play(""","canForceSdr":true""")
        assertEquals("${nas.baseUrl()}/v/api/v1/media/range/m3?forced_sdr=1", video.trimVideo?.videoController?.playUri.toString())
    }
}
