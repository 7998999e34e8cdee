package unnamed

import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope

/** [flowLaunch] on the given owner, in the form the photo library's base pages call it. */
fun flowLaunch(owner: LifecycleOwner, block: suspend CoroutineScope.() -> Unit) = owner.flowLaunch(block = block)
