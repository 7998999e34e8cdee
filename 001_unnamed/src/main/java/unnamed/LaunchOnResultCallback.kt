/*
 * Requires a ResultEvent argument, else ClassCastException, launches a LaunchBlock in scope and
 * returns UnitValue.INSTANCE.
 */
package unnamed

import kotlinx.coroutines.launch

class LaunchOnResultCallback(val scope: LaunchScope) : BlockCallback {
    override fun invoke(p1: Any?): Any? {
        p1 as ResultEvent
        scope.launch(block = LaunchScope.LaunchBlock(2, null))
        return UnitValue.INSTANCE
    }
    
}
