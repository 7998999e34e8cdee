/*
 * Backup setting kinds, each tied to an integer code; ofRaw maps a code back and returns null for
 * unknown codes such as 9.
 */
package com.lorviro.app.pigeon

enum class AlbumBackupSettingType(val raw: Int) {
  OPEN_AUTO_BACKUP(0),
  ONLY_PHOTO(1),
  SAVE_ENERGY(2),
  CAN_CELLULAR(3),
  RENAME_BY_DATE(4),
  SYNC_ALBUM(5),
  PREVIEW_ORIGINAL(6),
  PREVIEW_AUTO_PLAY(7),
  DELETE_LOCAL_PHOTO(8);

  companion object {
    fun ofRaw(raw: Int): AlbumBackupSettingType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
