/*
 * Receives a bitmap loaded by Glide for a map marker. The owning PhotoClusterRenderer draws it
 * into the icon for requestId, the result is set on the marker, and the descriptor is cached under
 * key.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory
import com.tencent.tencentmap.mapsdk.maps.model.Marker

class MarkerIconTarget(
    private val owner: PhotoClusterRenderer,
    private val requestId: Long,
    private val marker: Marker?,
    private val key: String
) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Draws the loaded bitmap into the marker icon.
        val bitmap = owner.drawClusterBitmap(requestId, resource)
        val bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap)

        marker?.setIcon(bitmapDescriptor)

        // Stored even when marker is null, so later lookups in bitmapCache under key can reuse the
        // descriptor.
        owner.bitmapCache.put(key, bitmapDescriptor)
    }

    /**
     * Left empty because the target keeps no reference to the bitmap after onResourceReady.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
