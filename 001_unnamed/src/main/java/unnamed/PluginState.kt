package unnamed

import android.app.Activity
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/** The activity that QrPlusPlugin's scanner views run in, while the plugin is attached to one. */
object PluginState {
    var activity: Activity? = null
    var binding: ActivityPluginBinding? = null
}
