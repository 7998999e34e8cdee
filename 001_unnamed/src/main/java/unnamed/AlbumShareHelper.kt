package unnamed

import com.welririx.trimphotolib.bean.AlbumShareModel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Where the Flutter album share pages' answers reach the native pages: a created share, an updated
 * share, a closed page and the closed (or closed and deleted) album with its toast. Events reach the
 * collectors active at the time (none are replayed).
 */
object AlbumShareHelper {
    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val albumShareFlow = events<AlbumShareModel>()
    val shareConfirmUpdateFlow = events<AlbumShareModel>()
    val closePageEvent = events<String>()

    /** The album id and the toast that the share page hands over when it closes a share. */
    val messageFlow = events<BiValue<Long, String>>()

    /* The same flows under the other names their collectors use. */
    val shareCreate get() = albumShareFlow
    val albumCreated get() = albumShareFlow
    val albumCreatedFlow get() = albumShareFlow
    val shareAlbum get() = albumShareFlow
    val shareEvents get() = messageFlow
}

/* The same hub under the other names its callers use. */
typealias ShareHelper = AlbumShareHelper
typealias ShareFlows = AlbumShareHelper
typealias AlbumShareEvents = AlbumShareHelper
typealias ShareEvents = AlbumShareHelper
