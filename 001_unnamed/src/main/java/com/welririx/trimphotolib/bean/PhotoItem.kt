/*
 * PhotoItem is one row of the photo grid: a month or day header, or a photo that is either on the
 * phone (picture) or described by NAS details (photoDetail). Most photo accessors read photoDetail
 * and fall back to false, 0 or null when it is missing. The three getDateGroupFormat methods build
 * header text from the stored year, month and day and the baby age counters, through
 * StringResources and DateFormats. Selection, download and drag fields are mutable state that the
 * pages set on the item.
 */
package com.welririx.trimphotolib.bean

import com.welririx.libphoto.model.Picture
import com.welririx.trimphotolib.R
import unnamed.BirthdayType
import unnamed.DateFormats
import unnamed.DateTimeUtils
import unnamed.ImageUrlUtils
import unnamed.ItemType
import unnamed.PhotoGroupMode
import unnamed.PhotoGroupRow
import unnamed.StringResources
import unnamed.isMotionPhoto
import unnamed.isSpecialLive
import java.io.File
import java.util.UUID

/**
 * Open so that subclasses can override itemType. The uuid default is a random 64-bit value drawn
 * once per instance, so two items built for the same photo get different ids.
 */
open class PhotoItem(
    // 当前Item的类型，如照片，分组标题等
    open var itemType: ItemType,
    // 当前照片的数据信息
    var picture: Picture? = null,
    // 当前照片的详细照片信息
    var photoDetail: PhotoDetail.PhotoInfo? = null,
    // 当前照片的详细拍摄日期（精确到day）
    var date: String = "",

    var dateGroup : String = "",
    // 日期分组(如2021年10月1日)
    var dateGroupByDay: String = "",
    // 日期分组(如2021年一月)
    var dateGroupByMonth: String = "",
    // 日期分组(如2022年)
    var dateGroupByYear: String = "",

    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,

    var babyYear: Int = 0,
    var babyMonth: Int = 0,
    var babyDay: Int = 0,

    // 当前详细照片信息是在总照片Adapter的index中的位置
    var index: Int = 0,
    // 日期分组内的照片排在第几位置
    var dayIndex: Int = 0,
    // 是否是选中状态（照片选择有关）
    var isSelected: Boolean = false,
    // 是否正在下载中
    var isDownLoading: Boolean = false,
    // uuid
    var uuid: Long = UUID.randomUUID().mostSignificantBits,
    // 大标题
    var bigTitle: String = "",
    // 日期格式化
    var formatDate: String = "",
    // 节点
    var specialNode: String = "",
    // 拖拽参数
    var draggableParams: DraggableParamsInfo = DraggableParamsInfo(),
    // 相册所有者id
    var albumOwnerId: String? = null,
    // 影集
    var magicId: Long = 0L,
    // 是否是最近新增的
    var isRecentAdd:Boolean = false,
    /**
     * nas的日期信息
     */
    var nasDate: String = "",

    )  {

    /** A row of [itemType] for the photo [photoDetail]. */
    constructor(photoDetail: PhotoDetail.PhotoInfo?, itemType: ItemType) : this(itemType, null, photoDetail)

    /** The grid's item for [row] (a month's or a day's header, or a photo); a new item each time. */
    constructor(row: PhotoGroupRow) : this(
        row.itemType, null, row.photo, date = row.date,
        dateGroup = if (row.isMonthHeader) row.monthTitle else row.dayTitle,
        dateGroupByDay = if (row.isMonthHeader) "" else row.dayTitle,
        dateGroupByMonth = row.monthTitle,
        year = row.year, month = row.month, day = row.day, index = row.index, dayIndex = row.dayIndex
    )

    /** [isDownLoading] under the name the pages use. */
    var downLoading: Boolean
        /**
         * Both accessors are renamed on the JVM because isDownLoading already compiles to
         * isDownLoading()/setDownLoading(boolean), and this property's default setter would have
         * the same setDownLoading signature.
         */
        @JvmName("getDownLoadingFlag") get() = isDownLoading
        @JvmName("setDownLoadingFlag") set(value) {
            isDownLoading = value
        }

    /**
     * Directory part of the NAS file path, e.g. "a/b.jpg" gives "a"; null without photoDetail or
     * filePath, or for a bare name such as "b.jpg".
     */
    val parentPath: String?
        get() = photoDetail?.filePath?.let { File(it).parent }

    // 获取照片大小
    fun getFileSize(): Long {
        // 0 when photoDetail is null.
        return photoDetail?.fileSize ?: 0L
    }

    // 获取照片可预览id
    val preViewId: Long get() {
        // Not derived from the photo: it is the per-instance random uuid, so it stays stable only
        // for the life of this item.
        return uuid
    }

    fun isLive(): Boolean {
        // Any value other than 0 counts as live; a missing photoDetail does not.
        return (photoDetail?.isLive ?: 0) != 0
    }

    // 是否是视频
    fun isOnlyVideo(): Boolean {
        // Case-insensitive, so "video" and "VIDEO" match; a null category gives false.
        return photoDetail?.category.equals("Video", true)
    }

    // 是否是视频或实况照片
    fun isVideo() : Boolean {
        // Live photos count as video here, which also keeps them out of canRotate.
        return isOnlyVideo() || isLive()
    }

    // 是否能预览
    fun isCanPreView(): Boolean {
        // Only the value 1 allows preview; a missing photoDetail gives false.
        return photoDetail?.isCanPreview == 1
    }

    // 是已经收藏的
    fun isCollect(): Boolean {
        return photoDetail?.isCollect?.equals(1) ?: false
    }

    fun isGif(): Boolean {
        // Case-sensitive, unlike the zip check in isSupportType, so "GIF" is not treated as a gif.
        return photoDetail?.fileType?.equals("gif") ?: false
    }

    fun isRaw(): Boolean {
        return photoDetail?.isRaw ?: false
    }

    // raw和zip文件不支持
    fun isSupportType(): Boolean {
        // A missing photoDetail counts as supported; "zip" is matched in any case.
        return !isRaw() && !(photoDetail?.fileType?.equals("zip", true) ?: false)
    }

    fun getSuffixName(): String? {
        photoDetail?.fileName?.let { fileName ->
            fileName.split(".").run {
                // Last piece after splitting on dots: "a.tar.gz" gives "gz", "README" gives
                // "README", and "a." gives "".
                return last()
            }
        }
        return null
    }

    val simpleName: String? get() {
        photoDetail?.fileName?.run {
            // Strips "." plus the suffix. For "a.tar.gz" this gives "a.tar". For "README" the text
            // ".README" is not a suffix, so the name comes back unchanged.
            return removeSuffix(".${getSuffixName()}")
        }
        return null
    }

    fun isPanorama(): Boolean {
        // specialType 1 marks a panorama; the video check then splits it into image and video.
        return 1 == (photoDetail?.specialType ?: 0)
    }

    fun isPanoramaImage(): Boolean {
        return isPanorama() && !isOnlyVideo()
    }

    fun isPanoramaVideo(): Boolean {
        return isPanorama() && isOnlyVideo()
    }

    /**
     * Day mode first tries specialNode. A node matching no BirthdayType is shown as a day count
     * through baby_day. Without a node, a non-negative and not all-zero age is joined from its
     * non-zero parts: 1 year, 0 months, 5 days gives the year text followed by the day text.
     */
    fun getDateGroupFormatForBaby(dateType: PhotoGroupMode): String {
        if (dateType == PhotoGroupMode.Day) {
            if (this.specialNode.isNotEmpty()) {
                when (this.specialNode) {
                    BirthdayType.Birth.getType() -> {
                        return StringResources.getString(R.string.baby_birth)
                    }

                    BirthdayType.Month.getType() -> {
                        return StringResources.getString(R.string.baby_month)
                    }

                    BirthdayType.Hundred.getType() -> {
                        return StringResources.getString(R.string.baby_hundred)
                    }

                    BirthdayType.Birthday.getType() -> {
                        return StringResources.formatString(R.string.baby_birthday, this.babyYear.toString())
                    }

                    else -> {
                        return StringResources.formatString(R.string.baby_day, this.specialNode)
                    }
                }
            } else {
                if (this.babyYear >= 0 && this.babyMonth >= 0 && this.babyDay >= 0 && (this.babyYear != 0 || this.babyMonth != 0 || this.babyDay != 0)) {
                    val year = if (this.babyYear > 0) StringResources.formatString(R.string.baby_year_count, this.babyYear.toString()) else ""
                    val month = if (this.babyMonth > 0) StringResources.formatString(R.string.baby_month_count, this.babyMonth.toString()) else ""
                    val day = if (this.babyDay > 0) StringResources.formatString(R.string.baby_day_count, this.babyDay.toString()) else ""
                    return year + month + day
                }
            }

            // Reached when the age is all zero or any counter is negative.
            return when {
                DateTimeUtils.isToday(this.year, this.month, this.day, this.nasDate) -> StringResources.getString(R.string.today)
                DateTimeUtils.isYesterday(this.year, this.month, this.day, this.nasDate) -> StringResources.getString(R.string.yesterday)
                else -> DateFormats.formatDateWithWeekday(this.year, this.month, this.day)
            }
        } else {
            // Month and Year modes both land here. Days are dropped: 0 years, 3 months, 12 days
            // shows only the month count. An age of days alone (0 years, 0 months) gives
            // baby_no_month.
            if (this.babyYear >= 0 && this.babyMonth >= 0 && this.babyDay >= 0 && (this.babyYear != 0 || this.babyMonth != 0 || this.babyDay != 0)) {
                if (this.babyYear == 0 && this.babyMonth == 0) {
                    return StringResources.getString(R.string.baby_no_month)
                } else {
                    val year = if (this.babyYear > 0) StringResources.formatString(R.string.baby_year_count, this.babyYear.toString()) else ""
                    val month = if (this.babyMonth > 0) StringResources.formatString(R.string.baby_month_count, this.babyMonth.toString()) else ""
                    return year + month
                }
            } else {
                // An all-zero age with a node also reads baby_no_month; otherwise, including
                // negative counters, the calendar month name is used.
                if (this.babyYear == 0 && this.babyMonth == 0 && this.babyDay == 0 && this.specialNode.isNotEmpty()) {
                    return StringResources.getString(R.string.baby_no_month)
                } else {
                    return DateFormats.formatMonthName(this.month, this.year)
                }
            }
        }
    }

    fun getDateGroupFormatForNormal(dateType: PhotoGroupMode): String {
        // Only the Year branch below uses this stored label; Day and Month rebuild their text from
        // year, month and day.
        val time = when (dateType) {
            PhotoGroupMode.Day -> {
                this.dateGroupByDay

            }

            PhotoGroupMode.Month -> {
                this.dateGroupByMonth
            }

            PhotoGroupMode.Year -> {
                this.dateGroupByYear
            }
        }
        return when (dateType) {


            PhotoGroupMode.Day -> when {
                DateTimeUtils.isToday(this.year, this.month, this.day, this.nasDate) -> StringResources.getString(R.string.today)
                DateTimeUtils.isYesterday(this.year, this.month, this.day, this.nasDate) -> StringResources.getString(R.string.yesterday)
                else -> DateFormats.formatDateWithWeekday(this.year, this.month,this.day)
            }
            PhotoGroupMode.Month -> {
                DateFormats.formatMonthYear(this.year, this.month, false)
            }
            PhotoGroupMode.Year -> {
                time
            }
        }
    }

    fun getDateGroupFormatForRecent(dateType: PhotoGroupMode): String {
        // Wraps the normal label in the time_add format string, so it follows the same Day, Month
        // and Year rules.
        return StringResources.formatString(R.string.time_add, getDateGroupFormatForNormal(dateType))
    }

    // 获取照片下载地址
    val originUrl: String? get() {
        // Null if any link from photoDetail to originalUrl is null; otherwise the link is passed
        // through ImageUrlUtils.normalizeUrl, as in the three thumbnail getters below.
        return photoDetail?.additional?.thumbnail?.originalUrl?.let { ImageUrlUtils.normalizeUrl(it) }
    }

    // 获取照片xs缩略图地址
    fun getXSThumbnailUrl(): String? {
        return photoDetail?.additional?.thumbnail?.xsUrl?.let { ImageUrlUtils.normalizeUrl(it) }
    }

    // 获取照片s缩略图地址
    fun getsThumbnailUrl(): String? {
        return photoDetail?.additional?.thumbnail?.sUrl?.let { ImageUrlUtils.normalizeUrl(it) }
    }

    // 获取照片m缩略图地址
    fun getmThumbnailUrl(): String? {
        return photoDetail?.additional?.thumbnail?.mUrl?.let { ImageUrlUtils.normalizeUrl(it) }
    }

    fun localParseLive(): Boolean {
        // Live, but neither a motion photo nor a special live; a null photoDetail already fails
        // isLive.
        return isLive() && photoDetail?.let { !it.isMotionPhoto() } == true && photoDetail?.let { !it.isSpecialLive() } == true
    }

    // 获取照片旋转方向
    val rotation: Int get() {
        // Null or empty text gives 0. Any other text must be a whole number such as "90", or toInt
        // throws.
        return if(photoDetail?.rotation.isNullOrEmpty()){
            0
        }else{
            photoDetail?.rotation?.toInt() ?: 0
        }

    }

    /**
     * Rotation is offered only for previewable stills that are not gifs; videos and live photos
     * are excluded through isVideo.
     */
    fun canRotate(): Boolean {
        return !isVideo() && isCanPreView() && !isGif()
    }

    val videoUrl: String? get() {
        // Left to PhotoDetail.getVideoUrl; null when photoDetail is null.
        return photoDetail?.getVideoUrl()
    }

    /** A photo or video on this phone (from the media store) rather than on the NAS. */
    val isLocal: Boolean get() = picture != null
}
