/*
 * Handles only the back key's release: with no state, a non-Flutter binding or a released engine,
 * the content fragment handles back; otherwise the host hides with animation.
 */
package unnamed

import android.content.DialogInterface
import android.view.KeyEvent

class FlutterBackKeyListener(val host: FlutterPageHost) :
    DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            val contentFragment = host.contentFragment

            val state = EngineBindingHolder.state

            // 已绑定 Flutter 时关闭弹窗，否则交给 Fragment 处理返回
            val action = if (state?.type != EngineBindingMode.BINDING_FLUTTER || EngineBindingHolder.isReleased) {
                contentFragment.onBackPressed()

                "返回"
            } else {
                host.hideWithAnimation()

                "关闭"
            }
            LogcatLogger.i("dev", action)

            // Every back release is consumed here; other keys and actions return false.
            return true
        }

        return false
    }
}
