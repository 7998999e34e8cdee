/*
 * Draws the photo map's markers, for single photos and for clusters, as rounded frames with the
 * photo inside and, when the count is above one, a count badge on the top-right corner. Before a
 * marker is shown, the before-render hooks give it a cached icon or an empty frame with its badge,
 * and start a Glide preload of the poster. After it is shown, the a overrides load the poster
 * bitmap and replace the icon. Icons are cached in bitmapCache by key, and onBeforeClusterRendered
 * leaves the cluster's total and cover URL in clusterInfoCache for onClusterRendered to reuse.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welririx.libframework.framework.base.BaseApplication
import com.welririx.libstyle.R
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.bean.MapViewPhotoResult
import com.welririx.trimphotolib.module.map.PhotoInMapActivity
import com.tencent.tencentmap.mapsdk.maps.TencentMap
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.LatLng
import com.tencent.tencentmap.mapsdk.maps.model.Marker
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.Cluster
import com.tencent.tencentmap.mapsdk.vector.utils.clustering.view.DefaultClusterRenderer
import kotlin.math.max

/** The photo map's cluster manager: the clustering utilities' manager over the map's photos. */
typealias PhotoClusterManager = com.tencent.tencentmap.mapsdk.vector.utils.clustering.ClusterManager<MapViewPhotoResult.MapViewPhoto>

/** The name PhotoInMapActivity gives the same manager. */
typealias ClusterManager2 = PhotoClusterManager

/**
 * Location key for the caches: latitude 31.2 and longitude 121.5 give "31.2,121.5", so markers at
 * identical coordinates share a key.
 */
fun LatLng.latLngKey(): String = "${latitude},${longitude}"

