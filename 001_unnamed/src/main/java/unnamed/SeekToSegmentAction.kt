/*
 * Runs UY0.a on semantics and measured.b(). A null result calls this$0.Z with the captured values;
 * otherwise anim.e receives the result, -1f, snap and a new action built from it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class SeekToSegmentAction(
    val `this$0`: QY0,
    val `$semantics`: OR0.c,
    val `$measured`: QY0.e,
    val `$itemTime`: Long,
    val `$anim`: Fr0,
    val `$force`: Boolean,
    val `$snap`: Boolean
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val segmentIdMaybe = UY0.a(`$semantics`, `$measured`.b())

        if (segmentIdMaybe == null) {
            `this$0`.Z(`$measured`, `$itemTime`, `$anim`, `$force`, `$snap`)
        } else {
           `$anim`.e(segmentIdMaybe, -1f, `$snap`, SeekToSegmentAction(`this$0`, segmentIdMaybe, `$measured`, `$itemTime`, `$anim`, `$force`, `$snap`))
        }
    }
}
