package com.welririx.trimphotolib.bean

/**
 * displayType, birthday and category default to 0; every other field defaults to null.
 */
data class AlbumShareModel(
    val grants: List<GrantsModel>? = null,
    val albumName: String? = null,
    val shared: Long? = null,
    val albumId: Long? = null,
    val hasOtherUserPhoto: Boolean? = null,
    val source: String? = null,
    val endDateTime: String? = null,
    val ownerId: Long? = null,
    val photoCount: Long? = null,
    val videoCount: Long? = null,
    val startDateTime: String? = null,
    val posterUrl: String? = null,
    val ownerName: String? = null,
    val grantPermission: String? = null,
    val posterImgUrl: String? = null,
    val readableUsers: List<String>? = null,
    val displayType: Int? = 0,
    val birthday: Int? = 0,
    val category: Int? = 0)

/**
 * Missing albumId becomes -1 and missing strings become "", but albumName and ownerName stay null.
 * The Long counts and ownerId are narrowed with toInt(), so values above Int range wrap. birthday
 * is turned into text (20 becomes "20"), and grants are left out.
 */
fun AlbumShareModel.toAlbum() = AlbumResult.Album(
    albumId = this.albumId ?: -1,
    albumName = this.albumName,
    endDateTime = this.endDateTime ?: "",
    photoCount = this.photoCount?.toInt() ?: 0,
    shared = this.shared?.toInt() ?: 0,
    posterUrl = this.posterUrl ?: "",
    startDateTime = this.startDateTime ?: "" ,
    videoCount = this.videoCount?.toInt() ?: 0,
    ownerId = this.ownerId?.toInt() ?: 0,
    ownerName = this.ownerName,
    grants = null,
    source = this.source ?: "",
    hasOtherUserPhoto = this.hasOtherUserPhoto ?: false,
    grantPermission = this.grantPermission ?: "",
    displayType = this.displayType,
    birthday = this.birthday?.toString(),
    category = this.category
)
