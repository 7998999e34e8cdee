/*
 * Carries one subtitle track's metadata across the Flutter platform channel as a flat 19-element
 * list. fromList reads the slots by fixed position and toList writes them back in the same order,
 * which is the constructor's field order. Both methods must stay aligned with each other and with
 * the Dart side's field order. Numeric slots accept either Int or Long because the standard codec
 * decodes small integers as Int.
 */
package com.lorviro.app.pigeon

data class AddSubtitleCreatePigeonModel (
  val mediaGuid: String? = null,
  val title: String? = null,
  val guid: String? = null,
  val codecName: String? = null,
  val codecType: String? = null,
  val language: String? = null,
  val forced: Long? = null,
  val index: Long? = null,
  val isDefault: Long? = null,
  val isExternal: Long? = null,
  val format: String? = null,
  val trimId: String? = null,
  val sourceId: String? = null,
  val source: String? = null,
  val createTime: Long? = null,
  val updateTime: Long? = null,
  val extraFile: Long? = null,
  val isBitmap: Long? = null,
  val fileSize: Long? = null
)
{
  companion object {
    fun fromList(__pigeon_list: List<Any?>): AddSubtitleCreatePigeonModel {
      // Positions are fixed, from index 0 for mediaGuid through index 18 for fileSize, and a list
      // shorter than 19 elements throws IndexOutOfBoundsException.
      val mediaGuid = __pigeon_list[0] as String?
      val title = __pigeon_list[1] as String?
      val guid = __pigeon_list[2] as String?
      val codecName = __pigeon_list[3] as String?
      val codecType = __pigeon_list[4] as String?
      val language = __pigeon_list[5] as String?
      val forced = __pigeon_list[6].let { if (it is Int) it.toLong() else it as Long? }
      val index = __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long? }
      val isDefault = __pigeon_list[8].let { if (it is Int) it.toLong() else it as Long? }
      val isExternal = __pigeon_list[9].let { if (it is Int) it.toLong() else it as Long? }
      val format = __pigeon_list[10] as String?
      val trimId = __pigeon_list[11] as String?
      val sourceId = __pigeon_list[12] as String?
      val source = __pigeon_list[13] as String?
      val createTime = __pigeon_list[14].let { if (it is Int) it.toLong() else it as Long? }
      val updateTime = __pigeon_list[15].let { if (it is Int) it.toLong() else it as Long? }
      val extraFile = __pigeon_list[16].let { if (it is Int) it.toLong() else it as Long? }
      val isBitmap = __pigeon_list[17].let { if (it is Int) it.toLong() else it as Long? }
      val fileSize = __pigeon_list[18].let { if (it is Int) it.toLong() else it as Long? }
      return AddSubtitleCreatePigeonModel(mediaGuid, title, guid, codecName, codecType, language, forced, index, isDefault, isExternal, format, trimId, sourceId, source, createTime, updateTime, extraFile, isBitmap, fileSize)
    }
  }
  /**
   * The order here must mirror the indices read in fromList, or values land in the wrong fields on
   * the other side.
   */
  fun toList(): List<Any?> {
    return listOf(
      mediaGuid,
      title,
      guid,
      codecName,
      codecType,
      language,
      forced,
      index,
      isDefault,
      isExternal,
      format,
      trimId,
      sourceId,
      source,
      createTime,
      updateTime,
      extraFile,
      isBitmap,
      fileSize,
    )
  }
}
