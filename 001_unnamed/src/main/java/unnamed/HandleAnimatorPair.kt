/*
 * Loads enter and exit animator sets from resources, both targeting the given handle view.
 */
package unnamed

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.View

class HandleAnimatorPair(handle: View, enterAnimatorRes: Int, exitAnimatorRes: Int) {

    /**
     * Throws ClassCastException if either resource does not inflate to an AnimatorSet.
     */
    val enterAnimator = AnimatorInflater.loadAnimator(handle.context, enterAnimatorRes) as AnimatorSet
    val exitAnimator = AnimatorInflater.loadAnimator(handle.context, exitAnimatorRes) as AnimatorSet

    init {
        enterAnimator.setTarget(handle)
        exitAnimator.setTarget(handle)
    }

}
