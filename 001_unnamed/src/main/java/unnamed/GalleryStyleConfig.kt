package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import com.lorviro.app.App
import com.welririx.trimphotolib.R

/**
 * The look of a gallery tile ([com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView]):
 * the select icon (unchecked, or checked when the tile is zoomed) with its inset, the bottom
 * gradient's height and the path caption's text style. Built once from the app's resources.
 */
class GalleryStyleConfig private constructor(context: Context) {
    private val density = context.resources.displayMetrics.density
    private val normal: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.icon_pic_uncheck)
    private val zoomed: Bitmap? = BitmapFactory.decodeResource(context.resources, R.drawable.icon_pic_check)

    /** Inset of the select icon and of the caption from the tile's left edge (8 dp). */
    fun textX(): Float = 8 * density

    /** Side of the select icon and height of the bottom gradient (24 dp). */
    fun gradientHeight(): Float = 24 * density

    fun textSize(): Float = 12 * density

    fun textColor(): Int = Color.WHITE

    fun typeface(): Typeface = Typeface.DEFAULT

    fun textBottomMargin(): Float = 6 * density

    fun normalBitmap(): Bitmap? = normal

    fun zoomedBitmap(): Bitmap? = zoomed

    companion object {
        private var config: GalleryStyleConfig? = null

        fun getConfig(): GalleryStyleConfig =
            config ?: GalleryStyleConfig(App.context!!).also { config = it }
    }
}
