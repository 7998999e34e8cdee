/*
 * Handles pull-to-refresh on PersonDetailActivity: it leaves select mode first, then reloads the
 * person's timeline and details by id.
 */
package unnamed

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.welririx.trimphotolib.module.explore.activity.PersonDetailActivity

class PersonDetailRefreshListener(
    private val activity: PersonDetailActivity
) : OnRefreshListener {
    override fun onRefresh(it: RefreshLayout) {
        val activity = this.activity

        // 刷新时退出多选并清理选中状态/底部按钮
        if (activity.selectMode) {
            activity.exitSelectMode()
            // An empty list clears the bottom operation bar, matching the emptied selection.
            activity.refreshBottomOperation(arrayListOf())
        }

        // 重新拉取人物照片列表和人物基本信息
        activity.personInfo?.let { person ->
            activity.viewModel.getPersonTimeline(person.id)
            activity.viewModel.getPersonDetail(person.id)
        }
    }
}
