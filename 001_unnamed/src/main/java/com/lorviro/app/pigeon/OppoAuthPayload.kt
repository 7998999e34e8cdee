/*
 * Holds eight optional strings sent across the platform channel as a flat list; fromList reads
 * positions 0 to 7 and toList writes them in the same order, so the two must change together.
 */
package com.lorviro.app.pigeon

data class OppoAuthPayload (
  val code: String? = null,
  val moduleId: String? = null,
  val deviceName: String? = null,
  val address: String? = null,
  val accountName: String? = null,
  val machineId: String? = null,
  val userId: String? = null,
  val accountKey: String? = null
)
{
  companion object {
    /**
     * Expects at least eight entries: a shorter list throws IndexOutOfBoundsException, and a
     * non-null entry that is not a String throws ClassCastException.
     */
    fun fromList(`__pigeon_list`: List<Any?>): OppoAuthPayload {
      val `code` = `__pigeon_list`[0] as String?
      val `moduleId` = `__pigeon_list`[1] as String?
      val `deviceName` = `__pigeon_list`[2] as String?
      val `address` = `__pigeon_list`[3] as String?
      val `accountName` = `__pigeon_list`[4] as String?
      val `machineId` = `__pigeon_list`[5] as String?
      val `userId` = `__pigeon_list`[6] as String?
      val `accountKey` = `__pigeon_list`[7] as String?
      return OppoAuthPayload(`code`, `moduleId`, `deviceName`, `address`, `accountName`, `machineId`, `userId`, `accountKey`)
    }
  }
  fun toList(): List<Any?> {
    return listOf(
      `code`,
      `moduleId`,
      `deviceName`,
      `address`,
      `accountName`,
      `machineId`,
      `userId`,
      `accountKey`,
    )
  }
}
