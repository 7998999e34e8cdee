package unnamed

import kotlin.coroutines.Continuation

/** A page that runs one of its own steps, by kind, once a page it opened for a result closes. */
interface LaunchScope {
    /** The step to run: its kind (2: back from the backup photo manager). */
    class LaunchBlock(val kind: Int, val completion: Continuation<*>?)

    fun launch(block: LaunchBlock)
}

/** Told the result of a page opened for a result. */
typealias BlockCallback = (Any?) -> Any?

/** What a Flutter page hands back when it closes. */
typealias ResultEvent = Result<*>
