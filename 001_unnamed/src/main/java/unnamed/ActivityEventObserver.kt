package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.welririx.trimphotolib.bean.GlobalDataSync
import com.welririx.trimphotolib.module.explore.activity.SyncEventHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Hands the photo library's sync events to a page. */
object ActivityEventObserver {
    /** [collector] gets each event while [owner] is started; [host]'s scope runs the collection. */
    fun observe(host: LifecycleOwner, owner: LifecycleOwner, collector: FlowCollector<GlobalDataSync>) {
        host.lifecycleScope.launch {
            GlobalDataSyncBus.events.flowWithLifecycle(owner.lifecycle).collect(collector)
        }
    }
}

/** The person page's handler of the sync events. */
typealias PersonDetailEventCallback = SyncEventHandler
