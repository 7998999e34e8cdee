/*
 * Maps codes 0 and 1 to task types; ofRaw returns null for any other code.
 */
package com.lorviro.app.pigeon

enum class UploadTaskType(val raw: Int) {
  AUTO(0),
  MANUAL(1);

  companion object {
    fun ofRaw(raw: Int): UploadTaskType? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
