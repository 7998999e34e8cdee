/*
 * Splits a character sequence into lines at \n, \r or \r\n. hasNext finds the next break and
 * caches it in state (1 ready, 2 finished) so repeated calls don't rescan; next returns that line
 * and clears state.
 */
package unnamed

class LineIterator(val string: CharSequence) : Iterator<String> {
    var state: Int = 0
    var position: Int = 0
    var lineEnd: Int = 0
    // Length of the line break after the current line; -1 once the last line was found
    var nextStart: Int = 0

    override operator fun hasNext(): Boolean {
        if (this.state != 0) {
            return this.state == 1
        }
        // A trailing break still yields a final empty line, and an empty sequence yields one empty
        // line.
        if (nextStart < 0) {
            this.state = 2
            return false
        }
        var newLineIndex = -1
        var newLineStart = this.string.length
        for (index in this.position until this.string.length) {
            val c = this.string[index]
            if (c == '\n' || c == '\r') {
                val nextStart = index + 1
                if (c == '\r' && nextStart < this.string.length && this.string[nextStart] == '\n') {
                    newLineIndex = 2
                } else {
                    newLineIndex = 1
                }
                newLineStart = index
                break
            }
        }
        this.state = 1
        this.nextStart = newLineIndex
        this.lineEnd = newLineStart
        return true
    }

    override operator fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        this.state = 0
        val start = this.position
        // For "ab\r\ncd", lineEnd is 2 and the break length is 2, so the next scan starts at 4.
        this.position = nextStart + this.lineEnd
        return this.string.subSequence(start, lineEnd).toString()
    }
}
