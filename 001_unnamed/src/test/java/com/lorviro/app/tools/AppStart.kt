package com.lorviro.app.tools

import android.content.Intent
import android.os.Looper
import com.lorviro.app.App
import com.lorviro.app.MainActivity
import io.flutter.embedding.engine.FlutterEngineCache
import nas.NasServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.EngineBindingHolder
import unnamed.GlobalEvent
import unnamed.GlobalEventBus
import unnamed.PlatformRouteSettings
import unnamed.TrimCommonPlugin
import java.nio.file.Path
import java.time.Duration

/** Test helper: starts the app as the launcher does, on a fresh engine, and signs the Dart side in to a NAS stand-in. */
object AppStart {
    fun signIn(media: Path = Path.of("stubs/nas/media")): NasServer {
        // The router is handed to the first engine of the process only: start the app again on a fresh one.
        dropEngine()
        TrimCommonPlugin.attached = false
        EngineBindingHolder.flutterRouterApi = null
        (RuntimeEnvironment.getApplication() as App).onCreate()
        val nas = NasServer.start(media, 0)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        fire("nas_login", mapOf(
            "base_url" to nas.baseUrl(), "login_token" to "token", "login_host" to "127.0.0.1",
            "connect_type" to "lan", "is_trust_host" to false, "is_ddns" to false,
        ))
        return nas
    }

    /** The Dart side fires an app-wide event (nas_login, nas_logout, ...) on the global event bus. */
    fun fire(key: String, data: Map<String, Any?>?) =
        DartSide.send("dev.flutter.pigeon.trim_base_plugin.GlobalEventBusSender.fire", listOf(GlobalEvent(key, data)))

    fun stop(nas: NasServer) {
        nas.stop()
        dropEngine()
        GlobalEventBus.eventListeners.clear()
    }

    /** The Dart side pushes a route on the platform router. */
    fun push(name: String, args: Any?) = DartSide.send(
        "dev.flutter.pigeon.trim_common_plugin.PlatformRouter.push",
        listOf(PlatformRouteSettings(uuid = "$name-1", name = name, args = args)),
    )

    fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Runs the main looper until [done] holds or [timeoutMs] passes (the NAS answers on other threads). */
    fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        return done()
    }

    /**
     * Runs the main looper, its clock going on with the wall clock's as the user's does, until [shown] is non-null and
     * stays the same object for [quietMs]: what the user looks at has settled (answers from other threads may still
     * replace it until then).
     */
    fun idleUntilSteady(quietMs: Long = 1_000, timeoutMs: Long = 10_000, shown: () -> Any?): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        var last: Any? = null
        var since = System.currentTimeMillis()
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            val now = shown()
            if (now == null || now !== last) {
                last = now
                since = System.currentTimeMillis()
            } else if (System.currentTimeMillis() - since >= quietMs) {
                return true
            }
        }
        return false
    }

    private fun dropEngine() {
        FlutterEngineCache.getInstance().get("trim")?.destroy()
        FlutterEngineCache.getInstance().put("trim", null)
    }
}
