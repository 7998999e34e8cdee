/*
 * Builds the common selector page and, when the shown page is 3 and the intent carries a video
 * uri, inflates the play-video page into its container and plays the uri at once with an
 * ExoPlayer. The shown page is kept in the saved state, so a recreated activity keeps its page
 * even if targetPage has changed since; the player is released in onDestroy.
 */
package com.welririx.libphoto

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.welririx.libphoto.databinding.ActivityKelinPhotoSelectorPhotoCommonBinding
import com.welririx.libphoto.databinding.FragmentKelinPhotoSelectorPlayVideoBinding

/**
 * The photo selector's full-screen page. The opener sets [targetPage] (and sends it as an extra) before starting it;
 * page 3 plays the video whose uri the intent carries.
 */
class PhotoSelectorActivity : AppCompatActivity() {
    private var player: ExoPlayer? = null
    private var shownPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityKelinPhotoSelectorPhotoCommonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val videoUri = intent.getStringExtra("key_demo_photo_selector_video_uri")
        // On first creation there is no saved state and targetPage is read; after recreation the
        // saved page wins, with targetPage as the fallback.
        shownPage = savedInstanceState?.getInt(STATE_SHOWN_PAGE, targetPage) ?: targetPage
        if (shownPage == 3 && videoUri != null) {
            // Inflating with attachToParent true adds the video page to the container right away.
            val page = FragmentKelinPhotoSelectorPlayVideoBinding.inflate(layoutInflater, binding.flKelinPhotoSelectorFragmentContainer, true)
            player = ExoPlayer.Builder(this).build().also {
                page.pvKelinPhotoSelectorVideoPlayer.player = it
                it.setMediaItem(MediaItem.fromUri(videoUri))
                it.prepare()
                it.playWhenReady = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_SHOWN_PAGE, shownPage)
    }

    override fun onDestroy() {
        // Releasing and clearing the player frees the decoder even when no video was played, since
        // a null player is skipped.
        player?.release()
        player = null
        super.onDestroy()
    }

    companion object {
        private const val STATE_SHOWN_PAGE = "state_shown_page"

        /** The page the next opened selector shows. */
        @JvmStatic
        var targetPage = 0
    }
}
