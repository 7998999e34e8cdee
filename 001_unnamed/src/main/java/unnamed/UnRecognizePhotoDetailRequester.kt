/*
 * Takes the photos reported by a callback, keeps the ids of the normal-type ones and launches a
 * detail search for them in the activity's view model scope.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.module.explore.activity.UnRecognizePicturesActivity
import kotlinx.coroutines.launch

/**
 * 收集普通图片的 ID，并在 ViewModel 作用域中启动查询
 */
public class UnRecognizePhotoDetailRequester(
    private val activity: UnRecognizePicturesActivity
) : Function5<String, String, String, String, List<PhotoItem>, Unit> {

    override fun invoke(
        param1: String,
        param2: String,
        param3: String,
        param4: String,
        param5: List<PhotoItem>
    ) {
        // 前四个参数未使用
        val notifyPhotos = param5
        
        requestPhotoDetails(
            activity = activity,
            notifyPhotos = notifyPhotos
        )
    }
    
    private fun requestPhotoDetails(
        activity: UnRecognizePicturesActivity,
        notifyPhotos: List<PhotoItem>
    ) {
        val viewModel = activity.viewModel
        
        // 1. 只保留普通类型的图片
        val filteredPhotos = notifyPhotos.filter { photo ->
            photo.itemType == ItemType.Nomal
        }
        
        // 2. 取出 ID 并转换为 Int 列表
        val ids = filteredPhotos.map { photo -> photo.magicId.toInt() }
        
        // 3. 在 ViewModel 作用域中启动查询
        viewModel.viewModelScope.launch {
            // The search gets the filtered ids as strings but the full, unfiltered photo list; an
            // empty id list still launches it, and the job is cancelled along with the view model.
            SearchDetailCoroutine(
                viewModel,
                ArrayList(ids.map { it.toString() }),
                notifyPhotos
            ).invoke()
        }
    }
}
