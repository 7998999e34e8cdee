package unnamed

import kotlin.jvm.internal.Ref

class DispatchRunnable3(
    val `$onDismissApply`: Any,
    val `$r8$classId`: Int
) : Runnable {
    override fun run() {
        // A non-zero id means the target is a SubtitleDialog. Zero means it is an ObjectRef
        // holding an optional Function0.
        if (`$r8$classId` != 0) {
            (`$onDismissApply` as SubtitleDialog).openFolderSelector()
            return
        }
        val opt = `$onDismissApply` as Ref.ObjectRef<*>
        // If the element is null, nothing runs.
        val fn = opt.element as Function0<*>?
        fn?.invoke()
    }
}
