/*
 * A square gallery thumbnail that loads a photo's thumbnail through Glide and paints badges over
 * it: duration pills, GIF and raw labels, a live glyph, the owner name or a star, a panorama tag,
 * a download glyph and a selection checkbox. bindPhoto sets the thumbnail and the media flags from
 * a PhotoItem, the update and set methods change single flags and call invalidate, and onDraw
 * reads only those flags. Glyph bounds are measured once in init, and liveBox is built in onDraw
 * and emptied again on size changes. One Paint is shared by every draw step, so steps set size,
 * typeface and color before drawing and put alignment back to CENTER after left-aligned text.
 */
package com.welririx.trimphotolib.views.gallery.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log

import com.bumptech.glide.Glide
import com.welririx.libstyle.R
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.libtrimkit.views.RoundImageView

import unnamed.ColorResolver
import unnamed.DateTimeUtils
import unnamed.ImageUrlUtils
import unnamed.PhotoGroupMode
import unnamed.PreviewResources
import unnamed.ThumbnailRefreshState
import unnamed.UserSession
import unnamed.loadNoCache
import unnamed.loadWithError

class GalleryImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : RoundImageView(context, attrs, defStyle) {

    private var gradientShader: LinearGradient? = null
    private var isPanorama = false
    private var isPanoramaVideo = false
    private var isGif = false
    private var isRaw = false
    /**
     * These three fields hold the photo id, the status and the refresh version from the previous
     * bind; bindPhoto compares against them to decide whether to bypass the image cache.
     */
    private var currentPhotoId: Long? = null
    private var thumbnailStatus: Int? = null
    private var currentThumbId: Long? = null
    private var showOwner = false
    private var isCollect = false
    private var isDownloading = false
    private var isOnlyVideo = false
    private var isLive = false
    /**
     * Set from the photo detail only when the item is video-only; a bind with a null item resets
     * it to 0.
     */
    private var mediaDuration = 0L
    private var showSelectionBox = false
    private var isItemSelected = false
    /**
     * Both checkbox rects are the same square, spacing4 from the top-left with side spacing20;
     * with spacing4=8 and spacing20=40 that gives (8, 8, 48, 48), after truncation by toInt.
     */
    private val normalIconRect = Rect()
    private val selectedIconRect = Rect()
    /**
     * Only the widths of these glyph bounds are used, to centre the star and download glyphs at
     * the bottom corners.
     */
    private val collectRect = Rect()
    private val downloadRect = Rect()
    /**
     * Filled by measureTag on every draw that shows the tag; emptied again in onSizeChanged.
     */
    private val gifRect = RectF()
    private val rawRect = RectF()
    private val liveTextBounds = Rect()
    /**
     * Built on the first draw that shows the live glyph and reused until the size changes.
     */
    private val liveBox = RectF()
    private val tagTextBounds = Rect()
    private val tagBox = RectF()
    private val videoTextBounds = Rect()
    private val textBounds = Rect()
    private val videoBox = RectF()
    /**
     * These bitmap rects are reused across draws so onDraw does not allocate them each frame.
     */
    private val panoramaSrcRect = Rect()
    private val panoramaDstRect = RectF()
    /**
     * Chooses the panorama-video layout: Day draws an icon-and-duration pill, any other mode draws
     * the plain duration tag.
     */
    private var dateStyle = PhotoGroupMode.Day
    /**
     * Normalized URL of the last bind, where "" means none; a matching URL with an image already
     * present skips the reload.
     */
    private var loadedUrl = ""
    private var ownerName = ""
    private val paint = Paint()
    private val videoIcon: Drawable?

    init {
        paint.isAntiAlias = true
        paint.textAlign = Paint.Align.CENTER
        val res = PreviewResources.instance
        normalIconRect.left = res.spacing4.toInt()
        normalIconRect.top = res.spacing4.toInt()
        normalIconRect.right = res.spacing4.toInt() + res.spacing20.toInt()
        normalIconRect.bottom = res.spacing4.toInt() + res.spacing20.toInt()
        selectedIconRect.left = res.spacing4.toInt()
        selectedIconRect.top = res.spacing4.toInt()
        selectedIconRect.right = res.spacing4.toInt() + res.spacing20.toInt()
        selectedIconRect.bottom = res.spacing4.toInt() + res.spacing20.toInt()

        // Measured at spacing12 with the shared typeface, the same size onDraw uses for the live
        // glyph, so liveBox fits it.
        paint.textSize = res.spacing12
        paint.typeface = res.typeface
        paint.getTextBounds(res.livePhotoIcon, 0, res.livePhotoIcon.length, liveTextBounds)

        // The star and download glyphs are measured at spacing20, matching the size onDraw draws
        // them at.
        paint.textSize = res.spacing20
        paint.typeface = res.typeface
        paint.getTextBounds(res.starIcon, 0, res.starIcon.length, collectRect)

        paint.textSize = res.spacing20
        paint.typeface = res.typeface
        paint.getTextBounds(res.downloadIcon, 0, res.downloadIcon.length, downloadRect)

        videoIcon = res.videoIcon
    }

