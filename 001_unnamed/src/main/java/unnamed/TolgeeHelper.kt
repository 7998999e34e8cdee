/*
 * Installs remote translations into the app's resources when enabled. Install runs once: it keeps
 * a weak reference to the application, wraps its resources, injects them and registers an activity
 * lifecycle observer. A coroutine on the main scope fetches translations on the IO dispatcher,
 * merges them into the shared cache, then clears the resource cache and rewraps and reinjects the
 * stored application's resources.
 */
package unnamed

import android.app.Application
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * Android 端翻译管理器。
 */
object TolgeeHelper {

    /**
     * MainScope runs on the main dispatcher, so the launched body starts after init returns when
     * init is called on the main thread, and the install block below has already stored the
     * application.
     */
    val scope = MainScope()

    // 远程翻译缓存
    val translations = mutableMapOf<String, MutableMap<String, Any?>>()

    fun init(application: Application, projectIds: List<String>, enableLocaleTranslation: Boolean) {
        // When disabled, nothing is fetched or installed.
        if (enableLocaleTranslation) {
            // 1. 拉取远程翻译数据
            scope.launch {
                // 拉取远程翻译数据并缓存
                val localeData: Map<String, Map<String, Any?>> = withContext(Dispatchers.IO) {
                    LocaleTranslationFetcher.collect(projectIds)
                }
                for ((outerKey, outerValues) in localeData) {
                    // Entries are merged per outer key; an inner key fetched again overwrites its
                    // old value.
                    translations.getOrPut(outerKey) {
                        mutableMapOf()
                    }.putAll(outerValues)
                }

                // 2. 清空旧缓存，重新注入
                LocaleResourcesPatcher.resourcesCache.clear()
                LocaleResourcesPatcher.appResourcesRef?.clear()
                LocaleResourcesPatcher.applicationRef?.get()?.let {
                    LocaleResourcesPatcher.appResourcesRef = WeakReference(LocaleResourcesPatcher.wrapResources(it.resources))
                    LocaleResourcesPatcher.injectApplication(it)
                }
            }

            // 2. 注入 Application Resources（已注入时跳过）
            if (!LocaleResourcesPatcher.isInstalled) {
                LocaleResourcesPatcher.applicationRef = WeakReference(application)
                LocaleResourcesPatcher.appResourcesRef = WeakReference(LocaleResourcesPatcher.wrapResources(application.resources))
                LocaleResourcesPatcher.injectApplication(application)

                // 3. 监听每个 Activity 的生命周期
                application.registerActivityLifecycleCallbacks(ActivityLifecycleObserver())
                LocaleResourcesPatcher.isInstalled = true
            }
        }
    }

}
