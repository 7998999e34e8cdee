/*
 * Walks the entries that g returns for dir. It recurses into each entry whose h result has b set,
 * then calls d on that entry. d is never called on dir itself. Per-entry IOExceptions are held
 * until all siblings have been tried, and then only the first is rethrown.
 */
package unnamed

import java.io.FileNotFoundException
import java.io.IOException

internal object RecursiveFileDeleter {
    /**
     * Recursively deletes all files and directories under [dir].
     *
     * @throws IOException if deleting a file or directory fails.
     */
    fun deleteRecursively(fileSystem: qc0, dir: t91) {
        // A FileNotFoundException from g ends this level quietly, which also covers a nested entry
        // that disappears before its turn.
        val sources = try {
            fileSystem.g(dir)
        } catch (e: FileNotFoundException) {
            return
        }
        // Keeping only the first failure lets the loop still try every sibling. For example, if
        // entries 2 and 5 fail, entry 2's exception is thrown at the end.
        var firstException: IOException? = null
        for (path in sources) {
            try {
                if (fileSystem.h(path).b) {
                    deleteRecursively(fileSystem, path)
                }
                // d runs after the recursive call, so an entry's contents are processed before d
                // is called on it. If the recursion throws, d is skipped for that entry.
                fileSystem.d(path)
            } catch (e: IOException) {
                if (firstException == null) {
                    firstException = e
                }
            }
        }
        if (firstException != null) {
            throw firstException
        }
    }
}
