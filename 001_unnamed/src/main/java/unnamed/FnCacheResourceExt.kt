/*
 * A cache resource counts as complete when its file's size equals a positive cachedLength.
 */
package unnamed

import java.io.File

internal val FnCacheResource.isComplete: Boolean
    get() {
        val file = File(localPath)
        val expected = cachedLength
        return expected > 0 && file.isFile && file.length() == expected
    }
