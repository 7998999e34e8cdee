/*
 * Builds the episode list from an item list entity for the playback helper and the emitted state.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.ItemListEntity

/**
 * 条目列表协程，过滤掉目录类型的条目
 */
class ItemListCoroutine(
    private val entity: ItemListEntity?,
    private val viewModel: VideoViewModel
) {
    suspend operator fun invoke() {
        val items = entity?.list ?: emptyList()
        // The comparison is exact and case-sensitive, so every other type value stays in the list.
        val episodeList = items.filter { it.type != "Directory" }

        viewModel.playbackHelper.setEpisodeList(episodeList)
        viewModel.emitState(PlayerState.EpisodeListState(episodeList))
    }
}
