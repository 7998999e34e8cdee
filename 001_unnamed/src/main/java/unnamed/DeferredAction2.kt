/*
 * DeferredAction2 is a zero-argument function whose behaviour is fixed at construction by kind.
 * The target must match the type that kind expects, or the cast throws.
 */
package unnamed

import com.lorviro.player.widget.view.TrimVideo

/** Runs the action selected by [kind] on [target]. */
class DeferredAction2(val target: Any?, val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            // Kind 0 launches only when the scope is enabled, and reports whether it did. Every
            // other kind goes to TrimVideo.
            0 -> {
                val scope = target as ActionScope
                val launched: Boolean
                if (scope.enabled) {
                    scope.launch(block = ActionScope.LaunchBlock(scope, null))
                    launched = true
                } else {
                    launched = false
                }
                return launched
            }
            else -> return TrimVideo.onDeferredAction(target as TrimVideo)
        }
    }
}
