/*
 * Glide loading extensions for ImageView, plus small array, styled-text and context helpers. Every
 * URL passes through normalizeUrl first, so blank or "null" strings reach Glide as a null model.
 * Some loaders return early through isContextAlive when the host Activity is finishing or
 * destroyed. Placeholders come from the view's current drawable or a color resource. Fail icons
 * come from the current theme skin pack, so they follow the active skin.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.Rotate
import com.bumptech.glide.request.RequestListener
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R
import com.welririx.trimphotolib.views.SkinLoadResImageView
import com.welririx.trimzoomimage.view.GlideZoomImageView
import com.welririx.libstyle.R as StyleR
import com.lorviro.nativevideo.R as NativeR

/**
 * ImageExt 图片加载扩展函数（Glide）及相关工具函数
 *
 * 支持功能：
 * - URL 规范化（trim/null 防护）
 * - 多种占位/失败图策略
 * - 缩略图加载
 * - Activity 存活检测
 */

// 在 index 处插入两个元素，返回新数组
fun insertPairAt(array: Array<Any?>, index: Int, first: Any?, second: Any?): Array<Any?> {
    // The result is two elements longer. Elements before index stay in place, elements from index
    // move right by two, and the pair fills the gap. Example: [a,b,c] at index 1 gives
    // [a,x,y,b,c]. Index must be in 0..size, or copyInto throws.
    val result = arrayOfNulls<Any>(array.size + 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index + 2, index, array.size)
    result[index] = first
    result[index + 1] = second
    return result
}

// 移除 index 处的两个元素，返回新数组
fun removePairAt(index: Int, array: Array<Any?>): Array<Any?> {
    // Example: [a,x,y,b] at index 1 gives [a,b]. Index+2 must not exceed size. An array shorter
    // than two fails when the result is allocated.
    val result = arrayOfNulls<Any>(array.size - 2)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 2, array.size)
    return result
}

// 移除 index 处的一个元素，返回新数组
fun removeItemAt(index: Int, array: Array<Any?>): Array<Any?> {
    // Later elements move left by one, so [a,b,c] at index 1 gives [a,c]. Index must be below
    // size.
    val result = arrayOfNulls<Any>(array.size - 1)
    array.copyInto(result, 0, 0, index)
    array.copyInto(result, index, index + 1, array.size)
    return result
}

// 判断 View 所在的 Activity 是否仍存活；找不到 Activity 时视为存活
fun ImageView.isContextAlive(): Boolean {
    // Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
    // wrapper, so views inflated with a themed wrapper still find their Activity.
    var ctx: Context = context
    while (ctx !is Activity && ctx is ContextWrapper) {
        ctx = ctx.baseContext
    }
    val activity = ctx as? Activity ?: return true
    return !activity.isFinishing && !activity.isDestroyed
}

