package unnamed

import androidx.lifecycle.flowWithLifecycle
import com.welririx.trimphotolib.databinding.FragmentBaseAlbumBinding

/**
 * 监听相册重命名结果
 *
 * 通过 Flow 收集重命名操作的通知结果（成功/失败、新相册名称），
 * 并将收集到的结果传递给 AlbumListRenameCollector 进行 UI 更新处理。
 */
internal suspend fun observeRenameAlbumResult(fragment: BaseAlbumFragment<*, *>){
    (fragment.viewModel as AlbumViewModel).albumEvents().renameResult
        .flowWithLifecycle(fragment.lifecycle)
        .collect(AlbumListRenameCollector(fragment))
}
