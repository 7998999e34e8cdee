package com.lorviro.app.plugin

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.lorviro.app.pigeon.ShareFile
import com.lorviro.app.pigeon.ShareFileSendApi
import com.lorviro.app.pigeon.SharedMediaType
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.dart.DartExecutor
import java.io.File
import java.net.URLConnection
import java.util.StringJoiner
import unnamed.UriPathUtils

class SharedFileApiImpl(var context: Context, dartExecutor: DartExecutor) {
    /**
     * Cleared and refilled on each stream share, so it holds only the most recent batch.
     */
    private val mShareList: MutableList<ShareFile>
    private var mShareText: String?
    private val mShareFileSendApi: ShareFileSendApi?

    init {
        mShareList = ArrayList<ShareFile>()
        mShareText = null
        mShareFileSendApi = ShareFileSendApi(dartExecutor)
    }

    /**
     * Guesses from the file extension only: "photo.png" gives "image/png" and so IMAGE, while an
     * unknown extension gives null and falls through to FILE.
     */
    private fun getMediaType(path: String): SharedMediaType {
        try {
            val connection = URLConnection.guessContentTypeFromName(path)
            if (connection?.contains("image") == true) return SharedMediaType.IMAGE
            if (connection?.contains("video") == true) return SharedMediaType.VIDEO
            return SharedMediaType.FILE
        } catch (e: Exception) {
            return SharedMediaType.FILE
        }
    }

    private fun getMediaUris(intent: Intent?): List<ShareFile>? {
        if (intent == null) {
            return null
        }
        val action = intent.action
        if (action == null) {
            return null
        }
        if (action == Intent.ACTION_SEND_MULTIPLE) {
            val list: MutableList<ShareFile> = arrayListOf()
            var data: Any? = null
            // Entries whose path cannot be resolved are skipped, so the list can be shorter than
            // the stream list or even empty. An empty list is still returned and later sent.
            val arrayList = intent.getParcelableArrayListExtra<Parcelable?>(Intent.EXTRA_STREAM)
            if (arrayList != null) {
                for (item in arrayList) {
                    data = getRealPath(item as Uri?)
                    if (data != null) {
                        val share = ShareFile(
                            data,
                            "",
                            "0",
                            getName(data),
                            getMediaType(data)
                        )
                        list.add(share)
                    }
                }
            }
            return list
        } else if (action == Intent.ACTION_SEND) {
            // A single-stream share whose path cannot be resolved falls through to return null, so
            // nothing is sent.
            val path = getRealPath(intent.getParcelableExtra(Intent.EXTRA_STREAM))
            if (path != null) {
                val share = ShareFile(
                    path,
                    "",
                    "0",
                    getName(path),
                    getMediaType(path)
                )
                return listOf(share)
            }
        }
        return null
    }

    private fun getName(uri: Uri?): String {
        return File(UriPathUtils.getPathFromUri(context, uri) ?: "").name
    }

    private fun getName(path: String): String {
        return File(path).name
    }

    /**
     * Matching is by file name alone: any file of that name under the cache folder is used before
     * UriPathUtils is asked to resolve the URI.
     */
    private fun getRealPath(uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        val name = getName(uri)
        val cachedPath = context.cacheDir.absolutePath + "/TRIM/FileStorage/" + name
        if (File(cachedPath).exists()) {
            return cachedPath
        }
        return UriPathUtils.getPathFromUri(context, uri)
    }

    private fun parseIntentData(intent: Intent) {
        val sharedText = intent.getStringExtra(Intent.EXTRA_TEXT)
        // A missing MIME type counts as text
        val contains = intent.type?.contains("text") ?: true
        val equals = intent.action == Intent.ACTION_SEND

        // Worked cases: SEND with type "text/plain" and EXTRA_TEXT counts as text. SEND with
        // "image/png" and a caption does not, so it goes to the stream path below.
        val hasSharedText = (sharedText != null && (equals && contains))

        // The block is entered when there is shared text, or when the action is neither SEND nor
        // SEND_MULTIPLE. A SEND without qualifying text, and every SEND_MULTIPLE, skips it and
        // goes on to getMediaUris.
        if (!(!hasSharedText && (equals || intent.action == Intent.ACTION_SEND_MULTIPLE))) {
            if (equals && contains) {
                // Within this block, equals and contains both hold only when hasSharedText is
                // true, so the text here is non-null. It is kept in mShareText rather than sent.
                mShareText = intent.getStringExtra(Intent.EXTRA_TEXT)
                return
            }
            if (intent.action == Intent.ACTION_VIEW) {
                val path = getRealPath(intent.data)
                // The path must exist on disk. VIEW files are sent without touching mShareList,
                // and their second and third ShareFile fields are null.
                if (path != null && File(path).exists()) {
                    val list = listOf(
                        ShareFile(
                            path,
                            null,
                            null,
                            getName(path),
                            getMediaType(path)
                        )
                    )
                    mShareFileSendApi?.sendShareFileMessage(list) { }
                }
            }
            return
        }

        val uris = getMediaUris(intent)
        if (uris != null) {
            mShareList.clear()
            mShareList.addAll(uris)
            mShareFileSendApi?.sendShareFileMessage(mShareList) { }
        }
    }


    fun handleIntent(intent: Intent, initial: Boolean) {
        if (intent.categories?.contains(Intent.CATEGORY_BROWSABLE) == true) return
        val intentData = intent.data
        if (intentData != null && intentData.scheme == "trim" && intentData.host == "app.com") return

        try {
            parseIntentData(intent)
        } catch (e: Exception) {
            // Intents that cannot be parsed are ignored
        }
    }

    companion object {
        fun setUp(context: Context, flutterEngine: FlutterEngine): SharedFileApiImpl {
            return SharedFileApiImpl(context, flutterEngine.dartExecutor)
        }
    }
}
