/*
 * Merges one element into an accumulated ScopeContext, replacing any element with the same key and
 * keeping any ScopeInterceptor at the outer front.
 */
package unnamed

class ContextCombiner : Function2<ScopeContext, ScopeContext.Element, Any> {
    override fun invoke(acc: ScopeContext, element: ScopeContext.Element): Any {
        val left = acc.minusKey(element.key)
        if (left === EmptyScopeContext) {
            return element
        }
        // An interceptor, if present, is always placed first in the combined context
        val interceptor = left[ScopeInterceptor.Key]
        return if (interceptor == null) {
            CombinedScopeContext(element, left)
        } else {
            // Example: acc holds A and interceptor I, element B: left is A plus I,
            // leftWithoutInterceptor is A, and the result is CombinedScopeContext(I,
            // CombinedScopeContext(B, A)).
            val leftWithoutInterceptor = left.minusKey(ScopeInterceptor.Key)
            if (leftWithoutInterceptor === EmptyScopeContext) {
                CombinedScopeContext(interceptor, element)
            } else {
                CombinedScopeContext(interceptor, CombinedScopeContext(element, leftWithoutInterceptor))
            }
        }
    }
}