// 拼接带颜色和字号的文本，各段之间以制表符分隔
fun buildColoredText(startStr: String, middleStr: String? = null, endStr: String? = null): SpannableStringBuilder {
    // The start and end segments use the normal color and the middle uses the highlight color. All
    // three segments are set to 12 converted through DensityUtils.toPx, and the color resource ids
    // are resolved by ResourceHelper for each span.
    val normalColor = NativeR.color.color_FFE0E2EB
    val highlightColor = NativeR.color.color_FF3374DB
    val builder = SpannableStringBuilder()
    val start = SpannableString(startStr)
    start.setSpan(ForegroundColorSpan(ResourceHelper.getColor(normalColor)), 0, start.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    start.setSpan(
        AbsoluteSizeSpan(DensityUtils.toPx(AppContextHolder.getContext(), 12f)), 0, start.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    builder.append(start)
    // A tab always follows the start segment, but follows the middle only when the middle is
    // present. So ("A", null, "C") gives "A\tC", and ("A", "B", null) gives "A\tB\t".
    builder.append("\t")
    if (middleStr != null) {
        val middle = SpannableString(middleStr)
        middle.setSpan(
            ForegroundColorSpan(ResourceHelper.getColor(highlightColor)), 0, middle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        middle.setSpan(
            AbsoluteSizeSpan(DensityUtils.toPx(AppContextHolder.getContext(), 12f)), 0, middle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(middle)
        builder.append("\t")
    }
    if (endStr != null) {
        val end = SpannableString(endStr)
        end.setSpan(ForegroundColorSpan(ResourceHelper.getColor(normalColor)), 0, end.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        end.setSpan(
            AbsoluteSizeSpan(DensityUtils.toPx(AppContextHolder.getContext(), 12f)), 0, end.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append(end)
    }
    return builder
}

// 取 value 右移 shift 位后的低 5 位
fun indexSegment(value: Int, shift: Int): Int = (value shr shift) and 0x1f

// 居中裁剪加载图片
fun ImageView.loadCenterCrop(url: String?) {
    // centerCrop fills the view and crops the overflow. Because Glide binds the request to this
    // view, a later load into the same view replaces this one.
    Glide.with(this).load(url?.normalizeUrl()).centerCrop().into(this)
}

/** Loads the NAS thumbnail [url] of the picture [key] (a photo or face id), centre-cropped; the url alone names it. */
fun ImageView.setInternalThumbUrl(url: String?, key: String) = loadCenterCrop(url)

/** Shows the drawable [resId] in place of a loaded picture. */
fun ImageView.setLoadedDrawable(@androidx.annotation.DrawableRes resId: Int) {
    // Clearing first cancels any pending Glide request, so a late result cannot overwrite the
    // resource set next.
    Glide.with(this).clear(this)
    setImageResource(resId)
}

/** Drops the picture being shown or loaded. */
fun ImageView.reset() {
    // Cancels the pending request before emptying the view, so nothing arrives afterwards.
    Glide.with(this).clear(this)
    setImageDrawable(null)
}

// 加载居中裁剪并设置占位图和失败图
fun ImageView.loadWithPlaceholder(
    url: String?,
    placeholder: Drawable?,
    error: Drawable?,
    width: Int,
    height: Int
) {
    // No request is started for a finishing or destroyed Activity. override fixes the decode size
    // to the passed width and height, not the view's measured size.
    if (!isContextAlive()) return
    Glide.with(this).load(url?.normalizeUrl()).placeholder(placeholder).error(error).override(width, height).centerCrop()
        .into(this)
}

// 以皮肤失败图作为错误图加载（裁剪居中）
fun ImageView.loadWithFailIcon(placeholder: Drawable?, url: String?) {
    // The fail drawable is fetched from the skin pack on every call. The view's current width and
    // height are read at call time and used as the override size.
    val failDrawable = ThemeSkinService.getInstance().currentThemeSkinPack.getDrawable(R.drawable.icon_load_fail)
    loadWithPlaceholder(
        url, placeholder = placeholder, error = failDrawable, width = width, height = height
    )
}

// 以皮肤失败图作为错误图加载（适应居中），保留当前图作占位，带加载回调
fun ImageView.loadWithFailIcon(url: String?, callback: RequestListener<Drawable>?) {
    if (!isContextAlive()) return
    val failDrawable = ThemeSkinService.getInstance().currentThemeSkinPack.getDrawable(R.drawable.icon_load_fail)
    // The current drawable becomes the placeholder, so the old picture stays visible until the new
    // one arrives. fitCenter keeps the whole image inside the view, unlike the cropping loaders.
    Glide.with(this).load(url?.normalizeUrl()).placeholder(drawable).error(failDrawable).fitCenter().listener(callback)
        .into(this)
}

// 加载皮肤资源图（裁剪居中）
fun SkinLoadResImageView.loadResource(resId: Int) {
    // The resource is decoded at the view's current size and centre-cropped.
    val w = width
    val h = height
    Glide.with(this).load(resId).override(w, h).centerCrop().into(this)
}

// 安全加载并保留占位图
fun ImageView.loadKeepingPlaceholder(url: String?, callback: RequestListener<Drawable>?) {
    // A BitmapDrawable whose bitmap is null or recycled is dropped and cleared from the view,
    // because drawing a recycled bitmap throws. Any other drawable is kept as the placeholder.
    var currentDrawable: Drawable? = drawable

    if (currentDrawable is BitmapDrawable) {
        val bitmap: Bitmap? = currentDrawable.bitmap
        if (bitmap == null || bitmap.isRecycled) {
            currentDrawable = null
            setImageDrawable(null)
        }
    }

    // DATA caches only the original fetched bytes on disk, not the resized result.
    val options = Glide.with(this).load(url?.normalizeUrl()).diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(width, height)
    val request = if (currentDrawable != null) options.placeholder(currentDrawable) else options
    request.override(width, height).placeholder(currentDrawable).fitCenter().listener(callback).into(this)

    // Resets the zoom view's rotation to 0 after the request starts, so a rotation set by
    // loadRotated does not carry over.
    if (this is GlideZoomImageView) {
        setRotate(0)
    }
}

// 加载缩略图（高质量 + 低质量预览）
fun ImageView.loadThumbnail(url: String?, callback: RequestListener<Drawable>?) {
    // A 320x320 centre-cropped request for the same URL runs as a thumbnail and is shown first if
    // it finishes earlier. Both requests prefer RGB_565, which has no alpha and uses half the
    // bytes per pixel of ARGB_8888. On failure the container background color resource is shown.
    Glide.with(this).load(url?.normalizeUrl()).override(width, height).format(DecodeFormat.PREFER_RGB_565)
        .thumbnail(
            Glide.with(this).load(url?.normalizeUrl()).override(320, 320).format(DecodeFormat.PREFER_RGB_565)
                .centerCrop()
        ).placeholder(drawable).error(StyleR.color.fn_bg_container).fitCenter().listener(callback).into(this)
}

// 加载并旋转图片
fun ImageView.loadRotated(url: String?, rotationDegrees: Int, callback: RequestListener<Drawable>?) {
    // Uses the same recycled-bitmap guard as loadKeepingPlaceholder before the current drawable
    // becomes the placeholder.
    var currentDrawable: Drawable? = drawable
    if (currentDrawable is BitmapDrawable) {
        val bitmap: Bitmap? = currentDrawable.bitmap
        if (bitmap == null || bitmap.isRecycled) {
            currentDrawable = null
            setImageDrawable(null)
        }
    }

    val options = Glide.with(this).load(url?.normalizeUrl()).diskCacheStrategy(DiskCacheStrategy.DATA)
        .override(width, height)
    val request = if (currentDrawable != null) options.placeholder(currentDrawable) else options
    // Rotate gets the negated angle and runs before FitCenter, so fitting uses the rotated
    // dimensions. IMMEDIATE priority puts this request ahead of normal ones.
    request.transform(Rotate(-rotationDegrees), FitCenter()).priority(Priority.IMMEDIATE)
        .listener(callback).into(this)

    // Zoom views get a matching view rotation: 90 maps to -90, 180 to 180 and 270 to 90. Any other
    // value, including 0, leaves the view's rotation as it was.
    if (this is GlideZoomImageView) {
        when (rotationDegrees) {
            90 -> setRotate(-90)
            180 -> setRotate(180)
            270 -> setRotate(90)
        }
    }
}

// 加载不缓存的图片
fun AppCompatImageView.loadNoCache(url: String?) {
    // Skips both disk and memory cache, so each call fetches the URL again.
    Glide.with(this).load(url?.normalizeUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
        .centerCrop().into(this)
}

// 加载简单图片（带错误处理）
fun ImageView.loadWithError(url: String?) {
    // A color resource is the placeholder and the skin's fail icon is the error image, both
    // centre-cropped.
    Glide.with(this).load(url?.normalizeUrl()).placeholder(StyleR.color.fn_bg_container)
        .error(ThemeSkinService.getInstance().currentThemeSkinPack.getDrawable(R.drawable.icon_load_fail)).centerCrop()
        .into(this)
}

// 去除首尾空白；空串以及 "null"、"/null"（忽略大小写）视为无效
fun String?.normalizeUrl(): String? = this
    ?.trim()
    ?.takeIf { it.isNotEmpty() }
    ?.takeUnless { it.equals("null", ignoreCase = true) }
    ?.takeUnless { it.equals("/null", ignoreCase = true) }
