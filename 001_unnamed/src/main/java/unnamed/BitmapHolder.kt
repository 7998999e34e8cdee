/*
 * Owns an Android Bitmap and tracks whether it has been recycled, so release and recycle can run
 * more than once, including from finalization. scale swaps the held bitmap for a resized one and
 * recycles the old one.
 */
package unnamed

import android.graphics.Bitmap

internal class BitmapHolder : BitmapSource {
    override var bitmap: Bitmap? = null
        private set
    override var width: Int = 0
        private set
    override var height: Int = 0
        private set
    private var recycled = false
    /**
     * Set only by setBitmap. release recycles the bitmap only while this is true.
     */
    private var valid = false

    constructor()

    constructor(bm: Bitmap) {
        setBitmap(bm, true)
    }

    override val isValid: Boolean
        get() = bitmap?.isRecycled?.not() == true

    /**
     * Returns this unchanged when either size is negative, both are zero, or the size already
     * matches. Otherwise a bitmap must be held. For example, 200x100 scaled to 100x50 swaps in a
     * new filtered bitmap.
     */
    override fun scale(width: Int, height: Int): BitmapHolder {
        if (width < 0 || height < 0) return this
        if (width == 0 && height == 0) return this

        if (width == this.width && height == this.height) {
            return this
        }

        val newBm = Bitmap.createScaledBitmap(bitmap!!, width, height, true)
        // Released after scaling, because createScaledBitmap still reads the old bitmap.
        release()
        setBitmap(newBm, false)
        return this
    }

    fun setBitmap(newBm: Bitmap, copy: Boolean) {
        width = newBm.width
        height = newBm.height
        bitmap = if (copy) {
            Bitmap.createBitmap(newBm)
        } else {
            newBm
        }
        valid = true
        recycled = false
    }

    override fun recycle() {
        if (!recycled) {
            release()
        }
    }

    fun release() {
        bitmap?.let {
            if (valid && !it.isRecycled) {
                it.recycle()
            }
            recycled = true
            bitmap = null
        }
        valid = false
    }

    protected fun finalize() {
        release()
    }

    object Factory {
        @JvmStatic
        fun of(bitmap: Bitmap): BitmapHolder {
            // Wraps the given bitmap without copying it
            val holder = BitmapHolder()
            holder.setBitmap(bitmap, false)
            return holder
        }
    }
}
