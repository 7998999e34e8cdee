/*
 * Takes the integer before the first dot of the last part of a four-part dashed file name, so
 * a-b-c-12.apk gives 12; anything else gives 0.
 */
package unnamed

import java.io.File

class VersionFromFileParser : (File) -> Int {
    override fun invoke(file: File): Int {
        return file.name
            .split("-")
            .takeIf { parts -> parts.size == 4 }
            ?.last()
            ?.let { it.substring(0, it.indexOf(".").coerceAtLeast(0)) }
            ?.takeIf { it.matches(Regex("-?\\d+(\\.\\d+)?")) }
            ?.toInt()
            ?: 0
    }

}
