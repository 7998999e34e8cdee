/*
 * Holds the person-editing page state: it frames the first detected face in a view-sized bitmap
 * marked with a circle, and keeps the flows that feed the person list.
 * adjustBitmapToEnsureFacesVisible reads faceBoxes, faceBoxesEnd, viewWidth and viewHeight from
 * the base class and always emits one EditBitmapResult on resultFlow, holding either the framed
 * bitmap or the unchanged source. loadPersons reads pendingResults and facesAdjusted, which
 * callers must set first, and emits through defData.personsFlow.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.EditBitmapResult
import com.welririx.trimphotolib.bean.PersonInPhotoResult
import com.welririx.trimphotolib.bean.PersonResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class EditPersonViewModel:EditFaceViewModel() {
    private val TAG = "EditPersonViewModel"
    /**
     * Created on first access with no locking, so the flows exist only once something reads
     * defData or uiState.
     */
    val defData by lazy(LazyThreadSafetyMode.NONE) {
        SharedFlowPair()
    }

    /**
     * When true, loadPersons emits every pending person, including those marked isHide.
     */
    var facesAdjusted = false
    companion object{
        /**
         * Kept in the companion, so one list is shared by all instances and outlives any single
         * view model.
         */
        val allPersons = ArrayList<PersonInPhotoResult.PersonInPhoto>()
    }
    var pendingResults = ArrayList<PersonResult.PersonInfo>()


    /**
     * Runs in viewModelScope, so the work is cancelled with the view model; only the first face
     * box pair is used.
     */
    override fun adjustBitmapToEnsureFacesVisible(source: Bitmap) {
        viewModelScope.launch {
            var bitmapProcess = source
            // Any exception here, such as an empty faceBoxes, a non-positive face size or a crop
            // outside the source, leaves bitmapProcess as the source.
            kotlin.runCatching {
                val (faceLeft, faceTop) = faceBoxes[0]
                val (faceRightEnd, faceBottomEnd) = faceBoxesEnd[0]
                val faceWidth = faceRightEnd - faceLeft
                val faceHeight = faceBottomEnd - faceTop
                if (faceWidth <= 0 || faceHeight <= 0) {
                    throw IllegalArgumentException("Invalid face coordinates: faceWidth=$faceWidth, faceHeight=$faceHeight")
                }
                val scale = 1.5f

                // Each side grows by a quarter of the face size: a face from x 200 to 300 gives
                // newFaceWidth 50 and a crop from 175 to 325 before clamping.
                val newFaceWidth = faceWidth * (scale - 1)
                val newFaceHeight = faceHeight * (scale - 1)

                // Calculate cropped area boundaries
                // Face在裁剪区域内保持相同的比例，但比例更小，有更多的人物周围空间
                var portCropLeft = faceLeft - (newFaceWidth / 2)
                var portCropTop = faceTop - (newFaceHeight / 2)
                var portCropRight = faceRightEnd + (newFaceWidth / 2)
                var portCropBottom = faceBottomEnd + (newFaceHeight / 2)
                // Clamping to the source keeps Bitmap.createBitmap inside its bounds.
                if (portCropLeft < 0) portCropLeft = 0.0
                if (portCropTop < 0) portCropTop = 0.0
                if (portCropRight > source.width) portCropRight = source.width.toDouble()
                if (portCropBottom > source.height) portCropBottom = source.height.toDouble()

                // Calculate target aspect ratio
                val portCropLeftWidth = portCropRight - portCropLeft
                val portCropTopHeight = portCropBottom - portCropTop
                val targetAspectRatio: Double = viewWidth.toDouble() / viewHeight

                var top: Double = portCropTop
                var right: Double = portCropRight
                var bottom: Double = portCropBottom
                // Example: a 150 by 150 crop in a 300 by 600 view gives ratio 1 against 0.5, so
                // the height grows to 300, moving top and bottom out by 75 each.
                if (portCropLeftWidth / portCropTopHeight > targetAspectRatio) {
                    // Adjust height
                    val newHeight = portCropLeftWidth / targetAspectRatio
                    val delta = (newHeight - portCropTopHeight) / 2
                    if (portCropTop - delta < 0) top = 0.0 else top -= delta
                    bottom += delta
                    if (bottom > source.height) bottom = source.height.toDouble()
                } else {
                    // Adjust width
                    val newWidth = portCropTopHeight * targetAspectRatio
                    val delta = (newWidth - portCropLeftWidth) / 2
                    if (portCropLeft - delta < 0) portCropLeft = 0.0 else portCropLeft -= delta
                    right += delta
                    if (right > source.width) right = source.width.toDouble()
                }

                val finalWidth = (right - portCropLeft)
                val finalHeight = (bottom - top)

                // Crop to target size
                val croppedBitmap = Bitmap.createBitmap(
                    source,
                    portCropLeft.toInt(), top.toInt(),
                    finalWidth.toInt(), finalHeight.toInt()
                )
                // minScale fits the crop inside the view without distortion: 150 by 300 into 300
                // by 600 gives 2, filling the view with x and y at 0.
                val minScale = min(viewWidth / finalWidth, viewHeight / finalHeight)
                val targetCroppedBitmapWidth = (finalWidth * minScale).toInt()
                val targetCroppedBitmapHeight = (minScale * finalHeight).toInt()
                val scaledBitmap = croppedBitmap.scale(targetCroppedBitmapWidth, targetCroppedBitmapHeight)

                // Create target bitmap
                val targetBitmap = createBitmap(viewWidth, viewHeight)
                val targetCanvas = Canvas(targetBitmap)

                // Center the scaled image on the target canvas
                val x = (viewWidth - targetCroppedBitmapWidth) / 2
                val y = (viewHeight - targetCroppedBitmapHeight) / 2
                targetCanvas.drawBitmap(scaledBitmap, x.toFloat(), y.toFloat(), null)

                // Calculate transformed face coordinates in the output image
                // Map original face coordinates to positions in the scaled and cropped image
                val leftInTarget = (x + (faceLeft - portCropLeft) / finalWidth * targetCroppedBitmapWidth)
                val topInTarget = (y + (faceTop - top) / finalHeight * targetCroppedBitmapHeight)
                val rightInTarget = (x + (faceRightEnd - portCropLeft) / finalWidth * targetCroppedBitmapWidth)
                val bottomInTarget = (y + (faceBottomEnd - top) / finalHeight * targetCroppedBitmapHeight)

                // Calculate center and radius in target image
                val centerXInTarget = (leftInTarget + rightInTarget) / 2
                val centerYInTarget = (topInTarget + bottomInTarget) / 2
                // Using the larger half-side makes the circle enclose the whole face box.
                val radiusInTarget = max(
                    (rightInTarget - leftInTarget) / 2,
                    (bottomInTarget - topInTarget) / 2
                )

                val circlePaint = Paint().apply {
                    style = Paint.Style.STROKE
                    color = Color.WHITE
                    strokeWidth = 5f
                    pathEffect = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                }
                targetCanvas.drawCircle(centerXInTarget.toFloat(), centerYInTarget.toFloat(), radiusInTarget.toFloat(), circlePaint)
                // fillPaint comes from the base class and is drawn over the same circle after the
                // dashed outline.
                targetCanvas.drawCircle(centerXInTarget.toFloat(), centerYInTarget.toFloat(), radiusInTarget.toFloat(), fillPaint)
                // Assigned last, so a failure part way never emits a half-drawn bitmap.
                bitmapProcess = targetBitmap
            }.onFailure {
                // An exception with no message logs an empty string.
                showTips(StringResources.getString(R.string.ai_album_face_draw_err))
                TrimLogger.getInstance().error(TAG, it.message ?: "")
            }
            // Emitted on both paths, so collectors get a result for each call.
            EditBitmapResult(null, bitmapProcess).let { resultFlow.emit(it) }
        }
    }

    /**
     * first and second have no replay, so values emitted while nobody collects are dropped; the
     * two flows below replay their latest value to new collectors.
     */
    inner class SharedFlowPair {
        val first = MutableSharedFlow<List<PersonInPhotoResult.PersonInPhoto>>()
        val second = MutableSharedFlow<PersonInPhotoResult.PersonInPhoto?>()

        /** The persons the list shows. */
        val personsFlow = MutableSharedFlow<List<PersonResult.PersonInfo>>(replay = 1)

        /** Whether any fetched person is hidden (the eye toggle shows only then). */
        val hidePersonFlow = MutableSharedFlow<Boolean>(replay = 1)
        /**
         * An alias of hidePersonFlow, not a separate flow.
         */
        val personDefState get() = hidePersonFlow
    }

    /** The page's flows; the fetch writes them under this name. */
    val uiState get() = defData

    /** Hands the fetched persons to the list: the hidden ones only while the eye toggle shows them. */
    suspend fun loadPersons() {
        // toList and filter both build new lists, so later changes to pendingResults do not alter
        // what was emitted.
        defData.personsFlow.emit(if (facesAdjusted) pendingResults.toList() else pendingResults.filter { !it.isHide })
    }

    /** The eye toggle changed: the list is drawn again with or without the hidden persons. */
    suspend fun updatePreviewImgRegion() = loadPersons()

    /**
     * Asks the server for the faces that look like [faceId] and hands their ids to [onResult]
     * (null when the request fails).
     */
    suspend fun searchSimilarFace(faceId: Long?, onResult: (List<Long>?) -> Unit) {
        onResult(PhotoHttpUtil.requestNetwork(true) { api.searchSimilarFaces(faceId) }?.list)
    }
}
