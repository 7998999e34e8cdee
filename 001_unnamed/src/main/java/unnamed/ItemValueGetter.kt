/*
 * Function value that maps an upload task state to its item.
 */
package unnamed

class ItemValueGetter : Function1<UploadTask.State, Any?> {
    override fun invoke(p1: UploadTask.State): Any? {
        return p1.item
    }
}
