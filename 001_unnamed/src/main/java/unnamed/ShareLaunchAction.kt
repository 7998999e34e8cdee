/*
 * Feeds an upstream flow into a shared holder following a SharingStarted policy. Eagerly starts
 * collecting at once. Lazily waits for the first subscriber and then collects without ever
 * stopping. Any other policy turns subscriptionCount into START and STOP commands and reacts to
 * each distinct command.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first

internal class ShareLaunchAction(
    private val started: SharingStarted,
    private val shared: Flow<Any>,
    private val sharedScope: StateFlowHolder,
    private val initialValue: Float?
) {
    suspend fun launchSharing() {
        when (started) {
            SharingStarted.Eagerly -> {
                shared.collect(sharedScope)
                return
            }
            SharingStarted.Lazily -> {
                // 等到出现第一个订阅者后再开始收集
                sharedScope.subscriptionCount.first { it > 0 }
                shared.collect(sharedScope)
            }
            else -> {
                // collectLatest cancels the collection running for START as soon as a new command
                // arrives, so STOP takes effect through that cancellation even though its branch
                // is empty.
                started.command(sharedScope.subscriptionCount)
                    .distinctUntilChanged()
                    .collectLatest { command ->
                        when (command) {
                            SharingCommand.START -> shared.collect(sharedScope)
                            SharingCommand.STOP -> {
                            }
                            // initialValue is compared by identity with the UNSET marker. If it is
                            // unset the replay cache is cleared; otherwise the value goes back to
                            // initialValue.
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> if ((initialValue as Any?) === SharedFlowFactory.UNSET) {
                                sharedScope.resetReplayCache()
                            } else {
                                sharedScope.value = initialValue
                            }
                        }
                    }
            }
        }
    }
}
