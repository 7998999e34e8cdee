package unnamed

import android.view.View
import androidx.compose.ui.R

/**
 * Suspends until the state flow of this recomposer yields a matching value, then clears the
 * view's composition context tag if it still refers to this recomposer. The tag is also
 * cleared when the wait fails or is cancelled.
 */
internal suspend fun WindowRecomposer.unsetRecomposerJob(view: View) {
    // The finally block also runs on cancellation or failure, so the tag never keeps this
    // recomposer after the wait ends.
    try {
        stateFlow.awaitFirst(StatePredicate(2, null))
    } finally {
        // Only clear the tag if the view still refers to this recomposer.
        if (readCompositionContext(view) === this) {
            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
        }
    }
}