    /**
     * Emptying the cached boxes makes onDraw rebuild liveBox against the new width; otherwise the
     * live pill would keep its old right edge.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gifRect.setEmpty()
        rawRect.setEmpty()
        liveBox.setEmpty()
    }

    // Square cells: the height follows the width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    /**
     * Only the checkbox image changes; it shows only while showSelectionBox is true.
     */
    fun updateSelected(photoItem: PhotoItem) {
        this.isItemSelected = photoItem.isSelected
        invalidate()
    }

    /**
     * When the item or its detail is null, nothing changes and the previous star flag stays.
     */
    fun updateCollect(photoItem: PhotoItem?) {
        if (photoItem == null || photoItem.photoDetail == null) {
            return
        }
        this.isCollect = photoItem.isCollect()
        invalidate()
    }

    fun updateDownloading(photoItem: PhotoItem?) {
        if (photoItem == null || photoItem.photoDetail == null) {
            return
        }
        this.isDownloading = photoItem.isDownLoading
        invalidate()
    }

    /**
     * Status comes from ThumbnailRefreshState, falling back to the detail's own status. null or 1
     * loads the thumbnail, 0 or 3 shows the load-failure icon, and any other value, such as 2,
     * leaves a plain background with no image.
     */
    fun bindPhoto(photoItem: PhotoItem?, showOwnerName: Boolean) {
        val photoDetail = photoItem?.photoDetail
        var isContentUri = false
        if (photoItem != null && photoDetail != null) {
            val photoId = photoDetail.id
            val baseThumbnailStatus = photoDetail.thumbnailStatus
            // A completed refresh version that differs from the one bound last time forces a
            // cache-bypassing load.
            val refreshInfo = ThumbnailRefreshState.getCompletedRefresh(photoId)
            val refreshVersion = refreshInfo?.version
            val status = ThumbnailRefreshState.getStatusOrDefault(photoId, baseThumbnailStatus)
            val readyStatus = ThumbnailRefreshState.getStatusOrDefault(photoId, baseThumbnailStatus)
            // isContentUri marks the thumbnail as ready to load; it is set only for a null status
            // or status 1.
            if (readyStatus == null || readyStatus == 1) {
                isContentUri = true
            }
            val failStatus = ThumbnailRefreshState.getStatusOrDefault(photoId, baseThumbnailStatus)

            // Statuses 0 and 3 show the load-failure icon
            if (failStatus != 0 && failStatus != 3) {
                if (!isContentUri) {
                    // Clearing the Glide request for this view keeps a late result from filling a
                    // cell that should stay blank.
                    Glide.with(this).clear(this)
                    val bgRes = R.color.fn_bg_container
                    // A drawable from the current skin pack is preferred, with ColorResolver used
                    // when no skin pack supplies one.
                    val bgDrawable = ThemeSkinService.getInstance().currentThemeSkinPack?.getDrawable(bgRes)
                        ?: ColorResolver.getDrawable(context, bgRes)
                    background = bgDrawable
                    setImageDrawable(null)
                    loadedUrl = ""
                } else {
                    // The URL is empty when the additional data, the thumbnail or its sUrl is
                    // null.
                    val url = photoDetail.additional?.thumbnail?.sUrl?.let { ImageUrlUtils.normalizeUrl(it) }.orEmpty()
                    // Load when the URL changed or no image is shown yet
                    if (loadedUrl != url || drawable == null) {
                        // Example: a refresh version of 5 against a previously bound 4 loads
                        // without cache. So does rebinding the same photo whose previous status
                        // was 2 and is now 1, meaning it just became ready. Every other case loads
                        // with the error drawable.
                        if (url.isNotEmpty() && refreshVersion != null && refreshVersion != currentThumbId) {
                            loadNoCache(url)
                        } else if (url.isNotEmpty() && photoId == currentPhotoId && thumbnailStatus == 2 && status == 1) {
                            loadNoCache(url)
                        } else {
                            loadWithError(url)
                        }
                    }
                    // The URL is recorded even when no load was started, so the next bind compares
                    // against it.
                    loadedUrl = url
                }
            } else {
                Glide.with(this).clear(this)
                val bgRes = R.color.fn_bg_container
                val bgDrawable = ThemeSkinService.getInstance().currentThemeSkinPack?.getDrawable(bgRes)
                    ?: ColorResolver.getDrawable(context, bgRes)
                background = bgDrawable
                setImageDrawable(
                    ThemeSkinService.getInstance().currentThemeSkinPack
                        ?.getDrawable(com.welririx.trimphotolib.R.drawable.icon_load_fail)
                        ?: ColorResolver.getDrawable(context, com.welririx.trimphotolib.R.drawable.icon_load_fail),
                )
                loadedUrl = ""
            }
            // These must be written after the load decision above, because that decision reads the
            // previous values.
            currentPhotoId = photoId
            thumbnailStatus = status
            currentThumbId = refreshVersion
            // Case-insensitive, so "GIF" and "gif" both match.
            isGif = "gif".equals(photoDetail.fileType, true)
            isRaw = photoItem.isRaw()
            isOnlyVideo = photoItem.isOnlyVideo()
            // When the item is not video-only, mediaDuration keeps its earlier value.
            if (isOnlyVideo) {
                mediaDuration = photoItem.photoDetail?.mediaDuration ?: 0L
            }
            isLive = photoItem.isLive()
            isRaw = photoItem.isRaw()
            isPanorama = photoItem.isPanorama()
            isPanoramaVideo = photoItem.isPanoramaVideo()
        } else if (photoItem != null) {
            currentPhotoId = null
            thumbnailStatus = null
            currentThumbId = null
            loadedUrl = ""
        } else {
            isGif = false
            isRaw = false
            isOnlyVideo = false
            mediaDuration = 0L
            isLive = false
            isPanorama = false
            isPanoramaVideo = false
            currentPhotoId = null
            thumbnailStatus = null
            currentThumbId = null
            loadedUrl = ""
        }

        val resolvedOwnerName = photoItem?.photoDetail?.ownerName ?: ""
        Log.i("photo_ownerName", "ownerName=$resolvedOwnerName")
        if (showOwnerName) {
            // Falls back from a non-empty owner name to the session user's name, then to "". When
            // showOwnerName is false the old name stays but showOwner hides it.
            ownerName = photoItem?.photoDetail?.ownerName.takeIf { !it.isNullOrEmpty() } ?: UserSession.userInfo?.name ?: ""
        }
        showOwner = showOwnerName
        invalidate()
    }

