/*
 * Merges two accessibility actions field by field. The parent's label and action win when present,
 * and the child's fill in any null, so the child must then be non-null.
 */
package unnamed

object PairMergeLambda : Function2<AccessibilityAction<*>?, AccessibilityAction<*>?, AccessibilityAction<*>> {
    override fun invoke(parentValue: AccessibilityAction<*>?, childValue: AccessibilityAction<*>?): AccessibilityAction<*> {
        return AccessibilityAction(
            label = if (parentValue == null || parentValue.label == null) childValue!!.label else parentValue.label,
            action = if (parentValue == null || parentValue.action == null) childValue!!.action else parentValue.action
        )
    }
}
