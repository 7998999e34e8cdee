/*
 * Turns the "uris" argument into PhotoEntry objects, then shows them in a RecyclerView whose
 * anonymous adapter reads the shared entries list by position. Each row is a padded TextView
 * holding one uri, and its click goes to a DispatchClickListener that is given this fragment as
 * lifecycle owner and the row's holder.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of photos and videos, one row per uri (the "uris" argument); tapping a row opens it in the photo selector's
 * player ([DispatchClickListener] kind 0).
 */
class PhotoListFragment : Fragment() {
    private val entries = ArrayList<PhotoEntry>()

    /** The listed entries, in row order. */
    fun url(): List<PhotoEntry> = entries

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Cleared first so that a recreated view does not add the same uris a second time.
        entries.clear()
        // Missing arguments or a missing "uris" list leave entries empty, so the list shows zero
        // rows.
        arguments?.getStringArrayList("uris")?.forEach { entries.add(PhotoEntry(it)) }
        return RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<PhotoViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    PhotoViewHolder(TextView(parent.context).apply { setPadding(32, 32, 32, 32) })

                override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
                    (holder.itemView as TextView).text = entries[position].uri()
                    // Holders are recycled, so the listener is set on every bind and replaces the
                    // one from the holder's earlier row.
                    holder.itemView.setOnClickListener(DispatchClickListener(0, this@PhotoListFragment as LifecycleOwner, holder))
                }

                override fun getItemCount() = entries.size
            }
        }
    }

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