    /**
     * With preserveSelection false, the checkbox is hidden and the selection is cleared. The GIF
     * and panorama flags are not touched.
     */
    fun updateOverlays(photoItem: PhotoItem, preserveSelection: Boolean) {
        if (photoItem.photoDetail == null) {
            return
        }
        if (!preserveSelection) {
            showSelectionBox = false
            isItemSelected = false
        }
        isOnlyVideo = photoItem.isOnlyVideo()
        if (isOnlyVideo && photoItem.photoDetail != null) {
            mediaDuration = photoItem.photoDetail?.mediaDuration ?: 0L
        }
        isLive = photoItem.isLive()
        isRaw = photoItem.isRaw()
        invalidate()
    }

    fun setSelectionVisible(visible: Boolean) {
        showSelectionBox = visible
        invalidate()
    }

    /**
     * The text size is 10dp, and the corner radius of half the height makes the pill ends fully
     * round.
     */
    fun drawTag(canvas: Canvas, text: String) {
        val textSize = resources.displayMetrics.density * 10
        measureTag(text, tagTextBounds, tagBox, textSize)
        val res = PreviewResources.instance
        paint?.color = res.overlayColor
        canvas.drawRoundRect(tagBox, tagBox.height() / 2, tagBox.height() / 2, paint)
        paint?.color = res.textColorWhite
        canvas.drawText(text, tagBox.centerX(), centerTextY(tagBox.centerY(), text), paint)
    }

