package unnamed

import java.io.File

/** File name helpers and deletion for the save, check and cache jobs. */
object FileDeleter {

    /** The name without its last extension ("a.b.jpg" -> "a.b"). */
    fun getBaseName(file: File): String = file.nameWithoutExtension

    /** The last extension without its dot, "" when there is none. */
    fun getExtension(file: File): String = file.extension

    fun nameWithoutExtension(file: File): String = file.nameWithoutExtension

    /** Deletes the file, or the directory with its contents; true when nothing is left. */
    fun delete(file: File): Boolean = !file.exists() || file.deleteRecursively()
}
