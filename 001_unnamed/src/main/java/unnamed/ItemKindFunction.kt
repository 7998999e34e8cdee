/*
 * Picks its behaviour from the kind fixed at construction; every kind first casts its argument.
 */
package unnamed

import com.welririx.libphoto.model.TrimMediaInfo
import com.welririx.trimphotolib.module.album.localpic.newpicker.GalleryItem
import java.util.UUID

class ItemKindFunction(private val kind: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any = when (kind) {
        0 -> { p1 as GalleryItem.Media; Unit }
        // Each call yields a fresh value, such as "<random uuid>_<identifier>", even for the same
        // media.
        1 -> { p1 as TrimMediaInfo; "${UUID.randomUUID()}_${p1.identifier()}" }
        else -> { p1 as SerialDescriptorBuilder; Unit }
    }
}
