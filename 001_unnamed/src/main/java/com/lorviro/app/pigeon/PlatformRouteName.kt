/*
 * Route names coded as integers; ofRaw maps a code back, or gives null for unknown codes like 7.
 */
package com.lorviro.app.pigeon

enum class PlatformRouteName(val raw: Int) {
  VIDEO_PLAYER(0),
  CAST_CONTROL(1),
  PHOTO_LIBRARY(2),
  COLLECT_PAGE(3),
  BACKUP_SETTING_PAGE(4)
  ;

  companion object {
    fun ofRaw(raw: Int): PlatformRouteName? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
