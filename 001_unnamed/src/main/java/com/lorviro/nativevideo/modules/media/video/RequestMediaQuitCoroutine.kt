/*
 * Sends a media.quit request for a play link through resetMediaByMap and returns its result.
 */
package com.lorviro.nativevideo.modules.media.video

private suspend fun VideoViewModel.requestMediaQuitCoroutine(playLink: String): Any { val map = HashMap<String, Any>(); map["playLink"] = playLink; map["req"] = "media.quit"; return getApi().resetMediaByMap(map) }
