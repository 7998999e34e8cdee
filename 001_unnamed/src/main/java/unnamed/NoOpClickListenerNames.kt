package unnamed

/** The pressed-look views' names for [NoOpClickListener] (a click listener only makes them clickable). */
typealias DefaultClickListener = NoOpClickListener
typealias EmptyClickListener = NoOpClickListener

/** A layout listener that does nothing (the top bar removes it when released). */
class NoOpLayoutListener : android.view.ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
    }
}
