/*
 * Maps integer codes to overwrite choices, and ofRaw returns null for unknown codes.
 */
package com.lorviro.app.pigeon

enum class FileOverwriteOption (val raw: Int) {
  SKIP(0),
  COVER(1),
  KEEP(2);

  companion object {
    fun ofRaw(raw: Int): FileOverwriteOption? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
