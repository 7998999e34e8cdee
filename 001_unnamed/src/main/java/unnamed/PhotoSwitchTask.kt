/*
 * Switches the slide preview to the item at a carousel position. It records the item in the view
 * model and starts a main-side job and an IO-side job that share the item through ref. It then
 * tells the dependency about the selection, pauses the outgoing page, makes the new page current,
 * and resets the auto player's clock and flags before binding the photo. Nothing happens if the
 * carousel or the item at the real position is missing.
 */
package unnamed

import com.welririx.trimphotolib.bean.PhotoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PhotoSwitchTask(val host: SlidePreviewFragment, val position: Int) :
    Runnable {
    override fun run() {
        val dependency = host.mIPreViewDepend
        // Shared with the coroutines launched below.
        val ref = Ref.ObjectRef<PhotoItem?>()
        val adapter = host.carousel ?: return
        val item = adapter.items[adapter.getRealPosition(position)] ?: return
        ref.element = item
        host.viewModel?.photoItem2 = item
        host.launch(block = PhotoSwitchJobs.MainJob(host, ref, null))
        ref.element?.let { dependency.onItemSelected(position, it) }
        // The outgoing fragment's player is paused before currentPage is replaced below.
        host.currentPage?.let {
            it.player?.pause()
            it.playing = false
        }
        CoroutineScope(Dispatchers.IO).launch(block = PhotoSwitchJobs.IoJob(host, ref, null))
        val fragment = host.carousel?.let { loopAdapter ->
            host.findMediaPage(loopAdapter, position)
        }
        if (fragment != null) {
            host.currentPage = fragment
        }
        host.viewModel?.currentPosition = position
        // Falls back to 0 when ref no longer holds an item.
        val photoIndex = ref.element?.let { dependency.getItemPosition(it) } ?: 0
        val mode = host.playMode
        host.autoPlayer?.also {
            val clock = it.clock
            it.indexState.value = photoIndex
            it.indexListener.onIndexChanged(photoIndex)
            // In auto mode a pending base replaces the clock base once and is then cleared; manual
            // mode keeps the current base.
            val baseIndex = if (mode == AutoPlayer.PlayMode.AUTO) (it.pendingBase ?: clock.base) else clock.base
            clock.startedAt = null
            clock.base = baseIndex
            clock.elapsed = 0L
            if (mode == AutoPlayer.PlayMode.AUTO) {
                it.pendingBase = null
            }
            it.started = false
            it.paused = false
            it.waiting = false
            it.loaded = false
            it.finished = false
            it.scheduled = false
        }
        host.playMode = AutoPlayer.PlayMode.MANUAL
        ref.element?.let { host.currentPage?.bindPhoto(it) }
    }
}
