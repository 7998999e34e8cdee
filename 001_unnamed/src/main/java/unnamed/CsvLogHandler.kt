/*
 * Writes CSV log text to dated files on the handler's looper and keeps only a few recent files.
 * Each message's string is appended to the file chosen by getLogFile. That is today's newest file
 * while it is under the size limit, otherwise the next free version number. After each message,
 * whether or not the write worked, trimOldFiles deletes all matching files but the newest.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays

class CsvLogHandler(looper: Looper, val folder: String) : Handler(looper) {
    /**
     * Limit in bytes. A file is reused only while it is strictly smaller, so one append can push
     * it past the limit.
     */
    val maxFileSize = 5 * 1024 * 1024 // 5MB
    @SuppressLint("SimpleDateFormat")
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    val maxFiles = 3

    override fun handleMessage(msg: Message) {
        val targetFolder = folder
        // msg.obj must be a String; any other type throws here, outside the try.
        val data = msg.obj as String
        try {
            val file = getLogFile(targetFolder)
            val fw = FileWriter(file, true)
            fw.use {
                it.append(data)
                it.flush()
            }
        } catch (e: IOException) {
            // Write failures are ignored; old files are still trimmed below.
        } finally {
            val fileDir = File(targetFolder)
            if (fileDir.exists()) {
                trimOldFiles(fileDir)
            }
        }
    }

    fun trimOldFiles(folderFile: File) {
        // A null listing, such as for an unreadable folder, skips trimming.
        val files = folderFile.listFiles() ?: return
        
        // Only names of the form yyyy-MM-dd-N.csv count, so other files are never deleted. The
        // list is sorted newest first by modification time.
        val fileList = files.filter { 
            it.name.matches(Regex("""^\d{4}-\d{2}-\d{2}-\d+\.csv$"""))
        }.sortedWith(LastModifiedComparator<File>())
        
        // For example, with five matching files the two oldest are deleted.
        if (fileList.size > maxFiles) {
            val filesToDelete = fileList.subList(maxFiles, fileList.size)
            filesToDelete.forEach { it.delete() }
        }
    }

    fun getLogFile(outFolder: String): File {
        val date = java.util.Date()
        val dateStr = dateFormat.format(date)
        val folderFile = File(outFolder)
        if (!folderFile.exists()) {
            folderFile.mkdirs()
        }
        val filesInFolderArray = folderFile.listFiles()
        val filesInFolder = ArrayList<File>()
        var latestFileVersion = 0
        if (filesInFolderArray != null && filesInFolderArray.isNotEmpty()) {
            if (filesInFolderArray.size > 1) {
                Arrays.sort(filesInFolderArray, FileComparator())
            }
            for (file in filesInFolderArray) {
                if (file.isFile) {
                    filesInFolder.add(file)
                }
            }
            // The first file after sorting sets the starting version only when its name begins
            // with today's date; otherwise counting starts at 0.
            if (filesInFolder.isNotEmpty() && filesInFolder[0].name.startsWith(dateStr, false)) {
                latestFileVersion = VersionFromFileParser().invoke(filesInFolder[0])
            }
        }
        val regex = "%s-%s.csv".format(dateStr, latestFileVersion)
        var targetFile: File? = File(folderFile, regex)
        var lastTargetFile: File? = null

        // Walks up from that version to the first name that does not exist and remembers the last
        // one that does. Example: if today-0 and today-1 exist, targetFile ends at today-2 and
        // lastTargetFile is today-1.
        while (targetFile?.exists() == true) {
            lastTargetFile = targetFile
            val newRegex = "%s-%s.csv".format(dateStr, ++latestFileVersion)
            targetFile = File(folderFile, newRegex)
        }
        // The last existing file is reused while it is under maxFileSize. Otherwise, or when none
        // existed, the free name is returned and FileWriter creates it.
        return if (lastTargetFile != null && lastTargetFile.length() < maxFileSize) {
            lastTargetFile
        } else {
            targetFile!!
        }
    }

    /**
     * Swapping the arguments to compareValues orders files newest first. The casts mean it works
     * only on File values.
     */
    class LastModifiedComparator<T> : Comparator<T> {
        override fun compare(file1: T, file2: T): Int {
            val d1 = (file1 as File).lastModified()
            val d2 = (file2 as File).lastModified()
            return compareValues(d2, d1)
        }
    }
}
