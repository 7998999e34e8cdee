/*
 * Backup statuses with codes 0 through 12; ofRaw finds one by a linear scan and returns null for
 * any code outside that range.
 */
package com.lorviro.app.pigeon

/**
 * 相册备份状态
 */
enum class AlbumBackupStatus(val raw: Int) {
  UN_START(0),
  DOING(1),
  SCANING(2),
  FINISH(3),
  FAIL(4),
  ENERGY(5),
  OFFLINE(6),
  PAUSE(7),
  NO_AUTH(8),
  NO_WIFI(9),
  NO_FREE_SPACE(10),
  NO_AUTH_SPACE(11),
  NO_FREE_DISK(12);

  companion object {
    fun ofRaw(raw: Int): AlbumBackupStatus? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
