package com.lorviro.app.scheme

import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Unified scheme routing entry point.
 *
 * Features:
 * - Singleton pattern for global access
 * - Thread-safe handler registration
 * - Optional interceptors for pre/post processing
 * - Fallback to default handler for unmatched URIs
 */
class SchemeRouter private constructor() {

    // Registered handlers (ordered by priority, highest first)
    private val handlers = CopyOnWriteArrayList<SchemeHandler>()

    // Interceptors
    private var interceptors = CopyOnWriteArrayList<SchemeInterceptor>()

    // Supported schemes (for validation)
    private var supportedSchemes: MutableSet<String> = mutableSetOf()

    // Default handler for unmatched URIs
    private var defaultHandler: SchemeHandler? = null

    companion object {
        @Volatile
        private var INSTANCE: SchemeRouter? = null

        /**
         * Get the shared instance of SchemeRouter (Double-Check Locking).
         */
        fun getInstance(): SchemeRouter = INSTANCE ?: synchronized(this) {
            INSTANCE ?: SchemeRouter().also { INSTANCE = it }
        }

        @get:JvmName("instance")
        val instance: SchemeRouter
            get() = getInstance()

        /**
         * Create a new SchemeRouter instance.
         */
        fun newInstance() = SchemeRouter()
    }

    // ========================================================================
    // Registration
    // ========================================================================

    /**
     * Register a scheme handler.
     *
     * Handlers are sorted by priority (highest first).
     * First handler that returns `canHandle() = true` will process the URI.
     *
     * @return this for chaining
     */
    fun register(handler: SchemeHandler): SchemeRouter {
        // Keeps the list sorted by descending priority. A tie goes after existing handlers, so the
        // earlier one wins. With priorities [10, 5, 5], a new 5 gets index -1 and is appended,
        // while a new 7 gets index 1.
        val insertIndex = handlers.indexOfFirst { it.priority < handler.priority }
        if (insertIndex >= 0) {
            handlers.add(insertIndex, handler)
        } else {
            handlers.add(handler)
        }
        return this
    }

    /**
     * Register multiple handlers.
     */
    fun register(vararg handlerList: SchemeHandler): SchemeRouter {
        // Each handler is inserted in turn, so handlers of equal priority keep their argument
        // order.
        handlerList.forEach { register(it) }
        return this
    }

    /**
     * Unregister a handler.
     *
     * @return this for chaining
     */
    fun unregister(handler: SchemeHandler): SchemeRouter {
        // Removes only the first element equal to handler. Any duplicate registrations stay.
        handlers.remove(handler)
        return this
    }

    /**
     * Clear all handlers.
     *
     * @return this for chaining
     */
    fun clearHandlers(): SchemeRouter {
        handlers.clear()
        return this
    }

    /**
     * Get all registered handlers.
     */
    fun getRegisteredHandlers(): List<SchemeHandler> = handlers.toList()

    // ========================================================================
    // Interceptors
    // ========================================================================

    /**
     * Add a routing interceptor.
     *
     * @return this for chaining
     */
    fun addInterceptor(interceptor: SchemeInterceptor): SchemeRouter {
        // Interceptors run in the order they were added. Adding the same one twice makes it run
        // twice.
        interceptors.add(interceptor)
        return this
    }

    /**
     * Remove an interceptor.
     *
     * @return this for chaining
     */
    fun removeInterceptor(interceptor: SchemeInterceptor): SchemeRouter {
        interceptors.remove(interceptor)
        return this
    }

    // ========================================================================
    // Configuration
    // ========================================================================

    /**
     * Set supported schemes for validation.
     *
     * Unsupported schemes will return [SchemeResult.Error] immediately.
     *
     * @return this for chaining
     */
    fun setSupportedSchemes(vararg schemes: String): SchemeRouter {
        // An empty set disables the scheme check, so every scheme is accepted. Otherwise
        // uri.scheme must match an entry exactly.
        supportedSchemes.clear()
        supportedSchemes.addAll(schemes)
        return this
    }

    /**
     * Set default handler for unmatched URIs.
     *
     * If no handler matches, this handler is called.
     *
     * @return this for chaining
     */
    fun setDefaultHandler(handler: SchemeHandler?): SchemeRouter {
        this.defaultHandler = handler
        return this
    }

    // ========================================================================
    // Routing
    // ========================================================================

    /**
     * Route a URI synchronously.
     *
     * @param context Android context
     * @param uriString URI to route
     * @return [SchemeResult] indicating success, failure, or not found
     */
    fun route(context: Context, uriString: String): SchemeResult {
        // A string that fails to parse returns before the scheme check, the interceptors or any
        // handler run.
        val uri = SchemeUri.parse(uriString)
            ?: return SchemeResult.error(
                SchemeResult.ERROR_INVALID_PARAMS,
                "Invalid URI: $uriString"
            )
        return route(context, uri)
    }

    /**
     * Route an Android [Uri].
     */
    fun route(context: Context, androidUri: Uri): SchemeResult {
        val schemeUri = SchemeUri.parse(androidUri)
            ?: return SchemeResult.error(
                SchemeResult.ERROR_INVALID_PARAMS,
                "Invalid URI: $androidUri"
            )
        return route(context, schemeUri)
    }

