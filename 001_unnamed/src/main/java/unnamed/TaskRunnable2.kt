/*
 * Runs one of two deferred jobs chosen by kind, with first and second cast to the types that job
 * expects. Kind 0 turns a decode result into a scan-result intent, optionally with a JPEG snapshot
 * of the frame saved to the cache directory, and sets that intent as the capture activity's OK
 * result. Any other kind loads the image at a URL string into a preview page's image view. A
 * mismatch between kind and argument types throws ClassCastException at the casts.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.util.Log
import com.journeyapps.barcodescanner.CaptureActivity
import com.journeyapps.barcodescanner.a
import com.welririx.trimphotolib.databinding.FragmentPreviewImagePageBinding
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class TaskRunnable2(@field:JvmField private val kind: Int, @field:JvmField private val first: Any, @field:JvmField private val second: Any) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val value = first as a.a
                val value2 = second as DecodeResult
                val rawResult = value2.result
                val manager = value.`this$0`
                val captureActivity: CaptureActivity = manager.a
                val storeBitmap = manager.d
                // This stays null unless a snapshot is written, and the image-path extra is added
                // only when it is set.
                var barcodeImagePath: String? = null

                // Store the decoded frame as a JPEG file if the option is enabled
                if (storeBitmap) {
                    val frame = value2.frame
                    val source = frame.source
                    val rotation = frame.rotation
                    val width = source.width
                    val height = source.height
                    val rect = Rect(0, 0, width, height)
                    // The raw camera frame is wrapped with its own format and dimensions, then
                    // compressed to JPEG at quality 90 over the whole frame rect.
                    val img = YuvImage(source.data, frame.format, width, height, null)
                    val byteArrayOutputStream = ByteArrayOutputStream()
                    img.compressToJpeg(rect, 90, byteArrayOutputStream)

                    val barcodeImageBytes: ByteArray = byteArrayOutputStream.toByteArray()

                    val opts = BitmapFactory.Options()
                    // An inSampleSize of 2 halves each dimension on decode, so a 1280x720 frame
                    // becomes a 640x360 bitmap.
                    opts.inSampleSize = 2
                    var barcodeImage = BitmapFactory.decodeByteArray(barcodeImageBytes, 0, barcodeImageBytes.size, opts)
                    //Re-rotate the image to its proper orientation if necessary
                    if (rotation != 0) {
                        val rotateMatrix = Matrix()
                        rotateMatrix.postRotate(rotation.toFloat())
                        barcodeImage =
                            Bitmap.createBitmap(barcodeImage, 0, 0, barcodeImage.width, barcodeImage.height, rotateMatrix, false)
                    }
                    try {
                        // On IOException the failure is only logged and barcodeImagePath stays
                        // null, so the scan result is still delivered, just without an image path.
                        val storeFile = File.createTempFile("barcodeimage", ".jpg", captureActivity.cacheDir)
                        val fos = FileOutputStream(storeFile)
                        barcodeImage.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.close()
                        barcodeImagePath = storeFile.absolutePath
                    } catch (e: IOException) {
                        Log.w("a", "Unable to create temporary file and store bitmap! $e")
                    }
                }

                val intent = Intent("com.google.zxing.client.android.SCAN")
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                intent.putExtra("SCAN_RESULT", rawResult.text)
                intent.putExtra("SCAN_RESULT_FORMAT", rawResult.format.toString())
                val rawBytes = rawResult.rawBytes
                // Raw bytes are attached only when present and non-empty.
                if (rawBytes != null && rawBytes.isNotEmpty()) {
                    intent.putExtra("SCAN_RESULT_BYTES", rawBytes)
                }
                val metadata = rawResult.resultMetadata
                if (metadata != null) {
                    // The extension value is stored as its string form, whatever type the metadata
                    // holds.
                    if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                        intent.putExtra(
                            "SCAN_RESULT_UPC_EAN_EXTENSION",
                            metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString()
                        )
                    }
                    // Orientation is read as any Number and passed on as an Int. Missing keys give
                    // null, and those extras are simply left out.
                    val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                    if (orientation != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                    }
                    val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                    if (ecLevel != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                    }
                    // Each byte segment gets its own numbered key starting at 0, so two segments
                    // become SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                    val byteSegments = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                    if (byteSegments != null) {
                        var i = 0
                        for (byteSegment in byteSegments) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_$i", byteSegment)
                            i++
                        }
                    }
                }
                if (barcodeImagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
                }
                // The result intent is set before manager.a() is called, so it is already in place
                // when that call runs.
                captureActivity.setResult(Activity.RESULT_OK, intent)
                manager.a()
            }
            else -> {
                val imagePreviewPageFragment = first as ImagePreviewPageFragment
                val url = second as String
                // If the fragment has no imageLoader, the safe call skips loading and nothing
                // happens.
                imagePreviewPageFragment.imageLoader?.loadImage((imagePreviewPageFragment.binding as FragmentPreviewImagePageBinding).giView, url)
            }
        }
    }
}
