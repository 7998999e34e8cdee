package unnamed

import java.io.BufferedReader

/**
 * Passes each line of this reader to [action] and closes the reader afterwards.
 */
public inline fun BufferedReader.forEachLine(action: (line: String) -> Unit) {
    // useLines closes the reader even when action throws.
    useLines { lines ->
        lines.forEach(action)
    }
}
