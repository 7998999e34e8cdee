/*
 * Function object whose behaviour is chosen by kind. Kind 0 passes target as a String and value as
 * a ByteArray to ReactiveBleClient.e. Any other kind returns the top of layoutManager.B(value) on
 * the target activity, or null.
 */
package unnamed

import com.signify.hue.flutterreactiveble.ble.ReactiveBleClient
import com.welririx.trimphotolib.module.album.localpic.newpicker.SelectLocalPhotoActivity

class SelectionLambda(private val target: Any, private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind){
            0-> return ReactiveBleClient. e(target as String, value as ByteArray)
            else-> return (target as SelectLocalPhotoActivity).layoutManager.B(value as Int)
                    ?.top
        }
    }
}
