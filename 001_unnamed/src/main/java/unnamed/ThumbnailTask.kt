/*
 * Runs as a no-argument function: it reads an asset id and thumbnail options from a Flutter method
 * call, looks up the asset, and passes it to AssetThumbnails.load, which replies through the raw
 * result. A missing asset gets an error reply, and any exception is logged, reported to the
 * repository and answered with code "201".
 */
package unnamed

import android.util.Log
import io.flutter.plugin.common.MethodCall

class ThumbnailTask(
	private val call: MethodCall,
	private val plugin: PhotoManagerPlugin,
	private val resultHandler: MethodResultWrapper
) : () -> Unit {
	override fun invoke() {
		// A missing id or option, or an option that is not a map, throws before the try block, so
		// no reply is sent.
		val id = call.argument<String>("id")!!
		val option =
			ThumbLoadOption.fromMap(call.argument<Any>("option")!! as Map<String, Any>)
		val loader = plugin.thumbnailLoader
		val context = loader.context
		val width = option.width
		val height = option.height
		val format = option.format
		val frame = option.frame
		try {
			val asset = loader.repository().findAsset(context, id)
			if (asset == null) {
				resultHandler.replyError("The asset not found!", null, null)
			} else {
				AssetThumbnails.load(
					loader.context,
					asset,
					option.width,
					option.height,
					format,
					frame,
					resultHandler.result
				)
			}
		} catch (e: Exception) {
			Log.e("PhotoManager", "get $id thumbnail error, width : $width, height: $height", e)
			loader.repository().reportAssetError(context, id)
			resultHandler.replyError("201", "get thumb error", e)
		}
	}
}
