/*
 * Builds skin executors for PressedTextView. It maps the view's styleable attributes to skin
 * attribute names, gives PressedTextView instances their own executor and leaves any other view to
 * the base builder.
 */
package unnamed

import android.view.View
import com.welririx.libtrimkit.R
import com.welririx.libtrimkit.views.PressedTextView
import com.welririx.skin.executor.ISkinExecutor
import com.welririx.skin.executor.SkinElement
import com.welririx.skin.parser.BaseExecutorBuilder

/**
 * PressedTextView的换肤builder
 *
 */
class PressedTextSkinBuilder : BaseExecutorBuilder() {

    /**
     * Maps each styleable index to the attribute name used for skinning.
     */
    init {
        SUPPORT_ATTR[R.styleable.PressedTextView_textBgColor] = "textBgColor"
        SUPPORT_ATTR[R.styleable.PressedTextView_textColor] = "textColor"
    }

    override fun obtainAttrs(): IntArray {
        return R.styleable.PressedTextView
    }

    override fun requireSkinExecutor(view: View, skinElement: SkinElement): ISkinExecutor {
        return if (view is PressedTextView) {
            PressedTextViewSkinExecutor(skinElement)
        } else {
            super.requireSkinExecutor(view, skinElement)
        }
    }
}
