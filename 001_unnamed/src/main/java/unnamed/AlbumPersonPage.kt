package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.album.detail.AlbumDetailViewModel

/**
 * Shared state for the album person page. The holders are created on first access and are not
 * synchronized, so that first access must come from a single thread.
 */
open class AlbumPersonPage : AlbumDetailViewModel() {

    val personView by lazy(LazyThreadSafetyMode.NONE) { PersonViewHolder() }
    val titleUi by lazy(LazyThreadSafetyMode.NONE) { TitleUiHolder() }
    val dataChange by lazy(LazyThreadSafetyMode.NONE) { DataChangeHolder() }

    /**
     * This is false whenever the replay cache holds nothing. It reads the cache directly, so it
     * never suspends waiting for an emission.
     */
    val isSecondaryEnabled: Boolean
        get() = titleUi.secondaryFlow.replayCache.firstOrNull()?.enable == true

    val isPrimaryEnabled: Boolean
        get() = titleUi.primaryFlow.replayCache.firstOrNull()?.enable == true

    val resultHolder = DraggablePhotoHolder.DraggablePhotoHolderBuilder()


    /**
     * 标题Flow相关状态
     */
    inner class TitleUiHolder {
        val primaryFlow = SharedFlowFactory.create<SelectInfo>(0, 6)

        val secondaryFlow = SharedFlowFactory.create<SelectInfo>(0, 6)

        val flowC = SharedFlowFactory.create<Boolean>(0, 7)

        val flowD = SharedFlowFactory.create<SelectInfo>(0, 7)

        val flowE = SharedFlowFactory.create<String>(0, 7)

        val flowF = SharedFlowFactory.create<Boolean>(0, 7)

        val flowG = SharedFlowFactory.create<SelectInfo>(0, 7)

        val flowH = SharedFlowFactory.create<SelectInfo>(0, 7)

    }

    inner class PersonViewHolder {
        val rowA = SharedFlowFactory.create<Any>(0, 7)

        val rowB = SharedFlowFactory.create<Any>(0, 7)

        val rowC = SharedFlowFactory.create<Any>(0, 7)

    }

    /**
     * 数据变化Flow相关状态
     */
    inner class DataChangeHolder {
        init {
            SharedFlowFactory.create<Any>(0, 7)
            SharedFlowFactory.create<Any>(0, 7)
        }

        val dataItems = SharedFlowFactory.create<Any>(0, 7)

    }

    companion object {
        @JvmField
        var instanceCount = 0
    }

}
