/*
 * Copies asset files or whole asset directories into private storage under a hidden .SkinPack
 * folder inside filesDir. The root path is read when this object is first used, so
 * TrimSkinInit.init must already have stored the Application; otherwise getAppContext throws.
 */
package com.welririx.skin.util

import android.content.Context
import com.welririx.skin.TrimSkinInit
import java.io.File
import java.io.IOException
import java.io.InputStream

object CopyResourceUtil {

    private val ROOT_PATH = TrimSkinInit.getAppContext().filesDir.absolutePath + File.separator
    val SKIN_PACK_PATH = "${ROOT_PATH}.SkinPack${File.separator}"

    private fun writeInputStreamToFile(inputSteam: InputStream, filePath: String): Boolean {
        val os = kotlin.runCatching {
            val file = File(filePath)
            file.parentFile?.mkdirs()
            // If the target file cannot be opened, the input stream is still closed before false
            // is returned.
            return@runCatching file.outputStream() }.getOrElse { _ -> inputSteam.close(); return false }
        return kotlin.runCatching {
            os.use {
                output -> inputSteam.use {
                    input -> input.copyTo(output)
                }
            }
            true
        }.getOrElse { false }
    }
    fun copyFileFromAssets(context: Context, assetsFilePath: String, destFilePath: String):Boolean {
        return try {
            val fileNames = context.assets.list(assetsFilePath)
            // Recursively copy the entire directory
            if (!fileNames.isNullOrEmpty()) {
                var result = true
                for (name in fileNames) {
                    // Uses a non-short-circuit and, so the remaining children are still copied
                    // after one fails, and the result is false if any copy failed.
                    result = result and copyFileFromAssets(context, "$assetsFilePath/$name", "$destFilePath/$name")
                }
                result
            } else {
                // An empty or null listing is treated as a single file; open throws IOException
                // for a missing path, which yields false.
                val inputStream = context.assets.open(assetsFilePath)
                writeInputStreamToFile(inputStream, destFilePath)
            }
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }
}
