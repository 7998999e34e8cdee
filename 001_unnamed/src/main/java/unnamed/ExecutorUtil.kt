/*
 * Holds a lazily created single-thread background executor and a reflection helper that finds the
 * ViewBinding class named in a class's generic superclass.
 */
package unnamed

import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object ExecutorUtil {

    @JvmField
    var executor: ExecutorService? = null

    @JvmStatic
    @Synchronized
    fun getExecutor(): Executor {
        // Synchronized, so concurrent first calls create one executor; because the field is public
        // and mutable, a null set from outside makes the next call create a new one.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(NamedThreadFactory("ExoPlayer:BackgroundExecutor"))
        }
        return executor!!
    }

    // Walks up the class hierarchy until a ViewBinding type argument is found or boundaryClass is reached.
    @JvmStatic
    fun findBindingClass(clazz: Class<*>, boundaryClass: Class<*>): Class<out ViewBinding>? {
        var current: Class<*>? = clazz
        while (current != null && current != boundaryClass) {
            val genericSuper = current.genericSuperclass
            // Only a parameterized superclass, such as Base<FooBinding>, carries type arguments; a
            // raw superclass is skipped and the walk moves up.
            if (genericSuper is ParameterizedType) {
                val bindingClass = genericSuper.actualTypeArguments
                    .firstNotNullOfOrNull { arg ->
                        when (arg) {
                            is Class<*> -> if (ViewBinding::class.java.isAssignableFrom(arg)) arg as Class<out ViewBinding> else null
                            is ParameterizedType -> {
                                // A generic binding such as Foo<T> yields its raw class Foo.
                                val rawType = arg.rawType as? Class<*>
                                if (rawType != null && ViewBinding::class.java.isAssignableFrom(rawType)) rawType as Class<out ViewBinding> else null
                            }
                            else -> null
                        }
                    }
                // The first matching argument of the nearest superclass wins, so subclasses
                // override ancestors.
                if (bindingClass != null) {
                    return bindingClass
                }
            }
            current = current.superclass
        }
        return null
    }

}
