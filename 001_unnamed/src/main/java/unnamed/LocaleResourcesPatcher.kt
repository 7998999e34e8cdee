/*
 * Replaces the Resources seen by an activity or the application with a TranslatedResources wrapper
 * by setting framework fields through reflection. Both inject methods get their wrapper from
 * wrapResources. That method returns input that is already wrapped unchanged, and otherwise reuses
 * a cached wrapper keyed by the original's hash code. The activity path falls back to wrapping the
 * base context when the theme-wrapper field cannot be set. The application path ignores every
 * failure.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import java.lang.ref.WeakReference

/**
 * 通过反射将 Activity / Application 的 Resources 替换为 TranslatedResources
 */
object LocaleResourcesPatcher {

    // 缓存包装后的 Resources，避免频繁创建
    val resourcesCache = LinkedHashMap<Int, WeakReference<TranslatedResources>>()
    /**
     * Read by injectApplication so it can reuse an earlier wrapper. While this is null or its
     * referent has been collected, a fresh wrapper is built.
     */
    var appResourcesRef: WeakReference<Resources>? = null
    var applicationRef: WeakReference<Application>? = null
    var isInstalled = false

    fun injectActivity(activity: Activity) {
        try {
            // 1. 获取 Activity 的原始 Resources
            val originalResources = activity.resources
            // 2. 包装它
            val translatedResources = wrapResources(originalResources)

            // 3. 反射替换 ContextThemeWrapper 中的 mResources 字段
            val contextWrapperClass = Class.forName("android.view.ContextThemeWrapper")
            val resourcesField = contextWrapperClass.getDeclaredField("mResources")
            resourcesField.isAccessible = true
            // From here on, the activity's getResources returns the wrapper. A missing class or
            // field, or an access failure, goes to the fallback below.
            resourcesField.set(activity, translatedResources)
        } catch (e: Exception) {
            // 兼容模式：如果上面的反射失败，尝试替换 ContextWrapper 的 mBase
            try {
                val contextWrapperClass = Class.forName("android.content.ContextWrapper")
                val baseField = contextWrapperClass.getDeclaredField("mBase")
                baseField.isAccessible = true

                // The fallback keeps the current base context and only wraps it, so every Context
                // call other than getResources still reaches the original base.
                val currentBase = baseField.get(activity) as Context
                // 在反射失败时作为保底
                val wrappedBase = ResourcesContextWrapper(currentBase)
                baseField.set(activity, wrappedBase)
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
        }
    }

    @SuppressLint("PrivateApi")
    fun injectApplication(application: Application) {
        try {
            val wrappedResources = appResourcesRef?.get() ?: wrapResources(application.resources)

            // Application extends ContextWrapper，替换其 mBase (ContextImpl) 中的 mResources
            val applicationClass = Class.forName("android.content.ContextWrapper")
             val baseField = applicationClass.getDeclaredField("mBase")
             baseField.isAccessible = true
             // The wrapper is written into the base ContextImpl rather than the Application, so
             // resources read through the base context return it too.
             val mBase = baseField.get(application) as Context

             val implClass = Class.forName("android.app.ContextImpl")
             val resField = implClass.getDeclaredField("mResources")
             resField.isAccessible = true
             resField.set(mBase, wrappedResources)

        } catch (e: Exception) {
            // Ignore
        }
    }

    fun wrapResources(originalResources: Resources): TranslatedResources {
        // Input that is already wrapped comes back as it is, so injecting twice never nests
        // wrappers.
        if (originalResources is TranslatedResources) return originalResources

        // 简单的缓存策略，基于 hashcode
        val hash = originalResources.hashCode()
        // If the cached wrapper has been garbage-collected, this is null and a new wrapper
        // overwrites the entry below.
        val cached = resourcesCache[hash]?.get()
        if (cached != null) return cached

        val newWrapper = TranslatedResources(
            originalResources.assets,
            originalResources.displayMetrics,
            originalResources.configuration,
            originalResources
        )

        resourcesCache[hash] = WeakReference(newWrapper)
        return newWrapper
    }

    // 辅助类，用于 ContextWrapper 的兼容模式
    class ResourcesContextWrapper(base: Context) : ContextWrapper(base) {
        /**
         * Wrapped on the first getResources call, and the same wrapper is returned on every later
         * call.
         */
        private val tolgeeResources by lazy { wrapResources(base.resources) }

        override fun getResources(): Resources {
            return tolgeeResources
        }
    }
}
