package unnamed

import java.util.LinkedHashMap

class FileStateUpdater(val local: LinkedHashMap<String, LocalMediaRecord>, val remote: TriFunction<Any?, Any?, Any?, Any?>) :
    TriFunction<Any?, Any?, Any?, Any?> {

    /**
     * Records are looked up by source path. Unknown ids are skipped, and the result is always
     * VoidResult.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val source = p1 as MotionPhotoSource
        val flag = p2 as Boolean
        val value = p3 as Long
        val record = local[source.mediaPath]
        record?.let { remote.invoke(it, flag, value) }
        return Unit
    }

}
