/*
 * Prepares a photo for face editing and saves the face-to-person edits made on it.
 * adjustBitmapToEnsureFacesVisible scales and shifts the source bitmap into a view-sized bitmap so
 * that the box around all faces stays in view, draws a dashed circle on each face, and emits the
 * result on resultFlow. loadPersonsFromIntent fills photoItems from the intent or from
 * cachedPersons, with persons first. The edit methods each register their coroutine's Job in
 * pendingEdits and add a success flag to a shared results list. submitEdit must then be called
 * with that same list to wait for the edits and publish the outcome on eventFlow.
 */
package unnamed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.base.BaseTitleVmActivity
import com.welririx.trimphotolib.bean.EditBitmapResult
import com.welririx.trimphotolib.bean.PersonInPhotoResult.PersonInPhoto
import com.welririx.libnetwork.network.BaseResponse
import com.welririx.trimphotolib.bean.CreateNewPersonRequest
import com.welririx.trimphotolib.bean.FaceInPersonRequest
import com.welririx.trimphotolib.bean.GlobalDataSync
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

open class EditFaceViewModel : ApiHolderViewModel() {

    val tag = "EditFaceViewModel"

    var imageUrl = ""  // 原图URL
    val photoItems = arrayListOf<PersonInPhoto>()
    /**
     * faceBoxes holds each face's start corner and faceBoxesEnd its end corner at the same index,
     * both in source bitmap pixels, so the two lists are always read in step.
     */
    val faceBoxes = arrayListOf<BiValue<Double, Double>>()
    val faceBoxesEnd = arrayListOf<BiValue<Double, Double>>()
    var viewWidth = StringResources.screenWidth()
    /**
     * The view height is the screen height minus 60% of it, the status bar and 52dp; for example,
     * a 2000px screen with an 80px status bar and 52dp = 156px gives 2000 - (1200 + 80 + 156) =
     * 564.
     */
    var viewHeight =
        StringResources.screenHeight() - (StringResources.screenHeight() * 0.6f + StringResources.statusBarHeight() + StringResources.dp(
            52f
        )).toInt()
    val resultFlow = FlowFactory.bufferAnyEdit<EditBitmapResult>(0, 7)
    val fillPaint = Paint().apply {
        color = Color.parseColor("#1AFFFFFF") // 白色 0.1透明度
        style = Paint.Style.FILL
    }
    val viewFaceBoxes = arrayListOf<BiValue<Double, Double>>()
    val viewFaceBoxesEnd = arrayListOf<BiValue<Double, Double>>()
    /**
     * Keyed by personID, where null is allowed; loadPersonsFromIntent fills it with the entries of
     * each person.
     */
    val relevancyFacesByPerson = HashMap<Long?, MutableList<PersonInPhoto>?>()
    val transformResultFlow = FlowFactory.bufferAnyEdit<Any>(0, 7)

    /**
     * Shared by all instances; loadPersonsFromIntent reads it when the intent has no person_detail
     * extra.
     */
    companion object {
        // 编辑此照片中的人物 - 缓存人物数据
        val cachedPersons = arrayListOf<PersonInPhoto>()
    }

