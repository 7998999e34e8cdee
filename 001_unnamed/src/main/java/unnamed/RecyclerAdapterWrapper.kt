/*
 * Batches consecutive list updates, merging them where possible, before forwarding them to the
 * given RecyclerView adapter.
 */
package unnamed

import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.BatchingListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

class RecyclerAdapterWrapper(adapter: RecyclerView.Adapter<*>) : BatchingListUpdateCallback(AdapterListUpdateCallback(adapter))
