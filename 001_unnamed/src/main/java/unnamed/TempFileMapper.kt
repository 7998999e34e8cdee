/*
 * Kind 0 maps a cache file or directory to its entry name; any other kind reports whether a list
 * is empty.
 */
package unnamed

import java.io.File

// Holds two callbacks; [kind] selects the one that runs.
class TempFileMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? =
        when (kind) {
            0 -> {
                val t = input as File
                when {
                    // A file "abc.idx" or directory "abc.blocks" both map to "abc"; hash-named
                    // directories keep their name, anything else maps to null.
                    t.isFile && t.name.endsWith(".idx") -> t.name.removeSuffix(".idx")
                    t.isFile && t.name.endsWith(".download") -> t.name.removeSuffix(".download")
                    t.isDirectory && t.name.endsWith(".blocks") -> t.name.removeSuffix(".blocks")
                    t.isDirectory && FnCache.HASH_PATTERN.matches(t.name) -> t.name
                    else -> null
                }
            }
            else -> (input as List<*>).isEmpty()
        }
}