    /**
     * 根据人脸位置资料，调整图片位置确保人脸位置在裁剪界面可以完整显示。
     *
     * @param source       原图bitmap
     */
    open fun adjustBitmapToEnsureFacesVisible(source: Bitmap) {
        viewModelScope.launch {
            val adjustBitmap = try {
                // The bounds start at the extremes so that the first face sets them, and the loop
                // then grows them into the box that holds every face.
                var left = Int.MAX_VALUE
                var top = Int.MAX_VALUE
                var right = Int.MIN_VALUE
                var bottom = Int.MIN_VALUE
                for (index in faceBoxes.indices) {
                    val faceStartPoint = faceBoxes[index]
                    val faceEndPoint = faceBoxesEnd[index]
                    left = min(left, faceStartPoint.first.toInt())
                    top = min(top, faceStartPoint.second.toInt())
                    right = max(right, faceEndPoint.first.toInt())
                    bottom = max(bottom, faceEndPoint.second.toInt())
                }

                val nowFaceHeight = bottom - top
                val bitmapWidth = source.width
                val bitmapHeight = source.height
                // Fit the width by default, and fit the height only when the faces scaled to that
                // width are taller than the view. For example, with a 1080x564 view and a
                // 2160x4000 bitmap, widthRatio is 0.5, and faces 1500px tall give 750 > 564, so
                // scale becomes 564/4000 ≈ 0.141.
                val widthRatio = viewWidth.toFloat() / bitmapWidth
                val heightRatio = viewHeight.toFloat() / bitmapHeight
                // 人脸高度超过裁剪框高度以高度比例缩放
                val scale = if ((nowFaceHeight * widthRatio) > viewHeight) {
                    heightRatio
                } else {
                    widthRatio
                }

                // Centre the scaled bitmap in the view; after that, tY may be moved so that the
                // faces' top or bottom edge lands inside the view.
                val tX = (viewWidth - bitmapWidth * scale) / 2.0f
                var tY = (viewHeight - bitmapHeight * scale) / 2.0f
                // 人脸区域超出上边缘则下移，超出下边缘则上移
                val minTop = top * scale + tY
                val maxBottom = bottom * scale + tY
                // Only one side is corrected, and the top wins when the faces are taller than the
                // view. For example, tY = -300 and top = 500 at scale 0.5 give minTop = -50, so tY
                // becomes -250.
                if (minTop < 0) {
                    tY -= minTop
                } else if (maxBottom > viewHeight) {
                    tY -= (maxBottom - viewHeight)
                }

                // Scale first and translate second, so tX and tY stay in view pixels.
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate(tX, tY)

                // The result always has the view's size; any source area outside it is cut off,
                // and any area the source leaves uncovered stays transparent.
                val bitmapEdit = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmapEdit)
                canvas.drawBitmap(source, matrix, null)

                val paint = Paint()
                paint.color = Color.WHITE
                paint.style = Paint.Style.STROKE
                paint.isAntiAlias = true
                for (index in faceBoxes.indices) {
                    val faceStartPoint = faceBoxes[index]
                    val faceEndPoint = faceBoxesEnd[index]
                    // Each face becomes a circle at the centre of its box, with half the box width
                    // as its radius, mapped by the same scale and offset as the bitmap.
                    val x =
                        ((faceStartPoint.first + faceEndPoint.first) / 2.0 * scale + tX).toFloat()
                    val y =
                        ((faceStartPoint.second + faceEndPoint.second) / 2.0 * scale + tY).toFloat()
                    val radius = ((faceEndPoint.first - faceStartPoint.first) / 2.0 * scale).toFloat()
                    // The dash length is 20% of the radius with a floor of 5px, and the gaps are
                    // half as long; for example, radius 40 gives 8px dashes with 4px gaps, and
                    // radius 10 gives 5 and 2.5.
                    var intervals = radius * 0.2f
                    intervals = if (intervals < 5f) {
                        5f
                    } else {
                        intervals
                    }
                    paint.pathEffect = DashPathEffect(floatArrayOf(intervals, intervals / 2), 0f)
                    paint.strokeWidth = StringResources.dp(1f).toFloat()
                    // Fill first and stroke second, so the dashed outline is drawn over the
                    // translucent fill.
                    canvas.drawCircle(x, y, radius, fillPaint) // 填充白色半透明
                    canvas.drawCircle(x, y, radius, paint)
                }
                bitmapEdit
            } catch (e: Throwable) {
                showToast(StringResources.string(R.string.ai_album_face_draw_err))
                TrimLogger.error(tag, e.message ?: "")
                source
            }
            resultFlow.emit(EditBitmapResult(null, adjustBitmap))
        }
    }

    /**
     * 加载人物数据
     */
    fun loadPersonsFromIntent(intent: Intent) {
        imageUrl = "${intent.getStringExtra("image_url")}"
        // When the extra is present, it takes precedence over cachedPersons.
        val personsDetail = if (intent.hasExtra("person_detail")) {
            intent.extras?.getSerializable("person_detail") as ArrayList<PersonInPhoto>
        } else {
            cachedPersons
        }

        // 分两组 — 有人与无人
        val hasPersons = personsDetail.groupBy { it.hadPerson() }

        // 先处理有人的照片 — 再处理无人的照片
        val personPhotos = hasPersons[true]?.groupBy { it.personID }
        // One summary item is made per personID, taking its name and isHide from that person's
        // first entry and holding all of its entries as relevancyFaces; the items are appended to
        // photoItems.
        personPhotos?.keys?.forEach {
            val photo = PersonInPhoto(
                name = personPhotos[it]?.firstOrNull()?.name,
                isHide = personPhotos[it]?.firstOrNull()?.isHide ?: false,
                personID = it
            )
            photo.relevancyFaces = personPhotos[it]?.toCollection(arrayListOf()) ?: arrayListOf()
            photoItems.add(photo)

            // 缓存人物对应的脸部
            relevancyFacesByPerson[it] = personPhotos[it]?.toCollection(arrayListOf())
        }

        // Entries with no person come next, after a single Header item, and only when there is at
        // least one of them.
        hasPersons[false]?.takeIf { it.isNotEmpty() }?.let { nonPersonPhotos ->
            // 添加分列
            photoItems.add(PersonInPhoto().apply { itemType = ItemType.Header })
            nonPersonPhotos.let { photoItems.addAll(it.toCollection(arrayListOf())) }
        }
    }

    /**
     * 根据图片调整窗口大小后的实际显示位置重新计算脸部位置与相关数据
     */
    fun transformCoordinates(context: BaseTitleVmActivity<*, *>) {
        // Re-read the screen sizes so the mapping uses the current window and not the values taken
        // at construction.
        viewWidth = StringResources.screenWidth()
        viewHeight =
            StringResources.screenHeight() - (StringResources.screenHeight() * 0.6f + StringResources.statusBarHeight() + StringResources.dp(
                52f
            )).toInt()
        TrimLogger.verbose(
            tag,
            "transformCoordinates: imageViewWidth=$viewWidth  imageViewHeight=$viewHeight"
        )
        transformCoordinates(viewModelScope, this, context)
    }

    /** The faces to name: a new person (no related faces) or added to the person of their related faces. */
    val selectedFaces = ArrayList<PersonInPhoto>()

    /** The persons to take off the photo. */
    val facePhotos = ArrayList<PersonInPhoto>()

    /** True once all the edits were saved (the page closes). */
    val eventFlow = MutableSharedFlow<Boolean>()

    /** The edit steps started by a save; the result is given once all of them ended. */
    private val pendingEdits = ArrayList<Job>()

    /** Takes [person] off the photo: its faces here leave it (ai-person/removeFacesFromPerson). */
    suspend fun removePersonFromPhoto(person: PersonInPhoto, results: MutableList<Any?>) = edit(results) {
        val faces = facesOf(person)
        requestNetworkSuspend { api.removeFacesFromPerson(FaceInPersonRequest(person.personID, faces)) }
    }

    /** Adds [person]'s faces to the existing person of its related faces (ai-person/addFacesToPerson). */
    suspend fun addFaceToPerson(person: PersonInPhoto, results: MutableList<Any?>) = edit(results) {
        // Prefer the first related face with a positive personID; for example, related ids [null,
        // 0, 12, 15] give 12. With none, fall back to the person's own personID. Only
        // person.faceID is sent.
        val target = person.relevancyFaces.firstNotNullOfOrNull { it.personID?.takeIf { id -> id > 0 } } ?: person.personID
        requestNetworkSuspend { api.addFacesToPerson(FaceInPersonRequest(target, listOfNotNull(person.faceID))) }
    }

    /** Makes a new person, named as typed, of [person]'s faces (ai-person/create). */
    suspend fun createPerson(person: PersonInPhoto, results: MutableList<Any?>) = edit(results) {
        requestNetworkSuspend { api.createPerson(CreateNewPersonRequest(person.name.orEmpty(), facesOf(person))) }
    }

    /** Waits for the save's steps; all of them done, the persons pages reload and the page closes. */
    suspend fun submitEdit(results: MutableList<Any?>) {
        // Take a snapshot of the registered jobs and clear them under the lock, so the next save
        // starts from an empty set.
        val steps = synchronized(pendingEdits) { ArrayList(pendingEdits).also { pendingEdits.clear() } }
        // Leave out the caller's own job, because joining it from inside itself would never
        // return.
        steps.filter { it != currentCoroutineContext()[Job] }.joinAll()
        // The save counts as done only if every recorded step returned true; an empty list also
        // counts as saved.
        val saved = results.all { it == true }
        showContent()
        if (saved) GlobalDataSyncBus.post(GlobalDataSync(SyncActionType.UpdatePersons))
        else showToast(StringResources.string(R.string.explore_addtoperson_failed))
        eventFlow.emit(saved)
    }

    /**
     * For example, faceID 7 with related faces 7, 9 and null gives [7, 9]; negative ids are
     * dropped.
     */
    private fun facesOf(person: PersonInPhoto): List<Long> =
        (listOf(person) + person.relevancyFaces).mapNotNull { it.faceID?.takeIf { id -> id >= 0 } }.distinct()

    private suspend fun edit(results: MutableList<Any?>, step: suspend () -> BaseResponse<*>) {
        // Registers the calling coroutine so submitEdit can wait for it. This works only when each
        // edit runs in its own coroutine and registers before submitEdit takes its snapshot.
        currentCoroutineContext()[Job]?.let { synchronized(pendingEdits) { pendingEdits += it } }
        // An exception from the step is recorded as a failure instead of being rethrown.
        val ok = runCatching { step().isSuccess() }.getOrDefault(false)
        // Locked because edits running in several coroutines may append to the list at once.
        synchronized(results) { results += ok }
    }

    private suspend fun <T> requestNetworkSuspend(block: suspend () -> BaseResponse<T>): BaseResponse<T> =
        PhotoHttpUtil.requestNetworkSuspend(block = block)

}
