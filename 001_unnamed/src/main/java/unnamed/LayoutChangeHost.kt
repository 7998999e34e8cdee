package unnamed

import android.view.View

/** Something that follows the layout changes of a window's decor view through its listener. */
open class LayoutChangeHost(@JvmField val layoutChangeListener: View.OnLayoutChangeListener)

/** The host whose listener TokenCallbackRunnable adds to the decor view. */
class DecorLayoutHost(layoutChangeListener: View.OnLayoutChangeListener) : LayoutChangeHost(layoutChangeListener)
