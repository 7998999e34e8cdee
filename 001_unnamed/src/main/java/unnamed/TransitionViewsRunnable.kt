/*
 * When run, passes View.INVISIBLE and the stored view list to setViewsVisibility.
 */
package unnamed

import android.view.View

class TransitionViewsRunnable(val transitioningViews: ArrayList<View>) :
    Runnable {
        // 0x4 is View.INVISIBLE
        override fun run() { setViewsVisibility(0x4, transitioningViews) }
    }
