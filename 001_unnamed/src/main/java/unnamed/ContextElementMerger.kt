package unnamed

import kotlin.jvm.internal.Ref
import unnamed.CoroutineContext2.Element

class ContextElementMerger(
    @JvmField val removedKeys: Ref.ObjectRef<CoroutineContext2>,
    @JvmField val copyElements: Boolean
) : Function2<CoroutineContext2, Element, CoroutineContext2> {
    override fun invoke(acc: CoroutineContext2, element: Element): CoroutineContext2 {
        // Elements that are not ResettableStream are added unchanged.
        if (element !is ResettableStream) {
            return acc + element
        }

        // Elements missing from the leftover context are kept (copied if requested); found ones are merged and taken out of it
        val found = removedKeys.element[element.key]
        if (found == null) {
            return acc + (if (copyElements) element.copyForChild() else element)
        } else {
            // With the key removed, a later element with the same key takes the keep or copy
            // branch instead of merging again.
            removedKeys.element = removedKeys.element.minusKey(element.key)
            return acc + element.mergeForChild(found)
        }
    }
}
