/*
 * Handles the outcome of fetching a subtitle stream for one search-result row. A non-null stream
 * disables the row, shows the check icon and marks the subtitle's file as existing. If a player
 * exists, it also adds the stream to the shared media stream info and selects it in the fragment's
 * dialog. A null stream only moves the row's status view to another state.
 */
package unnamed

import android.view.View
import com.welririx.libstyle.R
import com.lorviro.nativevideo.entity.PlayerSearchSubtitle
import com.lorviro.nativevideo.entity.SubtitleStream
import com.lorviro.nativevideo.modules.media.video.VideoEvent
import com.lorviro.nativevideo.views.PressedLoadingTextView

class SubtitleSelectCallback(
    private val holder: SubtitleListAdapter.SubtitleViewHolder,
    private val playerFragment: SubtitleSearchAddFragment,
    private val subtitle: PlayerSearchSubtitle
) : Function1<SubtitleStream?, Unit> {
    override fun invoke(subtitleStream: SubtitleStream?) {
        if (subtitleStream != null) {
            subtitleStream.languageName(ResultHandler2(subtitleStream, 1))
            // Disabling the row stops the same subtitle from being fetched again from this item.
            holder.itemView.isEnabled = false
            PressedLoadingTextView.updateState(
                holder.downloadStatusView,
                getString(R.string.icon_check), 2
            )
            subtitle.isExitFile = true
            if (PlaybackHelper.hasEpisodes()) {
                holder.preDownloadLayout.visibility = View.VISIBLE
            }
            playerFragment.player?.let {
                // Lazily create the shared cast manager
                if (MiraCastManager.instance == null) {
                    // Checked again inside the lock, so two threads that both saw null create only
                    // one manager.
                    synchronized(MiraCastManager::class.java) {
                        if (MiraCastManager.instance == null) {
                            MiraCastManager.instance = MiraCastManager()
                        }
                    }
                }
                MiraCastManager.instance?.needsMetadata = true
                // ResetSubtitle is dispatched only when the playback helper reports that the media
                // cannot play locally.
                if (PlaybackHelper.canPlayLocally().not()) {
                    it.dispatchIntent(VideoEvent.ResetSubtitle(subtitleStream))
                }
                val subtitleStreams = PlaybackHelper.mediaStreamInfo?.subtitleStreams
                // The stream is appended to a copy of the existing list, so two streams become
                // three with the new one last. If there is no existing list, the list stays null.
                val streams = if (subtitleStreams != null) {
                    subtitleStreams.toMutableList().apply {
                        add(subtitleStream)
                    }
                } else {
                    null
                }
                // If mediaStreamInfo is null, it stays null; otherwise it is replaced with a copy
                // holding the new list.
                PlaybackHelper.mediaStreamInfo = PlaybackHelper.mediaStreamInfo?.copy(
                    subtitleStreams = streams
                )
                // The subtitle is selected only after the stream info has been updated.
                playerFragment.dialog?.selectSubtitle(subtitleStream)
            }
        } else {
            PressedLoadingTextView.updateState(
                holder.downloadStatusView,
                null, 3
            )
        }
    }
}