    /**
     * Route a parsed [SchemeUri].
     */
    fun route(context: Context, uri: SchemeUri): SchemeResult {
        // Check supported schemes
        if (supportedSchemes.isNotEmpty() && uri.scheme !in supportedSchemes) {
            return SchemeResult.error(
                SchemeResult.ERROR_INVALID_PARAMS,
                "Unsupported scheme: ${uri.scheme}"
            )
        }

        // Run interceptors
        for (interceptor in interceptors) {
            // The first non-null result from intercept is returned at once. Later interceptors,
            // the handler and every onResult are skipped. An exception thrown by intercept is not
            // caught here.
            interceptor.intercept(uri)?.let { return it }
        }

        // Find handler
        val handler = findHandler(uri) ?: defaultHandler
        // The default handler is used without asking its canHandle. NotFound is returned only when
        // no handler matches and no default is set.
        if (handler == null) {
            return SchemeResult.notFound(uri)
        }

        // The try block also covers onResult. An exception from a post-processor turns the
        // handler's result into ERROR_INTERNAL.
        return try {
            val result = handler.handle(context, uri)

            // Run post-processors
            for (interceptor in interceptors) {
                // The return value of onResult is ignored, so interceptors observe the result but
                // cannot replace it.
                interceptor.onResult(uri, result)
            }

            result
        } catch (e: Exception) {
            SchemeResult.error(
                SchemeResult.ERROR_INTERNAL,
                "Handler threw exception: ${e.message}",
                e
            )
        }
    }

    /**
     * Route from Activity Intent.
     *
     * Uses the intent's data URI.
     */
    fun route(context: Context, intent: Intent): SchemeResult {
        // An Intent without data gives ERROR_INVALID_PARAMS and never reaches the interceptors.
        val uri = intent.data ?: return SchemeResult.error(
            SchemeResult.ERROR_INVALID_PARAMS,
            "Intent has no data URI"
        )
        return route(context, uri)
    }

    /**
     * Check if a URI can be handled.
     */
    fun canHandle(uriString: String): Boolean {
        val uri = SchemeUri.parse(uriString) ?: return false
        return canHandle(uri)
    }

    /**
     * Check if a parsed URI can be handled.
     */
    fun canHandle(uri: SchemeUri): Boolean {
        // Check scheme support
        if (supportedSchemes.isNotEmpty() && uri.scheme !in supportedSchemes) {
            return false
        }
        // Check handlers
        if (handlers.any { it.canHandle(uri) }) {
            // Interceptors are not consulted, so true here does not mean route will reach a
            // handler.
            return true
        }
        // Check default handler
        return defaultHandler != null
    }

    // ========================================================================
    // Async Routing
    // ========================================================================

    /**
     * Route a URI asynchronously.
     *
     * @param context Android context
     * @param uriString URI to route
     * @param callback Callback with [SchemeResult]
     */
    fun routeAsync(
        context: Context,
        uriString: String,
        callback: (SchemeResult) -> Unit
    ) {
        val uri = SchemeUri.parse(uriString)
        if (uri == null) {
            callback(
                SchemeResult.error(
                    SchemeResult.ERROR_INVALID_PARAMS,
                    "Invalid URI: $uriString"
                )
            )
            return
        }
        // A parse failure is reported through the callback, on the caller's thread, before routing
        // starts.
        routeAsync(context, uri, callback)
    }

    /**
     * Route a parsed [SchemeUri] asynchronously.
     */
    fun routeAsync(
        context: Context,
        uri: SchemeUri,
        callback: (SchemeResult) -> Unit
    ) {
        // Check supported schemes
        if (supportedSchemes.isNotEmpty() && uri.scheme !in supportedSchemes) {
            callback(
                SchemeResult.error(
                    SchemeResult.ERROR_INVALID_PARAMS,
                    "Unsupported scheme: ${uri.scheme}"
                )
            )
            return
        }

        // Run interceptors
        for (interceptor in interceptors) {
            interceptor.intercept(uri)?.let {
                callback(it)
                return
            }
        }

        // Find handler
        val handler = findHandler(uri) ?: defaultHandler
        if (handler == null) {
            callback(SchemeResult.notFound(uri))
            return
        }

        // Execute async
        var delivered = false
        try {
            // The catch only sees exceptions thrown synchronously by handleAsync. Failures raised
            // later, inside the handler's own work, are not caught. The thread that invokes the
            // callback is the one the handler chooses.
            handler.handleAsync(context, uri) { result ->
                // Run post-processors
                for (interceptor in interceptors) {
                    interceptor.onResult(uri, result)
                }
                delivered = true
                callback(result)
            }
        } catch (e: Exception) {
            if (delivered) throw e
            callback(
                SchemeResult.error(
                    SchemeResult.ERROR_INTERNAL,
                    "Handler threw exception: ${e.message}",
                    e
                )
            )
        }
    }

    // ========================================================================
    // Internal
    // ========================================================================

    private fun findHandler(uri: SchemeUri): SchemeHandler? =
        handlers.firstOrNull { it.canHandle(uri) }
}
