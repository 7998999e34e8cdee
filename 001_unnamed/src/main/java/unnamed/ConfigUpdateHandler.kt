/*
 * Turns a received config map into JSON and stores it in album preferences under config_update.
 */
package unnamed

import java.util.HashMap

class ConfigUpdateHandler : Function1<HashMap<*, *>, Unit> {
    override fun invoke(config: HashMap<*, *>) {
        AlbumPrefs.getInstance().putValue(JsonParser.toJson(config), "config_update")
    }
}
