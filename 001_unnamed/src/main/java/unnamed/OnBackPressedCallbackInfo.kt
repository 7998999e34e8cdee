/*
 * Pairs a back-press callback with its optional lifecycle owner.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner

data class OnBackPressedCallbackInfo(
    val callback: BackPressedCallback,
    override val owner: LifecycleOwner?
) : BackEventOwner()
