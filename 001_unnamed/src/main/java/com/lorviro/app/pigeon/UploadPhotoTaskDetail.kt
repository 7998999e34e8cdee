/*
 * Holds the details of one photo upload task and converts them to and from a positional list of
 * fifteen values. fromList reads each field at a fixed index and toList writes the fields in the
 * same order, so the two must change together or values land in the wrong fields. Enum fields
 * travel as raw Int codes.
 */
package com.lorviro.app.pigeon

data class UploadPhotoTaskDetail (
  val uploadId: String? = null,
  val localId: String? = null,
  val resourceId: String? = null,
  val name: String? = null,
  val originalName: String? = null,
  val nasUploadName: String? = null,
  val uploadDir: String? = null,
  val time: Long? = null,
  val size: Long? = null,
  val status: UploadTaskStatus? = null,
  val mediaSubtypes: Long? = null,
  val mediaType: UploadMediaType? = null,
  val isLivePhoto: Boolean? = null,
  val isAlreadyBackuped: Boolean? = null,
  val extraInfo: Map<String, String>? = null
)
{
  companion object {
    /**
     * Expects at least fifteen entries. A shorter list throws on indexing, and a value of the
     * wrong type throws ClassCastException at its cast.
     */
    fun fromList(__pigeon_list: List<Any?>): UploadPhotoTaskDetail {
      val uploadId = __pigeon_list[0] as String?
      val localId = __pigeon_list[1] as String?
      val resourceId = __pigeon_list[2] as String?
      val name = __pigeon_list[3] as String?
      val originalName = __pigeon_list[4] as String?
      val nasUploadName = __pigeon_list[5] as String?
      val uploadDir = __pigeon_list[6] as String?
      // Small values may arrive as Int instead of Long
      val time = __pigeon_list[7].let { if (it is Int) it.toLong() else it as Long? }
      val size = __pigeon_list[8].let { if (it is Int) it.toLong() else it as Long? }
      // A null code stays null, and a present Int is passed to ofRaw to get the enum value.
      val status = (__pigeon_list[9] as Int?)?.let {
        UploadTaskStatus.ofRaw(it)
      }
      val mediaSubtypes = __pigeon_list[10].let { if (it is Int) it.toLong() else it as Long? }
      val mediaType = (__pigeon_list[11] as Int?)?.let {
        UploadMediaType.ofRaw(it)
      }
      val isLivePhoto = __pigeon_list[12] as Boolean?
      val isAlreadyBackuped = __pigeon_list[13] as Boolean?
      @Suppress("UNCHECKED_CAST")
      val extraInfo = __pigeon_list[14] as Map<String, String>?
      return UploadPhotoTaskDetail(uploadId, localId, resourceId, name, originalName, nasUploadName, uploadDir, time, size, status, mediaSubtypes, mediaType, isLivePhoto, isAlreadyBackuped, extraInfo)
    }
  }
  /**
   * Index 9 carries status?.raw and index 11 carries mediaType?.raw, matching the codes that
   * fromList reads.
   */
  fun toList(): List<Any?> {
    return listOf(
      uploadId,
      localId,
      resourceId,
      name,
      originalName,
      nasUploadName,
      uploadDir,
      time,
      size,
      status?.raw,
      mediaSubtypes,
      mediaType?.raw,
      isLivePhoto,
      isAlreadyBackuped,
      extraInfo,
    )
  }
}
