/*
 * Fills a scrolling detail panel for one photo from a PhotoDetail.PhotoInfo: date and time with an
 * optional GMT label, file name and size, capture device settings, tags, description, file path
 * and a location section that can hold a small map. The location and device sections start as view
 * stubs and are inflated at most once, on demand. bindPhotoDetail does all the filling and, for
 * recycle-bin or similar-merge previews or when the viewer is not the owner, turns the panel
 * read-only. The map view's lifecycle is driven both by Lifecycle events through onStateChanged
 * and by the PreviewPage onResume/onPause calls.
 */
package com.welririx.trimphotolib.module.preview.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.welririx.libstyle.R as DR
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.service.ThemeSkinService
import com.welririx.skin.standard.WindowManager
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.bean.ModifyPhotoLocationBean
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.databinding.LayoutMediaDetailBinding
import com.welririx.trimphotolib.databinding.LayoutMediaDetailDeviceInfoBinding
import com.welririx.trimphotolib.databinding.LayoutMediaDetailLocationBinding
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import java.text.SimpleDateFormat
import java.util.Date
import unnamed.DateTimeUtils
import unnamed.DensityUtils
import unnamed.ColorResolver
import unnamed.SizeFormatter
import unnamed.LocaleUtils
import unnamed.LocationClickListener
import unnamed.MapClickListener
import unnamed.MapPoiClickListener
import unnamed.MarkerClickListener
import unnamed.OpenMapAction
import unnamed.PathTranslatorHolder
import unnamed.PreviewPage
import unnamed.PreviewType
import unnamed.StreamRepository
import unnamed.StringResources
import unnamed.TrimLogger
import unnamed.UserSession

