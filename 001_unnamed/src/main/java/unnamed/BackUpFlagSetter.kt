/*
 * Sets the map's back_up_flag entry to "1", replacing any existing value.
 */
package unnamed

class BackUpFlagSetter(private val receiver: App2) : (MutableMap<String, String>) -> Unit {

    override fun invoke(extraInfo: MutableMap<String, String>) {
        extraInfo["back_up_flag"] = "1"
    }
}