class PhotoClusterRenderer(
    val activity: PhotoInMapActivity,
    val map: TencentMap,
    hf: PhotoClusterManager,
) : DefaultClusterRenderer<MapViewPhotoResult.MapViewPhoto>(activity, map, hf) {

    /**
     * Maps a location key to [total count, cover URL]; it is written before a cluster renders and
     * read after. The key is nullable because a missing cluster or position yields a null key.
     */
    val clusterInfoCache = hashMapOf<String?, Array<String>>()

    /**
     * Shared by item and cluster markers. Item keys are poster id plus location and cluster keys
     * are total count plus location, so a cluster whose total changes gets a fresh icon.
     */
    val bitmapCache = BitmapDescriptorCache()

    /**
     * Size Glide preloads and loads posters at; the preload and the later bitmap load use the same
     * value.
     */
    val iconSize = 300

    /**
     * Builds the marker bitmap: a filled rounded frame, the bitmap center-cropped inside it and
     * inset by the border width, and, when count exceeds 1, a pill badge showing the count. A null
     * bitmap gives the empty frame used as a placeholder.
     */
    fun drawClusterBitmap(
        count: Long,
        bitmap: Bitmap?
    ): Bitmap {
        val size = 70f.dp
        val textSize = 10f.dp.toFloat()

        /**
         * count text area
         */
        val countTextSize = 20f.dp
        val countTextPadding = 8f.dp
        val borderWidth = 4f.dp

        // Counts of 0 or 1 draw no badge, and the canvas then gets no extra room.
        val hasCount = count > 1L
        val countString = count.toString()

        val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
            typeface = Typeface.DEFAULT_BOLD
        }

        val textRect = Rect()
        if (hasCount) {
            textPaint.getTextBounds(countString, 0, countString.length, textRect)
        }

        // The badge is at least countTextSize wide and widens for long counts. With countTextSize
        // 20, padding 8 and text width 10, it is max(20, 26) = 26.
        val countTextWidthPlusPadding = if (hasCount) {
            max(countTextSize, countTextPadding * 2 + textRect.width())
        } else {
            0
        }

        val countTextHeight = if (hasCount) countTextSize / 2 else 0

        // The badge is centered on the frame's top-right corner, so half its width sticks out to
        // the right and half its height sticks out above. The canvas grows by those halves, and
        // the frame is pushed down by countTextHeight.
        val bitmapT = Bitmap.createBitmap(
            size + (if (hasCount) (countTextWidthPlusPadding / 2) else 0),
            size + countTextHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmapT)

        canvas.drawColor(Color.TRANSPARENT)

        val topRect = RectF(
            0f,
            countTextHeight.toFloat(),
            size.toFloat(),
            countTextHeight.toFloat() + size.toFloat()
        )

        canvas.drawRoundRect(topRect, 12f, 12f, Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = BaseApplication.get().resources.getColor(R.color.fn_text_white)
            style = Paint.Style.FILL
        })

        if (bitmap != null) {
            // Inset by borderWidth on every side so the frame fill shows as a border around the
            // photo.
            val clipTopRect = RectF(
                topRect.left + borderWidth, topRect.top + borderWidth, topRect.right - borderWidth,
                topRect.bottom - borderWidth
            )
            val bitmapWidth = bitmap.width
            val bitmapHeight = bitmap.height
            val clipRectAspectRatio = clipTopRect.width() / clipTopRect.height()
            val bitmapAspectRatio = bitmapWidth.toFloat() / bitmapHeight.toFloat()
            // center-crop the source to the aspect ratio of the target area
            val srcRect: Rect = if (bitmapAspectRatio > clipRectAspectRatio) {
                // Example: a 300x200 bitmap into a square area has ratio 1.5 > 1, so dstWidth is
                // 200 and left is 50, giving the source rectangle 50..250 by 0..200.
                val dstWidth = (bitmapHeight * clipRectAspectRatio).toInt()
                val left = ((bitmapWidth - dstWidth) / 2f).toInt()
                val right = left + dstWidth
                Rect(left, 0, right, bitmapHeight)
            } else {
                val dstHeight = (bitmapWidth / clipRectAspectRatio).toInt()
                val top = (bitmapHeight - dstHeight) / 2
                val bottom = top + dstHeight
                Rect(0, top, bitmapWidth, bottom)
            }
            canvas.drawBitmap(bitmap, srcRect, clipTopRect, Paint(Paint.ANTI_ALIAS_FLAG))
        }

        if (hasCount) {
            // count badge centered on the top-right corner of the photo frame
            val bottomRect = RectF(
                topRect.right - countTextWidthPlusPadding / 2,
                topRect.top - countTextSize / 2,
                topRect.right + countTextWidthPlusPadding / 2,
                topRect.top + countTextSize / 2,
            )
            canvas.drawRoundRect(bottomRect, countTextSize / 2f, countTextSize / 2f, Paint().apply {
                isAntiAlias = true
                color = ThemeSkinService.getInstance().currentThemeSkinPack
                    .getColor(R.color.fn_bg_brand)
                style = Paint.Style.FILL
            })
            val textX = bottomRect.centerX()
            // ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the glyphs vertically in the badge.
            val textY = bottomRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(countString, textX, textY, textPaint)
        }

        return bitmapT
    }

    /**
     * Anchoring at bottom center puts the frame above the photo's point. The icon is the cached
     * one when present, otherwise an empty frame with its badge until onClusterItemRendered loads
     * the poster.
     */
    override fun onBeforeClusterItemRendered(
        item: MapViewPhotoResult.MapViewPhoto?,
        options: MarkerOptions?
    ) {
        val photo = item
        val latLng = photo?.position?.latLngKey()
        // A missing count becomes 0, which draws no badge.
        val count = photo?.count?.toLong() ?: 0L

        //预加载图片
        Glide.with(BaseApplication.get())
            .load(photo?.mPosterUrl)
            .override(iconSize, iconSize)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()

        options?.anchor(0.5f, 1.0f)

        val key = "${photo?.poster?.id}_$latLng"
        if (bitmapCache.contains(key)) {
            options?.icon(bitmapCache.get(key))
        } else {
            val descriptor = BitmapDescriptorFactory.fromBitmap(drawClusterBitmap(count, null))
            options?.icon(descriptor)
        }
    }

    /**
     * Sums the items' counts, picks a cover, records both in clusterInfoCache, and sets a cached
     * or placeholder icon. Clearing the cache first leaves only the latest cluster's entry, so
     * onClusterRendered may find none and count again.
     */
    override fun onBeforeClusterRendered(
        cluster: Cluster<MapViewPhotoResult.MapViewPhoto>?,
        options: MarkerOptions?
    ) {
        // Starts from the first item; the loop below replaces it with any item whose
        // mDateTimeStamp is later.
        var representItem: MapViewPhotoResult.MapViewPhoto? = cluster?.items?.first()
        representItem?.mPosterUrl
        var totalCount = 0L
        val loc = cluster?.position?.latLngKey()

        clusterInfoCache.clear()

        // sum the photo counts and pick the newest photo as the cover
        cluster?.items?.forEach {
            // A missing or non-positive count is taken as one photo, so counts 3, null and 0 sum
            // to 5.
            val actualCount = if ((it.count ?: 0) > 0) {
                it.count!!
            } else {
                1
            }

            totalCount += actualCount
            if ((representItem?.mDateTimeStamp ?: 0L) < it.mDateTimeStamp) {
                representItem = it
            }
        }

        val posterUrl = representItem?.mPosterUrl ?: ""
        clusterInfoCache[loc] = arrayOf(totalCount.toString(), posterUrl)
        //预加载图片
        Glide.with(BaseApplication.get())
            .load(posterUrl)
            .override(iconSize, iconSize)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .preload()

        options?.anchor(0.5f, 1.0f)

        // Built the same way as in onClusterRendered so both hooks look up the same cache entry.
        val key = "${totalCount}_$loc"
        if (bitmapCache.contains(key)) {
            options?.icon(bitmapCache.get(key))
        } else {
            val descriptor = BitmapDescriptorFactory.fromBitmap(
                drawClusterBitmap(totalCount, null)
            )
            options?.icon(descriptor)
        }
    }

    // The served clustering utilities name their after-render hooks a(item, marker) and a(cluster, marker).
    override fun a(item: MapViewPhotoResult.MapViewPhoto?, marker: Marker?) = onClusterItemRendered(item, marker)

    override fun a(cluster: Cluster<MapViewPhotoResult.MapViewPhoto>?, marker: Marker?) = onClusterRendered(cluster, marker)

    /**
     * Keeps the cached icon when one exists for this poster id and location. Otherwise it loads
     * the poster bitmap and hands it, with the count, marker and key, to MarkerIconTarget.
     */
    fun onClusterItemRendered(item: MapViewPhotoResult.MapViewPhoto?, marker: Marker?) {
        val photo = item
        TrimLogger.info(tag = null, msg = "onClusterItemRendered: ")
        val loc = photo?.position?.latLngKey()
        val count = photo?.count?.toLong() ?: 0L
        val posterUrl = photo?.mPosterUrl ?: ""

        marker?.setAnchor(0.5f, 1.0f)

        val key = "${photo?.poster?.id}_$loc"
        if (bitmapCache.contains(key)) {
            marker?.setIcon(bitmapCache.get(key))
        } else {
            Glide.with(activity as Context).asBitmap().load(posterUrl)
                .override(iconSize, iconSize)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                    MarkerIconTarget(
                        this,
                        count,
                        marker,
                        key,
                    )
                )
        }
    }

    /**
     * Takes the count and cover URL from clusterInfoCache when the location has an entry.
     * Otherwise it counts again with the same rules as onBeforeClusterRendered.
     */
    fun onClusterRendered(cluster: Cluster<MapViewPhotoResult.MapViewPhoto>?, marker: Marker?) {
        var representItem: MapViewPhotoResult.MapViewPhoto? =
            cluster?.items?.first()
        val loc = cluster?.position?.latLngKey()
        var count = 0L

        val cacheArray = clusterInfoCache[loc] ?: arrayOf()

        var posterUrl: String?
        if (cacheArray.isEmpty()) {
            cluster?.items?.forEach {
                val actualCount = if ((it.count ?: 0) > 0) {
                    it.count!!
                } else {
                    1
                }

                count += actualCount
                if ((representItem?.mDateTimeStamp ?: 0L) < it.mDateTimeStamp) {
                    representItem = it
                }
            }
            posterUrl = representItem?.mPosterUrl ?: ""
        } else {
            // The array holds the count as text at index 0 and the URL at index 1, as written in
            // onBeforeClusterRendered.
            count = cacheArray[0].toLong()
            posterUrl = cacheArray[1]
        }

        marker?.setAnchor(0.5f, 1.0f)

        val key = "${count}_$loc"
        if (bitmapCache.contains(key)) {
            marker?.setIcon(bitmapCache.get(key))
        } else {
            Glide.with(activity as Context).asBitmap().load(posterUrl)
                .override(iconSize, iconSize)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(
                    object : CustomTarget<Bitmap>() {
                        // Only a successful load replaces the placeholder. The drawn descriptor is
                        // cached under the count-and-location key for later renders.
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            val descriptor = BitmapDescriptorFactory.fromBitmap(
                                drawClusterBitmap(count, resource)
                            )
                            marker?.setIcon(descriptor)
                            bitmapCache.put(key, descriptor)
                        }

                        // The target keeps no bitmap, so there is nothing to release here.
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }
                    }
                )
        }
    }
}
