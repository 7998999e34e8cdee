/*
 * Shows drawables from an image loader's callbacks in an ImageView and keeps any Animatable
 * drawable running only while a lifecycle owner is started. Lifecycle callbacks change the started
 * flag and load callbacks swap the drawable; both then call updateAnimation so the drawable now in
 * the view matches the flag.
 */
package unnamed

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatedDrawableTarget(private val imageView: ImageView) : DefaultLifecycleObserver, ImageLoadCallback {
    /**
     * False until onStart arrives, so a drawable set before the owner starts stays stopped.
     */
    private var started = false

    /**
     * Two targets built for the same ImageView compare equal, so hash-based collections treat them
     * as one entry.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimatedDrawableTarget) return false

        return imageView == other.imageView
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    fun getView(): View {
        return imageView
    }

    // DefaultLifecycleObserver implementation
    override fun onStart(owner: LifecycleOwner) {
        started = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        started = false
        updateAnimation()
    }

    // ImageLoadCallback implementation
    override fun onLoadStarted(drawable: Drawable?) {
        setDrawable(drawable)
    }

    override fun onLoadFailed(error: Drawable?) {
        setDrawable(error)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        setDrawable(placeholder)
    }

    fun setDrawable(drawable: Drawable?) {
        // The outgoing drawable is stopped before it is replaced so it does not keep animating
        // after leaving the view.
        imageView.run {
            (getDrawable() as? Animatable)?.stop() // 停止旧动画
            setImageDrawable(drawable)
        }
        // Starts the new drawable only if the owner is already started; otherwise it is stopped.
        updateAnimation()
    }

    fun updateAnimation() { // 启动/停止动画
        (imageView.drawable as? Animatable)?.let { animatable ->
            if (started) {
                animatable.start()
            } else {
                animatable.stop()
            }
        }
    }
}
