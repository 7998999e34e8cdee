package unnamed

import com.welririx.skin.service.IThemeSkinOption
import java.util.LinkedHashSet
import kotlin.coroutines.Continuation

class NightThemeSkinOption : IThemeSkinOption {
    /**
     * LinkedHashSet keeps insertion order; only the night skin file is listed.
     */
    override fun getStandardSkinPackPath(): LinkedHashSet<String> {
        val paths = LinkedHashSet<String>()
        paths.add(SkinPaths.skinDir + "Night.skin")
        return paths
    }

    companion object {
        @JvmStatic
        fun resume(task: Ay<*>, delegate: Continuation<Any?>, undispatched: Boolean) {
            val state = Ay.m.get(task)
            val exception = task.d(state)
            val result = if (exception != null) {
                Result.failure<Any?>(exception)
            } else {
                Result.success<Any?>(task.g(state))
            }
            // Undispatched: resumes the inner continuation on this thread after installing its
            // context's thread state. The finally block still runs if resumeWith throws.
            if (undispatched) {
                @Suppress("UNCHECKED_CAST")
                val dispatched = delegate as JY<Any?>
                val continuation = dispatched.h
                val countOrElement = dispatched.m
                val context = continuation.context
                val oldValue = I92.c(context, countOrElement)
                val undispatchedCompletion = if (oldValue !== I92.a) {
                    xK.c(continuation, context, oldValue)
                } else {
                    null
                }
                try {
                    dispatched.h.resumeWith(result)
                } finally {
                    // Restore the thread context unless the undispatched completion keeps it.
                    if (undispatchedCompletion == null || undispatchedCompletion.l0()) {
                        I92.a(context, oldValue)
                    }
                }
                return
            }
            // Otherwise the delegate resumes by its own rules.
            delegate.resumeWith(result)
        }
    }
}
