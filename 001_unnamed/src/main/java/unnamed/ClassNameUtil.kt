package unnamed

/** The class name of an object, or of a class given as it is. */
object ClassNameUtil {
    fun getName(target: Any): String = (target as? Class<*> ?: target.javaClass).name
}
