/*
 * Replaces the quality list with one entry named after the item, emits a reset to that entry, then
 * marks it current.
 */
package com.lorviro.nativevideo.modules.media.video

import com.lorviro.nativevideo.entity.PlayQualityModel
import unnamed.PlaybackState2

private suspend fun VideoViewModel.setOfflineQualityDataCoroutine(itemName: String) { val list = ArrayList<PlayQualityModel>(); list.add(PlayQualityModel(resolution = itemName)); PlaybackState2.setPlayQualities(list); emitState(PlayerState.ResetQualityState(list.first())); PlaybackState2.currentQuality = list.first() }
