/*
 * Keyword sets and helpers for recognising screenshot folders, either by a path fragment or by a
 * bare folder name.
 */
package unnamed

import java.io.File
import java.util.Locale

object ScreenshotFolderMatcher {

    @JvmField
    val SCREENSHOT_PATHS = setOf(
        "/screenshot",
        "/screenshots",
        "/screen_shot",
        "/screen-shot",
        "/截屏",
        "/截图"
    )

    @JvmField
    val SCREENSHOT_NAMES = setOf(
        "screenshot",
        "screenshots",
        "screen shot",
        "截图",
        "截屏"
    )

    @JvmField
    val SCREENSHOT_FOLDER_NAMES = setOf(
        "screenshot",
        "screen_shot",
        "screen-shot",
        "screen shot",
        "截屏",
        "截图"
    )

    @JvmStatic
    fun containsAnyKeyword(path: String, keywords: Set<String>): Boolean {
        // The substring test is case-sensitive, so "/DCIM/Screenshots" matches nothing here unless
        // it is lowercased first. An empty keyword set gives false.
        return keywords.any { keyword -> path.contains(keyword, ignoreCase = false) }
    }

    @JvmStatic
    fun normalizeFolderName(folderName: String?): String {
        val sourceName = folderName.orEmpty()
        if (sourceName.isEmpty()) {
            return ""
        }
        // Keeps the last path segment: "DCIM/Screenshots" gives "Screenshots". When that segment
        // is empty, as for "/", the whole input is kept.
        val simpleName = File(sourceName).name.ifEmpty { sourceName }
        // Locale.ROOT keeps the result the same on every device locale.
        return simpleName.lowercase(Locale.ROOT)
    }
}
