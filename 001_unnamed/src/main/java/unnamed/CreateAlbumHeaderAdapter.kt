package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welririx.trimphotolib.R

/**
 * The "new album" cell before the albums of a bottom bar's album row. It always holds exactly one cell; the bar sets
 * the click listener that opens the create-album dialog.
 */
class CreateAlbumHeaderAdapter : BaseListAdapter<Any, RecyclerView.ViewHolder>(R.layout.layout_add_album) {

    class HeaderHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cell = LayoutInflater.from(context).inflate(R.layout.layout_add_album, parent, false) as LinearLayout
        cell.addView(TextView(context).apply { setText(R.string.createAlbum) })
        return HeaderHolder(cell)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
}