    /**
     * The pill is anchored at the top-right. Example: width 200, margin 8, padding 12 and text
     * 30×14 give right 192, left 192−30−24=138, and the rect (138, 8, 192, 38).
     */
    fun measureTag(text: String, bounds: Rect, rect: RectF, textSize: Float) {
        val res = PreviewResources.instance
        val margin = res.spacing4
        val paddingHorizontal = res.spacing6
        paint?.textSize = textSize
        paint?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        paint?.textAlign = Paint.Align.CENTER
        paint?.getTextBounds(text, 0, text.length, bounds)
        val right = width.toFloat() - margin
        val left = right - bounds.width() - paddingHorizontal * 2
        rect.set(left, margin, right, margin + margin * 2 + bounds.height())
    }

    /**
     * Returns the baseline that centres the glyph bounds on centerY, using the paint's current
     * size. Example: centerY 23 with bounds top −10 and bottom 0 gives 23+5=28.
     */
    fun centerTextY(centerY: Float, text: String): Float {
        val bounds = textBounds
        paint?.getTextBounds(text, 0, text.length, bounds)
        return centerY - (bounds.top + bounds.bottom) / 2f
    }

    /**
     * super draws the image first; every overlay after it paints on top, so a later badge covers
     * an earlier one where they overlap.
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val res = PreviewResources.instance
        if (liveBox.isEmpty() && isLive) {
            val margin = res.spacing4
            // The pill is liveTextBounds plus margin on each side, right-aligned spacing4 in from
            // the edge.
            liveBox.set(
                width - margin - liveTextBounds.width() - margin * 2,
                margin,
                width - margin,
                margin + liveTextBounds.height() + margin * 2,
            )
        }
        if (gradientShader == null) {
            val grayH = res.spacing20
            val gradient = LinearGradient(
                0f,
                0f,
                0f,
                grayH,
                Color.parseColor("#80000000"),
                Color.parseColor("#00000000"),
                Shader.TileMode.CLAMP,
            )
            gradientShader = gradient
        }
        // A video-only item that is not a panorama gets the plain duration tag; a panorama video
        // gets the branch below.
        if (isOnlyVideo && !isPanoramaVideo) {
            drawTag(canvas, DateTimeUtils.formatDuration(mediaDuration))
        } else if (isPanoramaVideo) {
            if (dateStyle == PhotoGroupMode.Day) {
                val duration = DateTimeUtils.formatDuration(mediaDuration)
                val iconSize = res.spacing12
                val margin = res.spacing4
                val textPadding = res.spacing6
                paint?.textSize = resources.displayMetrics.density * 10
                paint?.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                paint?.getTextBounds(duration, 0, duration.length, videoTextBounds)
                val textHeight = videoTextBounds.height().toFloat()
                val iconHeight = iconSize
                // Example: iconSize 12, margin 4, padding 6 and text 28×10 give height
                // max(12,10)+8=20 and width 4+12+4+28+6=54.
                val height = maxOf(iconHeight, textHeight) + margin * 2
                val boxWidth = margin + iconSize + margin + videoTextBounds.width() + textPadding
                val right = width.toFloat() - margin
                val left = right - boxWidth
                videoBox.set(left, margin, right, margin + height)
                paint?.color = res.overlayColor
                canvas.drawRoundRect(videoBox, videoBox.height() / 2, videoBox.height() / 2, paint)
                val centerY = videoBox.centerY()
                val textY = centerTextY(centerY, duration)
                videoIcon?.let { icon ->
                    val iconW = icon.intrinsicWidth.toFloat()
                    val iconH = icon.intrinsicHeight.toFloat()
                    // Fits the icon inside the iconSize square and keeps its aspect. Example: a
                    // 24×16 icon with iconSize 12 scales by 0.5 to 12×8, which centres it 2px
                    // lower.
                    val scale = minOf(iconSize / iconW, iconSize / iconH)
                    val drawW = iconW * scale
                    val drawH = iconH * scale
                    val iconLeft = left + margin + (iconSize - drawW) / 2
                    val iconTop = centerY - iconSize / 2 + (iconSize - drawH) / 2
                    icon.setBounds(
                        iconLeft.toInt(),
                        iconTop.toInt(),
                        (iconLeft + drawW).toInt(),
                        (iconTop + drawH).toInt(),
                    )
                    icon.draw(canvas)
                }
                paint?.color = Color.WHITE
                // Left alignment makes the text start right after the icon; CENTER is put back
                // afterwards for later steps.
                paint?.textAlign = Paint.Align.LEFT
                canvas.drawText(duration, left + margin + iconSize + margin, textY, paint)
                paint?.textAlign = Paint.Align.CENTER
            } else {
                drawTag(canvas, DateTimeUtils.formatDuration(mediaDuration))
            }
        }
        // The GIF and raw tags share one bounds rect; each measureTag call overwrites it.
        val bounds = tagTextBounds
        if (isGif) {
            val label = "GIF"
            val size = res.spacing10
            measureTag(label, bounds, gifRect, size)
            paint?.color = res.overlayColor
            canvas.drawRoundRect(gifRect, gifRect.height() / 2, gifRect.height() / 2, paint)
            paint?.color = res.textColorWhite
            canvas.drawText(label, gifRect.centerX(), centerTextY(gifRect.centerY(), label), paint)
        }
        if (isRaw) {
            val rawLabel = res.rawLabel
            val size = res.spacing10
            measureTag(rawLabel, bounds, rawRect, size)
            paint?.color = res.overlayColor
            canvas.drawRoundRect(rawRect, rawRect.height() / 2, rawRect.height() / 2, paint)
            paint?.color = res.textColorWhite
            canvas.drawText(rawLabel, rawRect.centerX(), centerTextY(rawRect.centerY(), rawLabel), paint)
        }
        if (isLive) {
            paint?.color = res.overlayColor
            canvas.drawRoundRect(liveBox, liveBox.height() / 2, liveBox.height() / 2, paint)
            paint?.textSize = res.spacing12
            paint?.typeface = res.typeface
            paint?.color = res.textColorWhite
            canvas.drawText(
                res.livePhotoIcon,
                width - liveBox.width() / 2 - res.spacing4,
                centerTextY(liveBox.centerY(), res.livePhotoIcon),
                paint,
            )
        }
        // The owner name takes precedence; the star is drawn only when no owner name is shown.
        if (ownerName != "" && showOwner) {
            paint?.textSize = res.spacing12
            paint?.color = res.textColorWhite
            paint?.typeface = res.typeface
            val ownerBounds = Rect()
            paint.getTextBounds(ownerName, 0, ownerName.length, ownerBounds)
            paint?.textAlign = Paint.Align.LEFT
            // The baseline sits the text's height above height − spacing6.
            canvas.drawText(ownerName, res.spacing4, height - res.spacing6 - ownerBounds.height(), paint)
            paint?.textAlign = Paint.Align.CENTER
        } else if (isCollect) {
            paint?.textSize = res.spacing20
            paint?.typeface = res.typeface
            paint?.color = res.textColorWhite
            canvas.drawText(
                res.starIcon,
                res.spacing4 + collectRect.width() / 2,
                height - res.spacing6,
                paint,
            )
        }
        // The tag bitmap is scaled into a spacing20Alt square at the top-right; nothing is drawn
        // when res.tagBitmap is null.
        if (isPanorama && !isPanoramaVideo) {
            val tagSize = res.spacing20Alt
            val bitmap = res.tagBitmap
            bitmap?.let { tagBitmap ->
                val margin = res.spacing4
                val left = width.toFloat() - margin - tagSize
                val top = margin
                panoramaSrcRect.set(0, 0, tagBitmap.width, tagBitmap.height)
                panoramaDstRect.set(left, top, left + tagSize, tagSize + top)
                canvas.drawBitmap(tagBitmap, panoramaSrcRect, panoramaDstRect, paint)
            }
        }
        if (isDownloading) {
            paint?.textSize = res.spacing20
            paint?.typeface = res.typeface
            paint?.color = res.textColorWhite
            // Mirrors the star: the download glyph is centred so its right edge is near width −
            // spacing4, at the same baseline.
            canvas.drawText(res.downloadIcon, width - res.spacing4 - downloadRect.width() / 2, height - res.spacing6, paint)
        }
        // The check or uncheck bitmap is scaled into the top-left square set up in init.
        if (showSelectionBox) {
            if (isItemSelected) {
                canvas.drawBitmap(res.checkBitmap!!, null, selectedIconRect, paint)
            } else {
                canvas.drawBitmap(res.uncheckBitmap!!, null, normalIconRect, paint)
            }
        }
    }

    /**
     * No invalidate is called, so the new mode shows on the next draw.
     */
    fun setDateType(dateType: PhotoGroupMode) {
        this.dateStyle = dateType
    }
}
