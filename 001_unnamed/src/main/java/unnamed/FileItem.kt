package unnamed

import java.io.File

/** A file on the device, named by its absolute path. */
data class FileItem(val file: File)
