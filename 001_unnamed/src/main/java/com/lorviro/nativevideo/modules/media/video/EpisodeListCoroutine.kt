/*
 * Passes an episode list to the playback helper, then emits it as an episode list state; a null
 * list becomes empty.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.EpisodeItemModel

/**
 * 剧集列表协程
 */
class EpisodeListCoroutine(
    private val episodes: List<EpisodeItemModel>?,
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        val safeEpisodes = episodes ?: emptyList()
        viewModel.playbackHelper.setEpisodeList(safeEpisodes)
        viewModel.emitState(PlayerState.EpisodeListState(safeEpisodes))
    }
}
