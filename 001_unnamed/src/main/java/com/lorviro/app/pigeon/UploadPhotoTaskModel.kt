/*
 * Carries one photo upload task as a flat positional list and back, so the record can pass through
 * code that only handles lists, maps and primitives. toList and fromList must agree on index
 * order, and the two enum fields travel as their raw integers.
 */
package com.lorviro.app.pigeon

data class UploadPhotoTaskModel (
  val uploadId: String? = null,
  val localId: String? = null,
  val resourceId: String? = null,
  val fileHash: String? = null,
  val name: String? = null,
  val originalName: String? = null,
  val uploadDir: String? = null,
  val size: Long? = null,
  val overwrite: FileOverwriteOption? = null,
  val mediaType: UploadMediaType? = null,
  val mediaSubtypes: Long? = null,
  val isLivePhoto: Boolean? = null,
  val extraInfo: Map<String, String?>? = null
)
{
  /**
   * Position is the field's identity: index 0 is uploadId through index 12, extraInfo, so any
   * added or reordered property needs the same change in fromList.
   */
  fun toList(): List<Any?> {
    return listOf(
      uploadId,
      localId,
      resourceId,
      fileHash,
      name,
      originalName,
      uploadDir,
      size,
      overwrite?.raw,
      mediaType?.raw,
      mediaSubtypes,
      isLivePhoto,
      extraInfo,
    )
  }
  companion object {
    fun fromList(__pigeon_list: List<Any?>): UploadPhotoTaskModel {
      val uploadId = __pigeon_list[0] as String?
      val localId = __pigeon_list[1] as String?
      val resourceId = __pigeon_list[2] as String?
      val fileHash = __pigeon_list[3] as String?
      val name = __pigeon_list[4] as String?
      val originalName = __pigeon_list[5] as String?
      val uploadDir = __pigeon_list[6] as String?
      val size = __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long? }
      // An unknown raw code gives a null overwrite option, because ofRaw finds no match.
      val overwrite = (__pigeon_list[8] as Int?)?.let { FileOverwriteOption.ofRaw(it) }
      val mediaType = (__pigeon_list[9] as Int?)?.let { UploadMediaType.ofRaw(it) }
      val mediaSubtypes = __pigeon_list[10].let { if (it is Int) it.toLong() else it as Long? }
      val isLivePhoto = __pigeon_list[11] as Boolean?
      val extraInfo = __pigeon_list[12] as Map<String, String?>?
      return UploadPhotoTaskModel(uploadId, localId, resourceId, fileHash, name, originalName, uploadDir, size, overwrite, mediaType, mediaSubtypes, isLivePhoto, extraInfo)
    }
  }
}
