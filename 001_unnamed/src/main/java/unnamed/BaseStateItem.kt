/*
 * Shows content chosen by an integer state: stateLayoutIds maps each state to a layout inflated
 * into the wrapper view. setState stores the state and calls onStateChanged; bindView later swaps
 * the wrapper's child only when its tagged layout id differs, then calls bindStateView.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.angcyo.dsladapter.R

/**
 * 基础的状态Item
 */
abstract class BaseStateItem : AdapterItem() {

    /** 状态对应的布局id */
    val stateLayoutIds: HashMap<Int, Int> = HashMap()

    /** 最近的异常 */
    var lastError: Throwable? = null

    /** 当前状态 */
    var currentState: Int = -1
        /**
         * Only setState changes it, so every change goes through onStateChanged.
         */
        private set

    open val stateFlagOne = true
    open val stateFlagTwo = true

    //region---状态处理回调---

    val onStateBound =
        fun(
            oldState: Int,
            currentState: Int
        ) {
        }

    val onStateClick: (itemHolder: ViewCacheHolder, state: Int) -> Unit =
        fun(
            itemHolder: ViewCacheHolder,
            state: Int
        ) {
        }

    /**
     * 状态改变通知
     */
    abstract fun onStateChanged(
        oldState: Int,
        currentState: Int
    )

    /**
     * 状态item绑定事件
     * @param itemHolder itemHolder
     * @param state      当前状态
     */
    abstract fun bindStateView(
        itemHolder: ViewCacheHolder,
        state: Int
    )

    //endregion

    //region---配置---

    init {
        itemLayoutId = R.layout.item_base_state
        itemViewType = -1
        isFullSpan = false
    }

    //endregion

    //region---core---

    override fun bindView(
        itemHolder: ViewCacheHolder,
        itemPosition: Int,
        adapterItem: AdapterItem
    ) {
        super.bindView(itemHolder, itemPosition, adapterItem)
        // Clears cached view lookups before the wrapper's child may be replaced.
        itemHolder.viewCache.clear()

        //item的增加和移除
        val stateId = stateLayoutIds[currentState]
        val view = itemHolder.get<ViewGroup>(R.id.item_wrap_layout)

        if (view != null) {
            // A state with no mapped layout id leaves the wrapper empty and skips bindStateView.
            if (stateId == null) {
                //清空所有子布局, 直接返回
                view.removeAllViews()
                return
            }

            var addState = true

            // An existing child tagged with the same layout id is kept instead of being
            // reinflated.
            if (view.childCount > 0) {
                //有子布局
                if (view.getChildAt(0).getTag(R.id.tag) == stateId) {
                    addState = false
                }
            }

            if (addState) {
                if (view.childCount > 0) {
                    view.removeAllViews()
                }
                // A layout id of -1 leaves the wrapper empty; childView below is then null, so no
                // tag is set.
                if (stateId != -1) {
                    //仅有id时, 才会添加新的view
                    LayoutInflater.from(view.context).inflate(stateId, view, true)
                }
                val childView: View? = view.getChildAt(0)
                childView?.visibility = View.VISIBLE
                childView?.setTag(R.id.tag, stateId)
            }

            // Called on every bind where the wrapper exists, even when the child was reused.
            bindStateView(itemHolder, currentState)
        }
    }

    override fun applyFilter(filterParams: FormChainState) {
        filterItems(filterParams)
    }

    //endregion

    //region---api---

    /**
     * 设置状态
     */
    fun setState(state: Int) {
        // onStateChanged receives the previous state, -1 on the first call; the view updates only
        // on the next bind.
        val oldState = currentState
        currentState = state
        onStateChanged(oldState, state)
    }

    //endregion
}
