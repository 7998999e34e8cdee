/*
 * Bundles three unrelated callbacks: a result callback for a PermissionHost, a long-click listener
 * for the album list, and a database helper factory. Each method casts target to the host type it
 * needs without checking it first. An instance must therefore be registered only where target has
 * the type that callback expects, or a ClassCastException is thrown.
 */
package unnamed

import android.content.Context
import android.view.View
import com.welririx.trimphotolib.bean.AlbumResult
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

/**
 * 相册页面等处共用的回调类，target 为各回调所对应的宿主对象
 */
class AlbumPageCallbacks(val target: Any) :
    BaseListAdapter.OnItemLongClickListener,
    ResultCallback<Map<String, Boolean>>,
    DatabaseOpenHelper.Factory {

    /**
     * 请求结果返回后清空宿主中待处理的结果
     */
    override fun onResult(result: Map<String, Boolean>) {
        // Only pendingResult is cleared; the result map itself is ignored.
        val host = target as PermissionHost
        host.pendingResult = null
    }

    /**
     * 相册列表项的长按事件监听器
     * 根据被点击的视图找到对应相册，并弹出修改相册对话框
     * @param adapter 列表适配器
     * @param view 被点击的视图
     * @param position 被点击项的位置
     * @return 事件是否被处理
     */
    override fun onItemLongClick(adapter: BaseListAdapter<*, *>, view: View, position: Int): Boolean {
        val fragment = target as BaseAlbumFragment
        // The position is taken from the view inside rvAlbums, not from the position argument.
        val itemPosition = (fragment.binding as FragmentBaseAlbumBinding).rvAlbums.getChildAdapterPosition(view)
        // A null adapter or null item skips the dialog, but the press is still reported as
        // handled; a non-null item that is not an Album throws.
        val album = fragment.albumAdapter?.getItem(itemPosition) as AlbumResult.Album?

        album?.let { fragment.showModifyAlbumDialog(itemPosition, it) }
        return true // 事件已被处理
    }

    /**
     * 以 no-backup 目录创建数据库帮助类
     */
    override fun create(configuration: DatabaseOpenHelper.Configuration): DatabaseOpenHelper {
        val context = target as Context
        val name = configuration.name
        val callback = configuration.callback
        // Both the callback and a non-empty name are checked before any helper is built; a missing
        // callback throws first.
        if (callback == null) {
            throw IllegalArgumentException("Must set a callback to create the configuration.")
        }
        require(!(name == null || name.length == 0)) { "Must set a non-null database name to a configuration that uses the no backup directory." }
        DatabaseOpenHelper.Configuration(context, name, callback, true, true)
        return FrameworkOpenHelper(context, name, callback, true, true)
    }
}
