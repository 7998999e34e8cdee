/*
 * Coroutine body that emits a SelectInfo to the selection flow of the activity's view model. The
 * SelectInfo is built from the activity's selectMode and the captured selected list. invoke starts
 * a fresh copy made by create, and invokeSuspend is re-entered on resume.
 */
package unnamed

import com.welririx.trimphotolib.bean.SelectInfo
import com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity

@ZN(c = "com.welririx.trimphotolib.module.explore.activity.RecentAddPicturesActivity\$toggleSelectModel\$1", f = "RecentAddPicturesActivity.kt", l = [267], m = "invokeSuspend")
class ToggleSelectModelContinuation2(
    @JvmField val `$this_toggleSelectModel`: RecentAddPicturesActivity,
    @JvmField val `$selectedList`: ArrayList<*>,
    completion: bK<Any?>?,
) : Y52(2, completion), gl0<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = IK.COROUTINE_SUSPENDED
        // Label 1 means emit suspended earlier and this run is its resume; any other nonzero label
        // throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            HE1.b(result)
        } else {
            HE1.b(result)
            val activity = this.`$this_toggleSelectModel`
            val selectFlow = activity.viewModel.getSelectState().selectFlow
            // selectMode is read when the body first runs, not when the coroutine was created.
            val selectInfo = SelectInfo(activity.selectMode, this.`$selectedList`)
            // Set before emit, so a resume after suspension takes the label-1 branch instead of
            // emitting again.
            label = 1
            if (selectFlow.emit(selectInfo, this) === suspended) {
                return suspended
            }
        }
        return Xi2.a
    }

    override fun create(value: Any?, completion: bK<*>): bK<Xi2> {
        return ToggleSelectModelContinuation2(this.`$this_toggleSelectModel`, this.`$selectedList`, completion as bK<Any?>) as bK<Xi2>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as GK, p2 as bK<*>) as ToggleSelectModelContinuation2).invokeSuspend(Xi2.a)
    }
}
