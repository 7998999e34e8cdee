/*
 * RecyclerView adapter whose items live in an AsyncListDiffer. Subclasses supply the identity and
 * content checks, submitList hands the differ a copied list, and the differ reports the resulting
 * changes back to this adapter. The item count always comes from the differ's current list. Bound
 * views carry their ViewHolder as a tag, which lets the click listeners find the clicked holder.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

abstract class DiffListAdapter<T : Any, VH : RecyclerView.ViewHolder>() : RecyclerView.Adapter<VH>() {
    val differ: AsyncListDiffer<T>
    var tag: Any? = null
    private val itemClickListener = ViewClickListener(this, 0)
    private val holderClickListener = AdapterItemClickListener(this)

    init {
        val differCallback: DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {
            override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
                return this@DiffListAdapter.areItemsTheSame(oldItem, newItem)
            }

            override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
                return this@DiffListAdapter.areContentsTheSame(oldItem, newItem)
            }
        }

        val adapterListUpdateCallback = AdapterListUpdateCallback(this as RecyclerView.Adapter<*>)

        val listConfig = AsyncDifferConfig.Builder(differCallback)
            .build()

        this.differ = AsyncListDiffer(adapterListUpdateCallback, listConfig)
    }

    abstract fun areItemsTheSame(p0: T, p1: T): Boolean

    abstract fun areContentsTheSame(p0: T, p1: T): Boolean

    fun submitList(newList: ArrayList<T>) {
        // A fresh copy is needed because AsyncListDiffer ignores a list that is the same instance
        // as its current one, so a caller's mutated list submitted again would not update the
        // view.
        val list = ArrayList<T>()
        list.addAll(newList)
        differ.submitList(list, null)
    }

    final override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * Tags the view with its holder. The holder's root itemView gets itemClickListener, and any
     * other view gets holderClickListener.
     */
    fun bindClickListener(view: View, holder: VH) {
        view.setTag(holder)
        if (view == holder.itemView) {
            view.setOnClickListener(itemClickListener)
        } else {
            view.setOnClickListener(holderClickListener)
        }
    }

    public override fun onBindViewHolder(holder: VH, position: Int) {
        holder.itemView.tag = holder
    }
}
