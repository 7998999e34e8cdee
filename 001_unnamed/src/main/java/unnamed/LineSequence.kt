/*
 * Exposes a BufferedReader as a Sequence that reads one line ahead when hasNext is called. Every
 * iterator shares the one reader, so iterating again continues from where the reader stopped.
 */
package unnamed

import java.io.BufferedReader
import java.util.NoSuchElementException

class LineSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> = object : Iterator<String> {
        private var pendingLine: String? = null
        private var endReached = false

        override fun hasNext(): Boolean {
            // endReached stops further readLine calls once the reader has returned null.
            if (pendingLine == null && !endReached) {
                pendingLine = reader.readLine()
                if (pendingLine == null) endReached = true
            }
            return pendingLine != null
        }

        override fun next(): String {
            if (!hasNext()) throw NoSuchElementException()
            val line = pendingLine
            // Clearing it makes the next hasNext read a new line.
            pendingLine = null
            return line!!
        }
    }
}
