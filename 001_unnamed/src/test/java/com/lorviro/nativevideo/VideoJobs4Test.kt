/*
 * Drives the native video player under Robolectric for four jobs: choosing an audio track,
 * switching audio on a transcoded stream, skipping the ending to the next episode, and keeping a
 * software-only player off hardware decoders. Most tests call play, which signs in to a NAS
 * serving a given media folder, runs an optional hook against that server, then calls open to push
 * the player's route with one item on Wi-Fi. The nas, service and activity fields record what play
 * and open created, so stop can tear down only what a test set up. The decoder test builds its
 * player straight from the factory and uses none of these fields.
 */
package com.lorviro.nativevideo

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.RendererCapabilities
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import com.lorviro.app.tools.AppStart
import com.lorviro.nativevideo.modules.media.video.VideoActivity
import com.lorviro.nativevideo.modules.media.video.service.VideoService
import nas.NasServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import tv.danmaku.ijk.media.player.misc.ITrackInfo
import unnamed.DecoderMode
import unnamed.ExoPlayerFactory
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit

/** The native player's audio track and ending jobs, from the Dart side's route push against the NAS stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoJobs4Test {
    /**
     * These are nullable rather than lateinit because stop also runs after
     * aSoftwareOnlyPlayerLeavesTheDevicesHardwareDecoderAlone, which sets none of them; the ?.
     * calls in stop then skip each missing step.
     */
    private var nas: NasServer? = null
    private var service: VideoService? = null
    private var activity: ActivityController<VideoActivity>? = null

    @After
    fun stop() {
        // Teardown runs in the reverse order of setup: the activity is wound down first, then the
        // service, then the server.
        activity?.pause()?.stop()?.destroy()
        service?.onDestroy()
        nas?.let { AppStart.stop(it) }
    }

    @Test
    fun theSecondAudioTrackChosenInThePanelPlays() {
        // The temporary folder holds only this copied file, so the server lists a single item, and
        // the hook addresses that item's range stream as m1.
        val media = Files.createTempDirectory("media") // a film dubbed in English and French
        javaClass.getResourceAsStream("/media/dub.mp4")!!.use { Files.copy(it, media.resolve("dub.mp4")) }
        val video = play(media, "i1") { nas -> // the device's extractor lists the file's streams
            val file = DataSource.toDataSource("${nas.baseUrl()}/v/api/v1/media/range/m1")
            // The hook registers one video track and then an English and a French mono AAC track,
            // in that order, giving indices 0 for video, 1 for English and 2 for French; that is
            // why 1 is asserted as the starting selection and 2 as French.
            ShadowMediaExtractor.addTrack(file, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 64), ByteArray(0))
            for (language in listOf("eng", "fra")) ShadowMediaExtractor.addTrack(file,
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1).apply { setString(MediaFormat.KEY_LANGUAGE, language) }, ByteArray(0))
        }
        val player = video.trimVideo!!.ijkVideoView
        assertEquals(1, player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS) // the play record names the stream heard
        video.findViewById<View>(R.id.tv_audio)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        // Row 1 of the language list is the second audio track, the French one.
        PlayerSetup.tapItem(list, 1)
        assertEquals(listOf("English (default)", "French"), // the NAS lists both audio streams, by language
            (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_language)!!.text.toString() })
        assertTrue(AppStart.idleUntil { player.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) == 2 }) // the French stream plays
        // the toast names the stream switched to (its parts apart by the first commit's tab)
        assertEquals(listOf("Switched to \tFrench (aac stereo) \taudio"), ShadowToast.getLatestToast()?.let { PlayerSetup.shownTexts(it.view!!) })
        assertEquals("fra", player.trackInfo[2].language)
        // Closing the player by hand and calling open("i1") again against the same server checks
        // that the choice outlives the activity; open overwrites activity and service, so stop
        // then tears down the second player.
        activity!!.pause().stop().destroy()
        service!!.onDestroy()
        // The item opens again with the stream chosen for it.
        assertEquals(2, open("i1").trimVideo!!.ijkVideoView.getSelectedTrack(ITrackInfo.MEDIA_TRACK_TYPE_AUDIO))
    }

    @Test
    fun aSoundTrackTaggedWithNoLanguageIsCalledUnknownLanguage() {
        // This test uses the stub media folder as it is, with no hook, so the clip's own tags
        // decide the label.
        val video = play(Path.of("stubs/nas/media"), "i3") // the clip's sound track is tagged "und"
        video.findViewById<View>(R.id.tv_audio)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        // The list is measured and laid out by hand so that row 0 has a view holder; without a
        // layout, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1280, 1280)
        assertEquals("Unknown language (default)", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_language)!!.text.toString())
    }

    @Test
    fun onATranscodedStreamTheNasSwitchesTheAudio() {
        val media = Files.createTempDirectory("media")
        javaClass.getResourceAsStream("/media/dub.mp4")!!.use { Files.copy(it, media.resolve("dub.mp4")) }
        // The item is given a 1280x720 size in the store before the player opens, so the
        // resolution list is built from that size.
        val video = play(media, "i1") { nas -> nas.store.items[1L]!!.apply { width = 1280; height = 720 } }
        video.findViewById<View>(R.id.tv_resolution)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        PlayerSetup.tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_ext)!!, 2, R.id.pcl_resolution) // 480P
        val controller = video.trimVideo!!.videoController!!
        // Each check of the predicate advances the main looper by 32 ms, so delayed posts run
        // while the wait polls for a play URI carrying resolution=480.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); controller.playUri.toString().contains("resolution=480") })
        PlayerSetup.surfaceReady(video.trimVideo!!)
        video.findViewById<View>(R.id.tv_audio)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        PlayerSetup.tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view)!!, 1)
        // On the transcoded stream, choosing the second audio track appears as audio=2 at the end
        // of the play URI, not as a local track switch like the one in the first test.
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); controller.playUri.toString().endsWith("&audio=2") })
    }

    @Test
    fun theEndingSetInTheSettingsSkipsToTheNextEpisode() {
        // Two copies of one clip give the server two items; the hook sets both store durations to
        // 30 and registers 30000 ms with the retriever for m1 and m2.
        val show = Files.createTempDirectory("show") // a folder of two episodes of 30 s each
        for (name in listOf("e1.mp4", "e2.mp4")) Files.copy(Path.of("stubs/nas/media/clips/clip.mp4"), show.resolve(name))
        val video = play(show, "i1") { nas ->
            nas.store.items.values.forEach { it.duration = 30 }
            for (id in 1..2) ShadowMediaMetadataRetriever.addMetadata("${nas.baseUrl()}/v/api/v1/media/range/m$id", MediaMetadataRetriever.METADATA_KEY_DURATION, "30000")
        }
        // Advancing 20 s of main-looper time puts playback at 0:20 before the panel marks that
        // point as the ending.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS) // the ending starts at 0:20
        video.findViewById<View>(R.id.tv_setting)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = ShadowDialog.getLatestDialog()
        panel.findViewById<View>(R.id.ll_jump_trailer)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        panel.findViewById<View>(R.id.title_trailer_play_duration_layout)!!.performClick() // "the ending starts here"
        val countdown = video.findViewById<View>(R.id.video_skip_trailer_view)!!
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); countdown.visibility == View.VISIBLE })
        // Once the countdown is visible, six more seconds let it run out; the wait that follows
        // expects the play URI to end with m2, the second episode's stream.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertTrue(AppStart.idleUntil { ShadowLooper.idleMainLooper(32, TimeUnit.MILLISECONDS); video.trimVideo?.videoController?.playUri.toString().endsWith("/v/api/v1/media/range/m2") })
    }

    @Test
    fun aSoftwareOnlyPlayerLeavesTheDevicesHardwareDecoderAlone() {
        // A hardware-accelerated H.264 decoder is registered so that a MediaCodec renderer would
        // have a codec to claim if the factory allowed one.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.vendor.avc.decoder").setIsHardwareAccelerated(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(MediaFormat.createVideoFormat(MimeTypes.VIDEO_H264, 1920, 1080))
                .setProfileLevels(arrayOf()).setColorFormats(intArrayOf(0x7f420888)).build()).build())
        val player = ExoPlayerFactory.createPlayer(RuntimeEnvironment.getApplication(), ExoPlayerFactory.PlayerConfig(null, false, decoderMode = DecoderMode.SOFTWARE_ONLY, bufferConfig = null))
        val h264 = Format.Builder().setSampleMimeType(MimeTypes.VIDEO_H264).build()
        // takers keeps each renderer that reports FORMAT_HANDLED for an H.264 format; with
        // SOFTWARE_ONLY, none of them may be a MediaCodecRenderer.
        val takers = (0 until player.rendererCount).map { player.getRenderer(it) }
            .filter { RendererCapabilities.getFormatSupport(it.capabilities.supportsFormat(h264)) == C.FORMAT_HANDLED }
        // The player is released before the assertion, so a failing check does not leave it open.
        player.release()
        assertTrue(takers.none { it is MediaCodecRenderer })
    }

    /** Signs in to a NAS of [media]; the Dart side pushes the player's route with the item [guid] on Wi-Fi, and it plays. */
    private fun play(media: Path, guid: String, before: (NasServer) -> Unit = {}): VideoActivity {
        // The server is stored in the field right away, so stop can shut it down even if the hook
        // or open throws.
        val nas = AppStart.signIn(media).also { nas = it }
        // The hook runs after sign-in but before the route push, so its store edits and shadow
        // registrations are in place when the player first reads the item.
        before(nas)
        return open(guid)
    }

    private fun open(guid: String): VideoActivity {
        PlayerSetup.onWifi()
        // service is reassigned on every call, so a second open replaces a service that was
        // already destroyed by hand.
        service = PlayerSetup.bindService<VideoService>()
        // The callback stores the activity controller in activity for stop; the JSON names exactly
        // one item, so index 0 selects it.
        return PlayerSetup.open("""{"index":0,"isMediaCenterAdmin":false,"videoFileList":[{"itemGuid":"$guid","name":"x.mp4","type":"MOVIES"}]}""") { activity = it }
    }
}
