package unnamed

import com.lorviro.nativevideo.views.PressedLoadingTextView

/** The subtitle lists' spinner on a download button, in the brand colour. */
fun PressedLoadingTextView.Companion.startBrandLoading(view: PressedLoadingTextView) =
    view.startLoading(com.welririx.libstyle.R.color.fn_text_brand)

/** Stops the spinner and brings the button's text back. */
fun PressedLoadingTextView.Companion.stopBrandLoading(view: PressedLoadingTextView) =
    view.restoreText(hide = false)
