package unnamed

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * The slide the slideshow waits to bind once its page view is created: its pager position and
 * fragment tag. Both are cleared when the page was bound another way.
 */
class PhotoDateStateHolder {
    var position: Int? = null
    var tag: String? = null
    var lastItem by ::position
    var lastPage by ::tag
    var fragmentTag by ::tag
}

/** The dialog's views are laid out: the opened slide waits for its page, and the reveal starts. */
class ViewReadyRunnable(private val fragment: SlidePreviewFragment) : Runnable {
    override fun run() {
        val carousel = fragment.carousel ?: return
        val position = fragment.pager().currentItem
        fragment.stateHolder.position = position
        fragment.stateHolder.tag = "f${carousel.getItemId(position)}"
        fragment.bindCurrentPage(position, carousel, false)
        fragment.runRevealAnimation(true)
    }
}

/** The reveal is over: the slide on screen is bound, waiting for its page if it is not built yet. */
class RevealEndRunnable(private val fragment: SlidePreviewFragment) : Runnable {
    override fun run() {
        if (fragment.view == null) return
        val carousel = fragment.carousel ?: return
        fragment.bindCurrentPage(fragment.pager().currentItem, carousel, true)
    }
}

/** Back on a slide without a player closes the slideshow. */
class PageCloseAction(private val page: SlideMediaPage) : () -> Unit {
    override fun invoke() = page.slideDialog.dismiss()
}

object ValueExt {
    /** Runs [action] when [value] is null; gives back [value]. */
    fun <T> ifNull(action: () -> Unit, value: T?): T? {
        if (value == null) action()
        return value
    }
}

/** Back, on its release, goes to the slideshow's own back handling. */
class DialogKeyListener(private val fragment: SlidePreviewFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event == null || event.action == KeyEvent.ACTION_UP) fragment.onBackPressed()
        return true
    }
}

/** Slides cross-fade in place instead of sliding in. */
class SlidePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -position * page.width
        page.alpha = if (abs(position) >= 1f) 0f else 1f - abs(position)
    }
}
