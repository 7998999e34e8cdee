package unnamed

import com.welririx.trimphotolib.R

/**
 * The NAS photo service's own error codes (the `code` of a non-zero answer envelope; the NAS stand-in answers with
 * the same numbers) and the message shown for each. [code] is the number as text, because the Flutter plugins
 * report [INTERNAL_ERROR] through a result's string error code. 404 ("not found") is left to the callers that test
 * for it and to the generic error types.
 */
enum class ErrorCode(val code: String, private val messageRes: Int) {
    AccessTokenFail("4001", R.string.AccessTokenFail),
    TagHasExist("4002", R.string.TagHasExist),
    TagNotExist("4003", R.string.TagNotExist),
    TooManyTags("4004", R.string.TooManyTags),
    AlbumAlreadyExist("4005", R.string.AlbumAlreadyExist),
    AlbumNotExist("4006", R.string.AlbumNotExist),
    PhotoNotExist("4007", R.string.PhotoNotExist),
    PhotoHadDeleteWhenInHandle("4008", R.string.PhotoHadDeleteWhenInHandle),
    NoFileToOperate("4009", R.string.NoFileToOperate),
    NotSupport("4010", R.string.NotSupport),
    NotSupportFormat("4011", R.string.NotSupportFormat),
    IllegalParameters("4012", R.string.IllegalParameters),
    Error_parameters("4013", R.string.Error_parameters),
    Forbidden("4014", R.string.Forbidden),
    ForbiddenOrNotExist("4015", R.string.ForbiddenOrNotExist),
    InvalidNameOrExist("4016", R.string.InvalidNameOrExist),
    SameNameFileOrFolder("4017", R.string.SameNameFileOrFolder),
    FolderNotExist("4018", R.string.FolderNotExist),
    FolderHasExist("4019", R.string.FolderHasExist),
    FolderForbidRemove("4020", R.string.FolderForbidRemove),
    FolderHasScanIng("4021", R.string.FolderHasScanIng),
    FolderRemoveTimeOut("4022", R.string.FolderRemoveTimeOut),
    IsSourceSubFolder("4023", R.string.IsSourceSubFolder),
    CreateFolderFail("4024", R.string.CreateFolderFail),
    BackupLocationInvalid("4025", R.string.BackupLocationInvalid),
    UploadFail("4026", R.string.UploadFail),
    NoSpaceLeftOnDevice("4027", R.string.NoSpaceLeftOnDevice),
    IndexFlushing("4028", R.string.IndexFlushing),
    NoFaceToOperate("4029", R.string.NoFaceToOperate),
    FaceHasPerson("4030", R.string.FaceHasPerson),
    NoIdentifyPhoto("4031", R.string.NoIdentifyPhoto),
    INTERNAL_ERROR("5000", R.string.SomeThingWrong),
    System_busy("5001", R.string.System_busy),

    /** The service is paused for maintenance: the photo pages show a blocking loading dialog until it answers again. */
    STWStatus("5002", R.string.System_busy);

    val description: String
        get() = StringResources.getString(messageRes)

    companion object {
        /** Null for a code that is not one of the service's own (or for no code). */
        @JvmStatic
        fun fromCode(code: Int?): ErrorCode? = code?.let { c -> entries.firstOrNull { it.code == c.toString() } }
    }
}
