package unnamed

import java.io.File

/** What an image path is loaded from: a NAS or web URL as it is, anything else as a local file. */
fun imageSource(path: String): Any =
    if (path.startsWith("http://") || path.startsWith("https://")) path else File(path)