class MediaDetailInfoView(
    context: Context,
    attributeSet: AttributeSet?
): NestedScrollView(context, attributeSet), PreviewPage, LifecycleEventObserver {

    @JvmField
    val logTag: String = "MediaDetailInfoView"

    /**
     * Stays null until the location stub is inflated; every later use goes through ?. so map and
     * location calls do nothing before that.
     */
    private var mMediaDetailLocationBinding: LayoutMediaDetailLocationBinding?= null

    /**
     * Inflated only when the photo has a non-empty make, so device info updates are silently
     * skipped for photos without one.
     */
    private var mMediaDetailDeviceBinding: LayoutMediaDetailDeviceInfoBinding?= null

    /**
     * The layout is inflated with attachToRoot true, so it becomes this scroll view's only child
     * and the binding is ready as soon as the view is constructed.
     */
    var mBinding: LayoutMediaDetailBinding = LayoutMediaDetailBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.layout_media_detail,this,true)
    )

    /**
     * Passes the owner's lifecycle on to the map view, which needs these calls to start, pause and
     * release its rendering; events before the location stub exists are dropped.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when(event){
            Lifecycle.Event.ON_START -> mMediaDetailLocationBinding?.mMapView?.onStart()
            Lifecycle.Event.ON_RESUME -> mMediaDetailLocationBinding?.mMapView?.onResume()
            Lifecycle.Event.ON_PAUSE -> mMediaDetailLocationBinding?.mMapView?.onPause()
            Lifecycle.Event.ON_STOP -> mMediaDetailLocationBinding?.mMapView?.onStop()
            Lifecycle.Event.ON_DESTROY -> mMediaDetailLocationBinding?.mMapView?.onDestroy()
            else -> {
                //no-op
            }
        }
    }

    /**
     * Applies the map style again after a configuration change, so the map follows the current
     * skin pack.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateMapStyle()
    }


    @SuppressLint("SetTextI18n")
    fun bindPhotoDetail(
        photoDetail: PhotoDetail.PhotoInfo,
        from: PreviewType?
    ){
        // Checks the geo-prefixed coordinate strings; the coordinate label below prints the
        // separate longitude/latitude fields instead.
        val hasLatLng = !photoDetail.geoLongitude.isNullOrEmpty() && !photoDetail.geoLatitude.isNullOrEmpty()

        // The null check matters because a ViewStub can be inflated only once and a second inflate
        // throws; after this line the location binding exists for the rest of the method.
        if (mMediaDetailLocationBinding == null)
            mMediaDetailLocationBinding = LayoutMediaDetailLocationBinding.bind(
                mBinding.vsMediaLocation.inflate()
            )

        // A tap on the location section opens location editing with the current coordinates, using
        // empty strings when they are null; the listener is removed again at the end for
        // non-owners.
        mMediaDetailLocationBinding?.root?.setOnClickListener(
            LocationClickListener(this, ModifyPhotoLocationBean(
                photoDetail.geoLatitude ?: "",
                photoDetail.geoLongitude ?: "",
                photoDetail.id.toString(),
            )
            )
        )

        mBinding.etEditDesc.setText(photoDetail.description)
        val exifDate = photoDetail.dateTime
        mBinding.tvYYMMDD.text = DateTimeUtils.reformatExifDate(exifDate, "yyyy\u5e74MM\u6708dd\u65e5")
        // Reads the user's time-format setting, treating a missing key as 24-hour; only the exact
        // value "12" switches to AM/PM output.
        val config = if (StreamRepository.streamCache.containsKey("timeFormat")) {
            StreamRepository.streamCache["timeFormat"]
        } else {
            "24"
        }

        val timeInMillis = DateTimeUtils.parseExifToMillis(photoDetail.dateTime)
        // 获取星期几
        val date = Date(timeInMillis)
        val currentLocale = LocaleUtils.createChineseLocale()

        // "EEEE" gives the full weekday name in the Chinese locale built above, taken from the
        // EXIF time converted to millis.
        val dayOfWeek = SimpleDateFormat("EEEE", currentLocale).format(date)

        val hhmm = if (config == "12"){
            DateTimeUtils.formatTimeWithAmPm(photoDetail.dateTime)
        }else{
            DateTimeUtils.reformatExifDate(exifDate, "HH:mm")
        }
        
        val timeZoneListResult = StreamRepository.timeZoneList
        // findLast means that if several zones share the photo's offset in minutes, the last one
        // in the list supplies the label.
        val targetTimeZone = timeZoneListResult?.list?.findLast {
            it.offsetMinutes == photoDetail.timeZoneOffset
        }
        // With no matching zone or a null offset the label is empty, which leaves two trailing
        // spaces after the time in the text below.
        val timeZoneString = if (targetTimeZone?.offset != null) {
            if (StreamRepository.requestCount != targetTimeZone.offsetMinutes) {
                "GMT" + targetTimeZone.offset
            } else {
                ""
            }
        } else {
            ""
        }

        mBinding.tvWeekAndTime.text =
            dayOfWeek + " , " +
                    hhmm +"  "+
                    timeZoneString


        // Only a non-empty make triggers inflation, so a photo with a model but no make gets no
        // device section at all.
        if (!photoDetail.make.isNullOrEmpty()){
            if (mMediaDetailDeviceBinding == null){
                mMediaDetailDeviceBinding = LayoutMediaDetailDeviceInfoBinding.bind(
                    mBinding.vsMediaDevice.inflate()
                )
            }
        }

        // A non-empty address shows its label plus the coordinates; with no address but
        // coordinates the label is hidden, and with neither its visibility is left as it was.
        if (!photoDetail.geo.isNullOrEmpty()){
            if (mMediaDetailLocationBinding == null){
                mMediaDetailLocationBinding = LayoutMediaDetailLocationBinding.bind(
                    mBinding.vsMediaLocation.inflate()
                )
            }
            mMediaDetailLocationBinding?.tvLocation?.visibility = View.VISIBLE
            mMediaDetailLocationBinding?.tvLocationCoordinate?.text =
                photoDetail.longitude.toString() + "," + photoDetail.latitude.toString()
        }else{
            if (hasLatLng){
                //隐藏地址
                mMediaDetailLocationBinding?.tvLocation?.visibility = View.GONE
            }
        }



        if (hasLatLng){
            // The embedded map is shown only for photos whose country code is "CN"; other
            // coordinates show just the text.
            if (photoDetail.countryCode == "CN"){

                // 调用方法更新地图样式
                updateMapStyle()

                mMediaDetailLocationBinding?.mMapView?.visibility = View.VISIBLE

                var map = mMediaDetailLocationBinding?.mMapView?.map

                // Zoom, fling and rotate are turned off so the small preview map cannot be moved
                // inside the scrolling panel.
                map?.uiSettings?.setZoomGesturesEnabled(false)
                map?.uiSettings?.setFlingGestureEnabled(false)
                map?.uiSettings?.setRotateGesturesEnabled(false)

                // Resumed here so the map draws right away, even if the lifecycle ON_RESUME has
                // already gone by before the map was shown.
                mMediaDetailLocationBinding?.mMapView?.onResume()


                val target = LatLng(photoDetail.geoLatitude!!.toDouble(), photoDetail.geoLongitude!!.toDouble())



                //逻辑端处理地图点击
                map?.let {

                    val im = OpenMapAction(this, photoDetail)

                    // Map taps, POI taps and marker taps all go to the same OpenMapAction built
                    // for this photo.
                    mMediaDetailLocationBinding?.mMapView?.map?.setOnMapClickListener(MapClickListener(im))

                    mMediaDetailLocationBinding?.mMapView?.map?.setOnMapPoiClickListener(MapPoiClickListener(im))

                    mMediaDetailLocationBinding?.mMapView?.map?.setOnMarkerClickListener(MarkerClickListener(im))

                    //移除全部标记
                    it.clearAllOverlays()

                    //构造一个坐标
                    val target = LatLng(photoDetail.geoLatitude!!.toDouble(), photoDetail.geoLongitude!!.toDouble())

                    //为目标地址添加红点标记
                    val drawable = ColorResolver.getDrawable(
                        context,
                        R.drawable.icon_local_masker
                    )!!

                    // The marker drawable is rasterized into a fixed-size ARGB bitmap because the
                    // marker icon is built from a Bitmap; setBounds stretches the drawable over
                    // the whole canvas.
                    val bitmapRedPoint = Bitmap.createBitmap(111, 154, Bitmap.Config.ARGB_8888)

                    val canvas = Canvas(bitmapRedPoint)

                    drawable.setBounds(0, 0, canvas.width, canvas.height)

                    drawable.draw(canvas)

                    it.addMarker(
                        MarkerOptions(
                            target
                        ).icon(BitmapDescriptorFactory.fromBitmap(bitmapRedPoint))
                            .flat(true)
                            .clockwise(false)
                    )

                    //移动地图视角
                    it.moveCamera(
                        CameraUpdateFactory.newCameraPosition(
                            CameraPosition(
                                target,
                                16f,
                                0f,
                                0f
                            )
                        )
                    )
                }
            }else{
                // Photos outside "CN" keep the coordinates text but hide the map.
                mMediaDetailLocationBinding?.mMapView?.visibility = View.GONE
            }

            mMediaDetailLocationBinding?.tvLocationCoordinate?.visibility = View.VISIBLE
            mMediaDetailLocationBinding?.tvLocationCoordinate?.text =
                photoDetail.longitude.toString() + "," + photoDetail.latitude.toString()

            mMediaDetailLocationBinding?.tvAddLocation?.visibility = View.GONE
        }else{
            // No coordinates: map and coordinates are hidden and the add-location prompt is shown
            // in their place.
            mMediaDetailLocationBinding?.mMapView?.visibility = View.GONE
            mMediaDetailLocationBinding?.tvLocationCoordinate?.visibility = View.GONE
            mMediaDetailLocationBinding?.tvAddLocation?.visibility = View.VISIBLE
        }


        // Both null and an empty list count as having no tags, and the add-tags prompt is shown
        // instead of the tag layout.
        if (photoDetail.additional.tags.isNullOrEmpty()){
            mBinding.tagLayout.visibility = View.GONE
            mBinding.tvAddTags.visibility = View.VISIBLE

        }else{
            mBinding.tagLayout.visibility = View.VISIBLE
            mBinding.tvAddTags.visibility = View.GONE
        }

        // Visibility depends on the model while inflation depended on the make, so both must be
        // set for the device name to appear.
        if (TextUtils.isEmpty(photoDetail.model)) {
            mMediaDetailDeviceBinding?.root?.visibility = View.GONE
        } else {
            //显示设备信息(设备名称 光圈 快门 焦距 iso)
            mMediaDetailDeviceBinding?.root?.visibility = View.VISIBLE
            mMediaDetailDeviceBinding?.tvDevicesName?.text =
                photoDetail.make + " " + photoDetail.model

        }

        var fnumber: String? = photoDetail.fumber

        // Each present value gets two trailing spaces; for example fnumber "f/1.8", exposure
        // "1/100" and the rest null give "f/1.8  1/100  ".
        fnumber = if(fnumber!=null) "$fnumber  " else ""
        var exposureTime = photoDetail.exposureTime
        exposureTime = if(exposureTime!=null) "$exposureTime  " else ""
        var focalLength = photoDetail.focalLength
        focalLength = if(focalLength!=null) "$focalLength  " else ""
        var isoSpeedRatings = photoDetail.isoSpeedRatings
        isoSpeedRatings = if(isoSpeedRatings!=null) "$isoSpeedRatings  " else ""

        val deviceParams = fnumber + exposureTime + focalLength + isoSpeedRatings

        mMediaDetailDeviceBinding?.tvDeviceParams?.text = deviceParams
        // The parameter row is shown if at least one of the four values is non-null.
        if (
            photoDetail.fumber != null
            || photoDetail.exposureTime != null
            || photoDetail.focalLength != null
            || photoDetail.isoSpeedRatings != null
        ){
            mMediaDetailDeviceBinding?.tvDeviceParams?.visibility = View.VISIBLE
        }else{
            mMediaDetailDeviceBinding?.tvDeviceParams?.visibility = View.GONE
        }


        mBinding.tvMediaName.text = photoDetail.fileName

        // An empty megapixel string or "0MP" leaves the megapixels out; for example "12MP" at 4000
        // x 3000 gives "12MP  4000 x 3000  " followed by the formatted size.
        if (TextUtils.isEmpty(photoDetail.mp) || photoDetail.mp == "0MP") {
            // The dimensions are included only when width and height are both non-zero; otherwise
            // only the size appears.
            if (photoDetail.width != 0 && photoDetail.height != 0) {
                mBinding.tvMediaParams.text =
                    "${photoDetail.width} x ${photoDetail.height}  ${
                        SizeFormatter.format(photoDetail.fileSize, "0.0")
                    }"
            } else {
                mBinding.tvMediaParams.text =
                    SizeFormatter.format(photoDetail.fileSize, "0.0")
            }
        } else {
            if (photoDetail.width != 0 && photoDetail.height != 0) {
                mBinding.tvMediaParams.text =
                    "${photoDetail.mp}  ${photoDetail.width} x ${photoDetail.height}  ${
                        SizeFormatter.format(
                            photoDetail.fileSize,
                            "0.0"
                        )
                    }"
            } else {
                mBinding.tvMediaParams.text =
                    photoDetail.mp + "  ${SizeFormatter.format(photoDetail.fileSize, "0.0")}"

            }
        }

        // The path text arrives through the translator's callback; if no translator is registered
        // the path text is not updated at all.
        photoDetail.filePath?.let { filePath ->
            PathTranslatorHolder.translator?.translatePath(
                filePath,
                { applyMediaPath(it) }
            )
        }

        mMediaDetailLocationBinding?.tvLocation?.text = photoDetail.geo

        // removeAllViews also detaches the Flow helper, so it is added back and its references
        // cleared before the new tag views are created.
        mBinding.tagLayout.removeAllViews()

        mBinding.tagLayout.addView(mBinding.flow)

        mBinding.flow.referencedIds = IntArray(0)

        // One fresh view id per tag, given to the Flow before the TextViews using those ids are
        // added below.
        val referencedIds = photoDetail.additional.tags?.mapIndexed { index, _ ->
            View.generateViewId()
        }

        mBinding.flow.referencedIds = referencedIds?.toIntArray() ?: IntArray(0)

        photoDetail.additional.tags?.forEachIndexed { index, tags ->
            mBinding.tagLayout.addView(
                TextView(context).apply {

                    //绑定皮肤
                    try {
                        WindowManager.getInstance().getWindowProxy(context).addEnabledThemeSkinView(
                            this,
                            SkinElement("background", R.drawable.bg_button_normal)
                        )

                        //绑定字体颜色
                        WindowManager.getInstance().getWindowProxy(context).addEnabledThemeSkinView(
                            this,
                            SkinElement("textColor", DR.color.fn_text_accent)
                        )
                    } catch (e: Throwable) {
                        TrimLogger.getInstance().error(logTag, e.message.toString())
                    }

                    id = referencedIds?.get(index) ?: 0
                    text = tags.tagName
                    ellipsize = TextUtils.TruncateAt.END
                    maxLines = 1

                    gravity = Gravity.CENTER

                    val padding = DensityUtils.dpToPx(this.context, 6f)

                    setPadding(padding, padding, padding, padding)

                }
            )
        }

        // Recycle-bin and similar-merge previews are read-only: the edit controls are disabled or
        // hidden, and a section stays visible only if it has content.
        if (from == PreviewType.RECYCLENBIN || from == PreviewType.SIMILAR_MERGE){
            //回收站、相似合并时禁止编辑
            (mBinding.mContainer as ViewGroup).children.forEach {
                // Only the direct children of the container are disabled; nested views keep their
                // own enabled state.
                it.isEnabled = false
            }

            mBinding.etEditDesc.isEnabled = false

            mBinding.tvMediaPath.isEnabled = false

            if (TextUtils.isEmpty(photoDetail.description)) {
                mBinding.layoutDec.visibility = View.GONE
            } else {
                mBinding.layoutDec.visibility = View.VISIBLE
            }

            mBinding.tvDescEdit.visibility = View.GONE
            mBinding.mRoleListViewStub.visibility = View.GONE

            // INVISIBLE rather than GONE keeps the space these edit buttons take, so the rows
            // around them do not shift.
            mBinding.tvTimeEdit.visibility = View.INVISIBLE

            mBinding.tvEditFileName.visibility = View.INVISIBLE

            mBinding.tvTagEdit.visibility = View.GONE

            if (photoDetail.additional.tags.isNullOrEmpty()){
                mBinding.layoutTag.visibility = View.GONE
            }else{
                mBinding.layoutTag.visibility = View.VISIBLE
            }

            mMediaDetailLocationBinding?.tvEditLocation?.visibility = View.GONE

            mMediaDetailLocationBinding?.mMapView?.map?.uiSettings?.setAllGesturesEnabled(false)

            mMediaDetailLocationBinding?.tvAddLocation?.visibility = View.GONE

            //查看是否需要隐藏位置

            val hasLatLng2 =
                !photoDetail.longitude.isNullOrEmpty() && !photoDetail.latitude.isNullOrEmpty()

            // This check reads the plain longitude/latitude fields, unlike hasLatLng, which read
            // the geo-prefixed ones.
            if (hasLatLng2){
                mMediaDetailLocationBinding?.root?.visibility = View.VISIBLE
                mMediaDetailLocationBinding?.tvLocationCoordinate?.visibility = View.VISIBLE
                mMediaDetailLocationBinding?.tvLocationCoordinate?.text =
                    photoDetail.longitude.toString() + "," + photoDetail.latitude.toString()

            }else{
                mMediaDetailLocationBinding?.tvLocationCoordinate?.visibility = View.GONE
            }

            // The visibility set here is replaced a few lines below by the final location
            // visibility rule, which runs for every preview type.
            if (!photoDetail.geo.isNullOrEmpty() || hasLatLng2){
                mMediaDetailLocationBinding?.root?.visibility = View.VISIBLE
            }else{
                mMediaDetailLocationBinding?.root?.visibility = View.GONE
            }


            mBinding.tvMediaPath.setTextColor(
                StringResources.getColor(
                    DR.color.fn_text_default
                )
            )
        }

        val thirdPartyCompatibility = !photoDetail.geo.isNullOrEmpty()

        // False exactly in the read-only preview types handled above.
        val hasPermission = (from != PreviewType.RECYCLENBIN && from != PreviewType.SIMILAR_MERGE)

        // The owner id counts as the viewer's when it matches the logged-in user id ignoring case,
        // or when it is "0".
        val hasOwner = photoDetail.ownerId.toString().equals(UserSession.userInfo?.id, true) || photoDetail.ownerId.toString().equals("0", false)

        //仅仅第三方数据或者可以修改可见

        mMediaDetailLocationBinding?.root?.visibility =
            if (thirdPartyCompatibility || hasLatLng || (hasOwner && hasPermission)) View.VISIBLE else View.GONE

        mMediaDetailLocationBinding?.tvEditLocation?.visibility =
            if (!hasOwner || !hasPermission) View.GONE else View.VISIBLE

        // Non-owners lose the add prompt, map gestures and the click that opens location editing.
        if (!hasOwner){
            mMediaDetailLocationBinding?.tvAddLocation?.visibility = View.GONE

            mMediaDetailLocationBinding?.mMapView?.getMap()?.uiSettings?.setAllGesturesEnabled(false)

            mMediaDetailLocationBinding?.root?.setOnClickListener(null)
        }

    }

    /**
     * A skin pack type of 4097 (light) selects map style 1000; any other type selects 1013. Does nothing
     * before the location stub is inflated.
     */
    fun updateMapStyle() {
        val mapStyle =
            if (ThemeSkinService.getInstance()
                    .getCurrentThemeSkinPack().skinPackType == 4097
            ) {
                1000
            } else {
                1013
            }
        // Before the location stub is inflated the map style is not changed, and the log below
        // prints null.
        mMediaDetailLocationBinding?.mMapView?.map?.setMapStyle(mapStyle)

        TrimLogger.getInstance().debug(logTag, "refreshMapStyle: ${mMediaDetailLocationBinding?.mMapView?.map?.mapStyle} ")
    }

    /**
     * The PreviewPage resume/pause calls are forwarded to the map view, the same as the matching
     * lifecycle events.
     */
    override fun onResume() {
        mMediaDetailLocationBinding?.mMapView?.onResume()

    }

    override fun onPause() {
        mMediaDetailLocationBinding?.mMapView?.onPause()
    }

    companion object{

        const val DEFAULT_STATE = 0

        /**
         * Kept private in the companion as an extension so it can set the path text; a failed
         * result clears the text, and a successful null result is also set as the text.
         */
        private fun MediaDetailInfoView.applyMediaPath(
            result: Result<String?>
        ){

            // exceptionOrNull is checked first, so a failure always yields an empty string.
            mBinding.tvMediaPath.text = if (result.exceptionOrNull() != null) "" else result.getOrNull()

        }

    }
}
