/*
 * Loads a square-sized, center-fitted image into a gallery view with Glide, doing nothing when the
 * view's context is no longer alive.
 */
package unnamed

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.welririx.libstyle.R.color
import com.welririx.skin.service.ThemeSkinService
import com.welririx.trimphotolib.R.drawable
import com.welririx.trimphotolib.module.album.gallerypic.view.GallerySimpleImageView

class GalleryImageLoader(val view: GallerySimpleImageView) {
	/**
	 * 加载图片
	 * @param desiredSize 按需加载图片尺寸。<=0时以view为准。
	 * @param model 加载图源。
	 */
	fun load2(desiredSize: Int, model: String) {
		// 检查Context是否存活
		if (!view.isContextAlive()) return

		// 计算目标尺寸
		val widthLimit = view.width.takeIf { it > 0 }
		// E.g. desiredSize 0, width 0 and height 240 give 240 by 240, while desiredSize 120 wins
		// over any view size.
		val size = desiredSize.takeIf { it > 0 }
			?: widthLimit
			?: view.height

		val imagePath = model.normalizeUrl()
		// RGB_565 stores two bytes per pixel instead of four and drops alpha.
		Glide.with(view)
			.load(imagePath)
			.placeholder(color.fn_bg_container)
			.error(ThemeSkinService.getInstance().currentThemeSkinPack.getDrawable(drawable.icon_load_fail))
			.override(size, size)
			.format(DecodeFormat.PREFER_RGB_565)
			.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
			.dontAnimate()
			.fitCenter()
			.into(view)
	}
}
