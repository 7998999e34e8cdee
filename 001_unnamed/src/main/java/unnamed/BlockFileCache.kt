/*
 * Splits written bytes into 10485760-byte block files in a ".blocks" directory beside the cache
 * file name, and reports where each slice landed. writeBlocks walks the input block by block
 * through useBlockFile, which reuses or opens a RandomAccessFile from openFiles under lock and
 * keeps at most ten open. CachedRangeFinder rebuilds the same paths without an instance to report
 * which requested ranges are already on disk.
 */
package unnamed

import java.io.File
import java.io.RandomAccessFile
import kotlin.jvm.internal.Ref
import kotlin.math.min

class BlockFileCache(cacheDirectory: File, fileName: String) {
    val blockDirectory: File
    val downloadFile: File
    /**
     * Guards openFiles; useBlockFile and closeAll take it before touching the map.
     */
    val lock = Any()

    // Access-ordered, so the least recently used block file is closed first
    val openFiles = LinkedHashMap<Long, RandomAccessFile>(
        10, 0.75f, true
    )

    init {
        this.blockDirectory = File(cacheDirectory, FileNameUtils.withSuffix(fileName, ".blocks"))
        this.downloadFile = File(cacheDirectory, FileNameUtils.withSuffix(fileName, ".download"))
    }

    fun closeAll() {
        synchronized(lock) {
            for (raf in openFiles.values) {
                try {
                    raf.close()
                } catch (_: Throwable) {
                }
            }
            openFiles.clear()
        }
    }

    /**
     * Takes no lock itself and is called from useBlockFile while lock is held. The first entry of
     * the access-ordered map is the least recently used one, so each pass closes that entry until
     * ten remain.
     */
    fun evictExcess() {
        while (openFiles.size > 10) {
            val it = openFiles.entries.iterator()
            if (!it.hasNext()) {
                return
            }
            val eldest = it.next()
            it.remove()
            try {
                eldest.value.close()
            } catch (_: Throwable) {
            }
        }
    }

    fun <T> useBlockFile(
        index: Long, file: File, action: Function1<RandomAccessFile, T>
    ): T {
        synchronized(lock) {
            var raf = openFiles.get(index)
            // A cached handle whose file was deleted on disk is dropped and reopened, so data is
            // not written to a removed file.
            if (raf != null && !file.exists()) {
                try {
                    raf.close()
                } catch (_: Throwable) {
                }
                openFiles.remove(index)
                raf = null
            }
            if (raf == null) {
                val tmp = RandomAccessFile(file, "rw")
                raf = tmp
                openFiles.put(index, raf)
                evictExcess()
            }
            // The action runs while lock is held, so block I/O is serialized across threads.
            return action.invoke(raf)
        }
    }

    // Blocks are 10 MiB each
    fun writeBlocks(start: Long, buffer: ByteArray, totalLength: Int): List<WrittenSpan> {
        if (totalLength <= 0) {
            return emptyList()
        }
            this.blockDirectory.mkdirs()
            val written = mutableListOf<WrittenSpan>()
            // A shared counter object, so the write action can see how many bytes of buffer are
            // already consumed.
            val copied = Ref.IntRef()
            var position = start
            while (copied.element < totalLength) {
                val blockIndex = position / 10485760L
                val blockOffset = (position % 10485760L).toInt()
                // Example: start 10485000 and totalLength 2000 give block 0 at offset 10485000
                // with 760 bytes, then block 1 at offset 0 with the remaining 1240.
                val length = min(totalLength - copied.element, (10485760 - blockOffset))
                val blockFile = File(
                    blockDirectory,
                    "$blockIndex.block"
                )
                useBlockFile(blockIndex, blockFile, FileWriteAction(blockOffset, buffer, copied, length))
                written.add(
                    WrittenSpan(
                        blockIndex,
                        otherValue = blockIndex * 10485760L,
                        otherValue2 = 10485760L,
                        globalStart = position,
                        inBlockOffset = blockOffset,
                        length = length.toLong(),
                        filePath = blockFile.absolutePath
                    )
                )
                copied.element += length
                position += length.toLong()
            }
            return written
    }

    object CachedRangeFinder {
        @JvmStatic
        fun findCachedRanges(
            cacheDirectory: File,
            fileName: String,
            ranges: List<ByteRange>
        ): ArrayList<ByteRange> {
            val cached = ArrayList<ByteRange>()
            for (range in ranges) {
                var current = range.start
                if (current < 0) {
                    current = 0
                }
                while (current < range.end) {
                    var blockIndex = current / 10485760L
                    var blockStart = blockIndex * 10485760L
                    val blockEnd = min(range.end, blockStart + 10485760L)
                    val blockDir = File(
                        File(
                            cacheDirectory, FileNameUtils.withSuffix(
                                fileName, ".blocks"
                            )
                        ), "$blockIndex.block"
                    )
                    // The block file must hold at least blockEnd minus blockStart bytes, measured
                    // from the block start rather than from current. For example, range
                    // 5..12000000 needs block 0 at 10485760 bytes and block 1 at 1514240 bytes.
                    if (blockDir.isFile && blockDir.length() >= (blockEnd - blockStart)) {
                        cached.add(ByteRange(current, blockEnd))
                    }
                    current = blockEnd
                }
            }
            return cached
        }
    }
}
