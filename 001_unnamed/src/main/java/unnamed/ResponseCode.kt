package unnamed

/**
 * The answer codes that the person actions tell apart: the person has no faces left, i.e. it is gone (4029, the
 * service's NoFaceToOperate), a photo or person was not found (404), the action is not allowed (4014, the service's
 * Forbidden); every other code is [Other].
 */
enum class ResponseCode(val code: Int) {
    PersonNotExist(4029),
    NotFound(404),
    Forbidden(4014),
    Other(-1);

    companion object {
        @JvmStatic
        fun fromCode(code: Int?): ResponseCode = entries.firstOrNull { it.code == code } ?: Other
    }
}
