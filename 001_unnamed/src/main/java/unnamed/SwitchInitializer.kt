/*
 * Lazily produces a value chosen by switch: 0 builds a ResourceVersionResolver over a
 * MediaStoreQuery on the activity's content resolver, and any other value returns the classifier
 * of the first KType in the receiver list.
 */
package unnamed

import com.welririx.trimphotolib.module.releasespace.ReleaseSpaceActivity
import kotlin.reflect.KType

class SwitchInitializer(private val receiver: Any,private val switch: Int) : Function0< Any?> { 
    override fun invoke(): Any? {
        when(this.switch) {             
            0 -> {
                return ResourceVersionResolver(MediaStoreQuery(
                    (this.receiver as ReleaseSpaceActivity).getContentResolver()
                    ));            
            }
            else -> {
                        return  ((this.receiver as List<*>)[0] as KType).classifier
            }
        }
    }
}
