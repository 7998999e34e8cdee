/*
 * Coroutine helpers on `LifecycleOwner`. `launch` ties jobs to a fragment's view lifecycle, or to
 * the owner's own lifecycle otherwise. `flowLaunch` runs its block inside
 * `repeatOnLifecycle(CREATED)`, so the block restarts whenever that state is reached again and is
 * cancelled below it.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * This goes through the `launch` helper below, so in a Fragment it follows the view lifecycle. It
 * returns `Unit`, not a `Job`.
 */
fun LifecycleOwner.flowLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(context, start) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        block()
    }
}

/** An async on the owner's lifecycle scope. */
fun <T> LifecycleOwner.async(block: suspend CoroutineScope.() -> T) = lifecycleScope.async(block = block)

fun LifecycleOwner.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) {
    if (this is Fragment) {
        // `viewLifecycleOwner` throws `IllegalStateException` if the fragment has no view yet, so
        // call this only between `onCreateView` and `onDestroyView`.
        viewLifecycleOwner.lifecycleScope.launch(context, start, block)
    } else {
        lifecycleScope.launch(context, start, block)
    }
}
