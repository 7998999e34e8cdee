/*
 * Coroutine body that calls m on the view model's intentChannel with the stored intent. create
 * copies the captured values for a new completion, invoke starts that copy, and invokeSuspend runs
 * on the first call and on each resume.
 */
package unnamed

@ZN(c = "com.lorviro.nativevideo.base.mvi.BaseViewModel\$sendIntent\$1", f = "BaseViewModel.kt", l = [52], m = "invokeSuspend")
class SendIntentContinuation(
    @JvmField val `$this_sendIntent`: BaseViewModel<Intent2, UiState>,
    @JvmField val `$intent`: Intent2,
    completion: bK<Any?>?,
) : Y52(2, completion), gl0<Any?, Any?, Any?> {
    @JvmField
    var label: Int = 0

    override fun create(value: Any?, completion: bK<*>): bK<Xi2> {
        return SendIntentContinuation(this.`$this_sendIntent`, this.`$intent`, completion as bK<Any?>) as bK<Xi2>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as GK, p2 as bK<*>) as SendIntentContinuation).invokeSuspend(Xi2.a)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = IK.COROUTINE_SUSPENDED
        // Label 1 means the call to m suspended and this run is its resume; any other nonzero
        // label throws.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            HE1.b(result)
        } else {
            HE1.b(result)
            val intentChannel = this.`$this_sendIntent`.intentChannel
            // Set before the call, so a resume after suspension takes the label-1 branch instead
            // of calling m again.
            label = 1
            if (intentChannel.m(this, this.`$intent`) === suspended) {
                return suspended
            }
        }
        return Xi2.a
    }
}
