/*
 * Names upload task states by fixed integer codes 0 to 15; ofRaw scans the values for a matching
 * code and returns null for any other, such as 16.
 */
package com.lorviro.app.pigeon

enum class UploadTaskStatus(val raw: Int) {
  NOT_START(0),
  WAIT(1),
  RUNNING(2),
  PAUSE(3),
  NOT_NETWORK(4),
  COMPLETED(5),
  FAIL(6),
  CANCEL(7),
  DELETE(8),
  WAIT_WIFI(9),
  WAIT_BATTERY(10),
  POST_PROCESSING(11),
  WAIT_FREE_SPACE(12),
  WAIT_AUTH_SPACE(13),
  IGNORE_FAIL(14),
  WAIT_FREE_DISK(15);

  companion object {
    fun ofRaw(raw: Int): UploadTaskStatus? {
      return values().firstOrNull { it.raw == raw }
    }
  }
}
