/*
 * Waits ten seconds, then every ten seconds advances the fragment's AI search prompt index and
 * refreshes the hint while AI search is enabled.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class PromptRotationLaunch(private val owner: ExploreFragment) {
    suspend fun run(scope: CoroutineScope) {
        val prompts = owner.aiSearchKeywords
        if (!scope.isActive) return
        delay(10_000)
        while (true) {
            if (prompts.isNotEmpty()) {
                // The index wraps around: with three prompts, index 2 goes to 0.
                owner.aiSearchIndex = (owner.aiSearchIndex + 1) % prompts.size
                if (owner.aiSearchEnabled) owner.updateAiSearchHint()
            }
            if (!scope.isActive) break
            delay(10_000)
        }
    }
}
