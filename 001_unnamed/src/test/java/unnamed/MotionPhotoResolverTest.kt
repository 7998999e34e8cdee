/*
 * Builds fake motion photos in a temporary folder, each a still header followed by ftyp boxes, and
 * runs MotionPhotoResolver.resolve with a sidecar path, a cache folder and a name. An embedded box
 * is copied from its start to the end of the file, and an mp42 box wins over an earlier isom one.
 * A non-blank sidecar comes back untouched as SIDECAR, and a blank sidecar with no embedded video
 * gives NONE. A .png file is not scanned at all.
 */
package unnamed

import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Motion photos: the video a still carries is found and written out for playback. */
@RunWith(RobolectricTestRunner::class)
class MotionPhotoResolverTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Four header bytes and 200 zeros make up the still part, and the boxes are appended after it.
     */
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0xFF.toByte(), 0xE0.toByte()) + ByteArray(200)

    /**
     * Each box is the size bytes 0,0,0,24, then the text ftyp and the brand, then the bytes 1 to
     * 16, so two boxes differ only in their brand.
     */
    private fun box(brand: String) = byteArrayOf(0, 0, 0, 24) + "ftyp$brand".toByteArray() + ByteArray(16) { (it + 1).toByte() }

    private fun still(name: String, bytes: ByteArray) = File(tmp.root, name).apply { writeBytes(bytes) }

    @Test
    fun embeddedVideoIsExportedFromItsBoxToTheEnd() {
        val video = box("mp42")
        val photo = still("live.jpg", jpeg + video)

        // With a null sidecar the resolver has to scan the still itself.
        val result = MotionPhotoResolver().resolve(photo.path, null, tmp.newFolder("cache"), "clip")

        assertEquals(MotionPhotoSourceType.EXTRACTED_EMBEDDED_VIDEO, result.sourceType)
        // Only the box and what follows it are written out, so the exported file equals the box
        // exactly.
        assertArrayEquals(video, File(result.resolvedVideoPath!!).readBytes())
    }

    @Test
    fun mp42BoxWinsOverAnEarlierIsomBox() {
        val isom = box("isom")
        val mp42 = box("mp42")
        val photo = still("live.jpeg", jpeg + isom + mp42)

        val result = MotionPhotoResolver().resolve(photo.path, null, tmp.newFolder("cache"), "clip")

        // The isom box is passed over although it comes first, and the export starts at the mp42
        // box.
        assertArrayEquals(mp42, File(result.resolvedVideoPath!!).readBytes())
    }

    @Test
    fun sidecarVideoIsUsedAsItIsAndAStillWithoutVideoGivesNone() {
        val photo = still("plain.jpg", jpeg)
        val resolver = MotionPhotoResolver()

        // The sidecar path does not have to exist; it is returned as given.
        val sidecar = resolver.resolve(photo.path, "/nas/live.mov", tmp.root, "clip")
        assertEquals(MotionPhotoSourceType.SIDECAR, sidecar.sourceType)
        assertEquals("/nas/live.mov", sidecar.resolvedVideoPath)

        // A blank sidecar counts as none, and the still holds no box, so nothing is found.
        val none = resolver.resolve(photo.path, " ", tmp.newFolder("cache"), "clip")
        assertEquals(MotionPhotoSourceType.NONE, none.sourceType)
        assertNull(none.resolvedVideoPath)
    }

    @Test
    fun onlyJpegAndHeicStillsAreScanned() {
        // The bytes are the same as a scanned still, and only the .png name keeps the file from
        // being scanned.
        val photo = still("live.png", jpeg + box("mp42"))

        val result = MotionPhotoResolver().resolve(photo.path, null, tmp.newFolder("cache"), "clip")

        assertEquals(MotionPhotoSourceType.NONE, result.sourceType)
    }
}
