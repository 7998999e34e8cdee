/*
 * Reads the "ids" and "option" arguments from a `MethodCall`, converts the option with
 * `ThumbLoadOption.a`, and passes both to `owner.i.b` with the result wrapper.
 */
package unnamed

import io.flutter.plugin.common.MethodCall

class SelectPhotosTask(
    val call: MethodCall,
    val owner: PhotoManagerPlugin,
    val result: MethodResultWrapper
) : () -> Unit {

    override fun invoke() {
        // Both arguments are required: a missing "ids" or "option" throws `NullPointerException`
        // through `!!`.
        val ids = call.argument<List<Any?>>("ids")!!
        val option = call.argument<Map<String, Any>?>("option")
        val thumbOption = ThumbLoadOption.a(option!!)
        owner.i.b(ids, thumbOption, result)
    }
}
