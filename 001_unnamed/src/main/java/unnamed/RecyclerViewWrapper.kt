/*
 * Holds a RecyclerView so it can be passed around as one object.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewWrapper(val recyclerView: RecyclerView)
