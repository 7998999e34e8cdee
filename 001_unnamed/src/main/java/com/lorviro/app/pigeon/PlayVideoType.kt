/*
 * Maps playback kinds to fixed Int codes; ofRaw returns null for unmatched codes.
 */
package com.lorviro.app.pigeon

enum class PlayVideoType(val raw: Int) {
  MOVIES(0),
  MOVIES_DOWNLOAD(1),
  FILE_VIDEO(2),
  FILE_VIDEO_DOWNLOAD(3);
  companion object {
    fun ofRaw(raw: Int): PlayVideoType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
