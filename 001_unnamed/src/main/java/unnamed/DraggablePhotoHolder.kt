package unnamed

import android.view.View
import android.widget.LinearLayout
import com.welririx.trimphotolib.bean.DraggableParamsInfo
import com.welririx.trimphotolib.bean.PhotoItem

/**
 * Every item event is passed to callback. With no callback, events are dropped and getItemPosition
 * returns -1.
 */
class DraggablePhotoHolder : DraggableHolder, PreviewDependency {

    override var mediaType: PreviewType = PreviewType.PIC
    override var hint: String? = null
    override var description: String? = null
    override var listener: PhotoDetailSource? = null
    var name: String? = null
    var container: LinearLayout? = null
    var callback: PhotoItemListener? = null
    var photoList: List<PhotoItem>? = null
    var limit = 0

    constructor(
        limit: Int = 0,
        photoList: List<PhotoItem>? = null,
        name: String? = null,
        hint: String? = null,
        description: String? = null,
        listener: PhotoDetailSource? = null,
        container: LinearLayout? = null,
        callback: PhotoItemListener? = null,
        mediaType: PreviewType = PreviewType.PIC,
    ) {
        this.limit = limit
        this.photoList = photoList
        this.name = name
        this.hint = hint
        this.description = description
        this.listener = listener
        this.container = container
        this.callback = callback
        this.mediaType = mediaType
    }

    override fun onItemSelected(position: Int, photoItem: PhotoItem) {
        callback?.onItemSelected(position, photoItem)
    }

    override fun scrollToPosition(position: Int) {
        callback?.scrollToPosition(position)
    }

    override fun onItemClick(view: View, photoItem: PhotoItem) {
        callback?.onItemClick(view, photoItem)
    }

    override fun getItemPosition(photoItem: PhotoItem): Int {
        return callback?.getItemPosition(photoItem) ?: -1
    }

    override fun fillDragParams(params: DraggableParamsInfo, position: Int) {
        callback?.fillDragParams(params, position)
    }

    /* What the preview dialog reads of what its opener handed in. */
    val photos: MutableList<PhotoItem> get() = photoList.orEmpty().toMutableList()
    val initialIndex: Int get() = limit
    val previewType: PreviewType get() = mediaType

    /** The photo to open when [limit] does not point at it: [name], except in a person's preview, where [name] is the person. */
    val photoId: String get() = if (mediaType == PreviewType.PERSON) "" else name.orEmpty()

    /** The person a person's preview shows ([name]), else the album it shows ([description], or [hint] as a timeline or baby album hands it, when that is an id). */
    val relatedId: String?
        get() = if (mediaType == PreviewType.PERSON) name else (description ?: hint)?.toLongOrNull()?.toString()

    override val fromWhere: PreviewType get() = mediaType

    override fun getPhotoPosition(item: PhotoItem): Int = getItemPosition(item)

    override fun applyDragParams(params: DraggableParamsInfo, position: Int) = fillDragParams(params, position)

    fun anchorOf(item: PhotoItem): Int = getItemPosition(item)

    fun setDraggableParams(params: DraggableParamsInfo, position: Int) = fillDragParams(params, position)

    /** The opener's own action buttons, shown in place of the preview's bottom bar; null keeps the bar. */
    val menuConfig: LinearLayout? get() = container

    class DraggablePhotoHolderBuilder {
        /**
         * title is fixed to an empty string, so every built holder gets an empty name.
         */
        val title: String = ""
        var photos: ArrayList<PhotoItem> = arrayListOf()
        /**
         * The builder defaults limit to -1, while a holder created directly starts at 0.
         */
        var limit = -1
        internal var callback: RecyclerDragDelegate? = null
        var fallbackCallback: PhotoItemListener? = null
        var mediaType: PreviewType = PreviewType.PIC

        fun build(): DraggablePhotoHolder {
            // callback wins over fallbackCallback when both are set.
            val function = callback ?: fallbackCallback
            // Values are copied to locals because inside apply the names limit, mediaType and
            // callback would resolve to the holder's own properties.
            val limit1 = limit
            val photoList = photos
            val mediaType = mediaType
            return DraggablePhotoHolder().apply {
                hint = null
                description = null
                listener = null
                container = null
                callback = function
                name = title
                this.limit = limit1
                this.photoList = photoList
                this.mediaType = mediaType
            }
        }

    }
}
