/*
 * Caches drawing resources for previews in one lazily created shared instance: pixel sizes,
 * colors, an icon font, label strings, bitmaps and drawables. Every field keeps its zero, empty or
 * null default until initialize is called with the Application, so readers must run after that
 * call. The fields are plain vars with no synchronization. The companion's loadBitmap turns any
 * drawable resource into a Bitmap. It reuses a BitmapDrawable's own bitmap and otherwise
 * rasterizes the drawable at its intrinsic size.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.welririx.libstyle.R
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.R.string

class PreviewResources {
    companion object {
        /**
         * PreviewResources单例实例
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { 
            PreviewResources() // 创建PreviewResources实例
        }

        /**
         * 从资源ID加载Bitmap
         * @param context 上下文
         * @param resId 资源ID
         * @return 加载的Bitmap对象，如果加载失败则返回null
         */
        fun loadBitmap(context: Context, @DrawableRes resId: Int): Bitmap? {
            // Returns null when no drawable is obtained for resId.
            val drawable = ContextCompat.getDrawable(context, resId) ?: return null
            val canvasTemp = drawable as? BitmapDrawable
            if (canvasTemp != null) {
                // This is the drawable's own backing bitmap, not a copy, so callers share it with
                // the drawable.
                return canvasTemp.bitmap
            }
            // resId must have a positive intrinsic width and height, because createBitmap rejects
            // sizes of zero or less.
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvasTemp1 = Canvas(bitmap)
            // The bounds cover the whole bitmap, so the drawable fills it exactly.
            drawable.setBounds(0, 0, canvasTemp1.width, canvasTemp1.height)
            drawable.draw(canvasTemp1)
            return bitmap
        }
    }
    
    // 尺寸
    var spacing4 = 0f
    var spacing6 = 0f
    var spacing8 = 0f
    /**
     * From spacing10 on, values are converted from sp, so they scale with the user's font size as
     * well as density.
     */
    var spacing10 = 0f
    var spacing12 = 0f
    var spacing16 = 0f
    var spacing20 = 0f
    
    // 颜色
    var textColorWhite = 0  // 白色文字颜色
    /**
     * Both colors are resolved ARGB ints, not resource ids.
     */
    var overlayColor = 0  // 覆盖层颜色
    
    // 字体
    var typeface: Typeface? = null  // 图标字体，加载失败时使用默认字体
    
    // 标签文本
    var gifLabel = ""  // GIF标签
    var livePhotoIcon = ""  // 实况照片图标
    var livePhotoLabel = ""
    var starIcon = ""  // 星形图标
    var downloadIcon = ""  // 下载图标
    var rawLabel = ""  // 原始图像标签
    
    // 360度视图标签
    var tagBitmap: Bitmap? = null
    /**
     * The dp-based counterpart of spacing20, which is converted from sp.
     */
    var spacing20Alt = 0f
    
    // 图标
    var uncheckBitmap: Bitmap? = null  // 未选中图标
    var checkBitmap: Bitmap? = null  // 选中图标
    var eyeClosedBitmap: Bitmap? = null  // 闭眼图标

    /**
     * Keeps the 360 text as a Drawable, while tagBitmap holds the 360 tag already rasterized by
     * loadBitmap.
     */
    var textDrawable: Drawable? = null
    /** The badge drawn beside a video's duration on its grid cell. */
    var videoIcon: Drawable? = null

    /**
     * Fills every field from resources; until it runs, readers see the defaults, and calling it
     * again overwrites each value with a fresh one.
     */
    fun initialize (context: Application){
        DensityUtils.dpToPx(context, 2f)
        spacing4 = DensityUtils.dpToPx(context, 4f).toFloat()
        DensityUtils.dpToPx(context, 5f)
        spacing6 = DensityUtils.dpToPx(context, 6f).toFloat()
        spacing8 = DensityUtils.dpToPx(context, 8f).toFloat()
        spacing10 = DensityUtils.spToPx(context, 10f).toFloat()
        DensityUtils.dpToPx(context, 11f)
        spacing12 = DensityUtils.spToPx(context, 12f).toFloat()
        spacing16 = DensityUtils.spToPx(context, 16f).toFloat()
        spacing20 = DensityUtils.spToPx(context, 20f).toFloat()
        // decodeResource returns null when a resource cannot be decoded, which leaves that bitmap
        // null.
        uncheckBitmap = BitmapFactory.decodeResource(context.resources, drawable.icon_pic_uncheck)
        checkBitmap = BitmapFactory.decodeResource(context.resources, drawable.icon_pic_check)
        eyeClosedBitmap = BitmapFactory.decodeResource(context.resources, drawable.eye_closed)
        // 颜色
        textColorWhite = context.resources.getColor(R.color.fn_text_white)
        overlayColor = context.resources.getColor(R.color.fn_bg_overlay)
        // 字体
        typeface = ResourcesCompat.getFont(context, R.font.trim_icon) ?: Typeface.DEFAULT
        // 标签文本
        gifLabel = context.getString(string.gif)
        rawLabel = "RAW"
        livePhotoIcon = context.getString(R.string.icon_live_photo)
        livePhotoLabel = context.getString(string.live)
        context.getString(R.string.icon_play_circle)
        starIcon = context.getString(R.string.icon_star_fill)
        downloadIcon = context.getString(R.string.icon_download_in)
        rawLabel = "RAW"
        // 360度视图标签
        textDrawable = ContextCompat.getDrawable(context, drawable.icon_360_text)
        videoIcon = ContextCompat.getDrawable(context, drawable.ic_kelin_photo_selector_play)
        spacing20Alt = DensityUtils.dpToPx(context, 20f).toFloat()
        // The tag is rasterized once here, so drawing code can reuse the same bitmap.
        tagBitmap = loadBitmap(context, drawable.icon_360_tag)
        DensityUtils.dpToPx(context, 14f)
        loadBitmap(context, drawable.icon_360_text)
    }
}
