/*
 * Declares the JNA binding to the native welverio_player library: each method is matched by name
 * to an exported native function, and the rest of the program reaches them through the lazily
 * created INSTANCE. Fallible calls take a UniffiRustCallStatus as their last argument, which the
 * native side fills in so the caller can detect an error after the call returns. Values cross as
 * JVM primitives, opaque Pointers, or RustBuffer structs passed by value. The declarations fall
 * into groups: buffer management, polling of native futures by result type, the player object and
 * its methods, two observer callback interfaces, two free functions, and argument-free version and
 * checksum probes. INSTANCE must be initialised before any call, and its initializer runs those
 * probes and installs both callback tables before handing the library out.
 */
package com.welverio.dlplayer

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * Extending JNA's Library lets Native.load build a proxy for this interface, and the proxy
 * forwards each call to the native function with the same name, so renaming or retyping a method
 * here breaks the lookup or the argument layout of its symbol.
 */
internal interface UniffiLib : Library {
    /**
     * Holds the two process-wide singletons; both use Kotlin's default synchronized lazy, so the
     * first thread to touch one runs its initializer once and other threads wait for that result.
     */
    companion object {
        // Loads the native library, verifies its contract version and checksums, and registers the callback vtables
        internal val INSTANCE: UniffiLib by lazy {
            // findLibraryName turns the component name into the name JNA loads. If loading or any
            // later step throws, lazy stores nothing, so INSTANCE stays uninitialised and the next
            // access runs the whole sequence again.
            val lib = Native.load(findLibraryName(componentName = "welverio_player"), UniffiLib::class.java)
            // Runs right after loading and before anything else touches the library, so a library
            // built against a different contract is rejected before any player or callback call
            // can pass it arguments.
            uniffiCheckContractApiVersion(lib)
            // Runs before registration, so a checksum failure stops initialisation while no
            // callback table has yet been handed to native code.
            uniffiCheckApiChecksums(lib)
            // Registering inside the initializer means any code holding INSTANCE can already pass
            // observer objects to subscribe. register receives lib directly because INSTANCE is
            // still being built, and reading INSTANCE here would re-enter its own initializer on
            // the same thread.
            uniffiCallbackInterfaceObserver.register(lib)
            // Installs the StateMachineObserver callback table the same way, again through lib
            // rather than INSTANCE.
            uniffiCallbackInterfaceStateMachineObserver.register(lib)
            // Only reached when loading, both checks and both registrations succeeded, so a stored
            // INSTANCE always belongs to a library that passed them.
            lib
        }
        
        // The Cleaner for the whole library
        internal val CLEANER: UniffiCleaner by lazy {
            // Created separately from INSTANCE, so obtaining the cleaner does not by itself load
            // the native library.
            UniffiCleaner.create()
        }
    }

    /**
     * Asks native code for a new buffer of size bytes, given as a Long. As with every call that
     * takes uniffi_out_err, the result is only usable after the status has been checked for
     * success.
     */
    fun ffi_welverio_player_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Copies the foreign bytes into a native-owned buffer. The ForeignBytes struct is passed by
     * value, and the returned RustBuffer must eventually go back through rustbuffer_free.
     */
    fun ffi_welverio_player_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Releases a buffer that native code owns. Each buffer is freed exactly once, and not at all
     * if ownership was already passed back to native code as a call argument.
     */
    fun ffi_welverio_player_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Grows buf by at least additional bytes and returns the resulting buffer by value; because
     * the data may move, the caller continues with the returned struct and drops the one it passed
     * in.
     */
    fun ffi_welverio_player_rustbuffer_reserve(`buf`: RustBuffer.ByValue, `additional`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The future functions come in one set of poll, cancel, free and complete per result type.
     * poll takes the continuation callback and callbackData, an opaque Long handed back to that
     * callback so the waiting side can be found again; it is repeated until the callback reports
     * that the future is ready.
     */
    fun ffi_welverio_player_rust_future_poll_u8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    /**
     * cancel asks the future to stop early; the handle still has to be released with the matching
     * free afterwards.
     */
    fun ffi_welverio_player_rust_future_cancel_u8(`handle`: Long): Unit

    /**
     * free comes last, after complete or cancel, and the handle must not be passed to any function
     * again.
     */
    fun ffi_welverio_player_rust_future_free_u8(`handle`: Long): Unit

    /**
     * complete reads the result once the future is ready. An unsigned u8 arrives in a signed JVM
     * Byte, so 200 reads as -56 until it is masked with 0xFF.
     */
    fun ffi_welverio_player_rust_future_complete_u8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    fun ffi_welverio_player_rust_future_poll_i8(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_i8(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_i8(`handle`: Long): Unit

    /**
     * The signed i8 variant uses the same Byte type, so only the caller's conversion tells the two
     * apart.
     */
    fun ffi_welverio_player_rust_future_complete_i8(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Byte

    fun ffi_welverio_player_rust_future_poll_u16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_u16(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_u16(`handle`: Long): Unit

    /**
     * u16 uses Short the same way: 40000 arrives as -25536 and needs masking with 0xFFFF to
     * recover it.
     */
    fun ffi_welverio_player_rust_future_complete_u16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    fun ffi_welverio_player_rust_future_poll_i16(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_i16(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_i16(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_complete_i16(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Short

    fun ffi_welverio_player_rust_future_poll_u32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_u32(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_u32(`handle`: Long): Unit

    /**
     * u32 values above Int.MAX_VALUE arrive negative; for example 3000000000 reads as -1294967296
     * until it is converted with toUInt or masked into a Long.
     */
    fun ffi_welverio_player_rust_future_complete_u32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    fun ffi_welverio_player_rust_future_poll_i32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_i32(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_i32(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_complete_i32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Int

    fun ffi_welverio_player_rust_future_poll_u64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_u64(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_u64(`handle`: Long): Unit

    /**
     * u64 shares Long with i64, so any value of 2^63 or more appears negative on this side.
     */
    fun ffi_welverio_player_rust_future_complete_u64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    fun ffi_welverio_player_rust_future_poll_i64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_i64(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_i64(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_complete_i64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Long

    fun ffi_welverio_player_rust_future_poll_f32(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_f32(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_f32(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_complete_f32(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Float

    fun ffi_welverio_player_rust_future_poll_f64(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_f64(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_f64(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_complete_f64(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Double

    fun ffi_welverio_player_rust_future_poll_pointer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_pointer(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_pointer(`handle`: Long): Unit

    /**
     * The pointer variant yields an opaque handle to a native object instead of a plain value.
     */
    fun ffi_welverio_player_rust_future_complete_pointer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Pointer

    fun ffi_welverio_player_rust_future_poll_rust_buffer(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_rust_buffer(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_rust_buffer(`handle`: Long): Unit

    /**
     * The buffer variant hands back a serialized RustBuffer that the caller then owns and must
     * free.
     */
    fun ffi_welverio_player_rust_future_complete_rust_buffer(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun ffi_welverio_player_rust_future_poll_void(`handle`: Long, `callback`: UniffiRustFutureContinuationCallback, `callbackData`: Long): Unit

    fun ffi_welverio_player_rust_future_cancel_void(`handle`: Long): Unit

    fun ffi_welverio_player_rust_future_free_void(`handle`: Long): Unit

    /**
     * The void variant returns nothing, but the status argument still reports whether the future
     * failed.
     */
    fun ffi_welverio_player_rust_future_complete_void(`handle`: Long, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Player handles are opaque Pointers. clone returns another handle to the same native object,
     * and each handle obtained this way needs its own matching free.
     */
    fun uniffi_welverio_player_fn_clone_dotlottieplayer(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer

    /**
     * Once a handle has been freed it must not be passed to any other call.
     */
    fun uniffi_welverio_player_fn_free_dotlottieplayer(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Builds a player from a configuration serialized into a RustBuffer and returns its handle;
     * the status must show success before the pointer is used.
     */
    fun uniffi_welverio_player_fn_constructor_dotlottieplayer_new(`config`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer

    /**
     * Results that are not primitives, such as this identifier, come back serialized in a
     * RustBuffer that the caller has to decode and then free.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_active_animation_id(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_method_dotlottieplayer_active_theme_id(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_method_dotlottieplayer_animation_size(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_len(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * Returns an address as a plain Long rather than a JNA Pointer, so turning it into readable
     * memory is left to the caller.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_buffer_ptr(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Long

    /**
     * Returns Unit, so failure can only be detected through the status argument.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_clear(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_dotlottieplayer_config(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Frame and duration queries return a bare Float; no serialization or freeing is involved.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_current_frame(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Float

    fun uniffi_welverio_player_fn_method_dotlottieplayer_duration(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Float

    fun uniffi_welverio_player_fn_method_dotlottieplayer_get_layer_bounds(`ptr`: Pointer, `layerName`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Boolean results cross as a Byte, with 0 for false and 1 for true.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_complete(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_loaded(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_paused(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_playing(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_is_stopped(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * The load calls pair a serialized source argument with target width and height as Ints and
     * report the outcome as a Byte flag.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation(`ptr`: Pointer, `animationId`: RustBuffer.ByValue, `width`: Int, `height`: Int, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_data(`ptr`: Pointer, `animationData`: RustBuffer.ByValue, `width`: Int, `height`: Int, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_animation_path(`ptr`: Pointer, `path`: RustBuffer.ByValue, `width`: Int, `height`: Int, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_welverio_data(`ptr`: Pointer, `data`: RustBuffer.ByValue, `width`: Int, `height`: Int, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * State machine loading takes only the serialized identifier or definition, with no size
     * arguments.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine(`ptr`: Pointer, `stateMachineId`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_load_state_machine_data(`ptr`: Pointer, `stateMachineData`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * The loop count crosses as a plain Int.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_loop_count(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_method_dotlottieplayer_manifest_string(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_method_dotlottieplayer_markers(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_method_dotlottieplayer_pause(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_play(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * Event posts return an Int rather than a Byte flag; here the Byte argument carries a boolean
     * as 0 or 1.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_bool_event(`ptr`: Pointer, `value`: Byte, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_event(`ptr`: Pointer, `event`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_numeric_event(`ptr`: Pointer, `value`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    /**
     * Pointer events pass both coordinates as Floats and, like the other posts, return an Int.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_down_event(`ptr`: Pointer, `x`: Float, `y`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_enter_event(`ptr`: Pointer, `x`: Float, `y`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_exit_event(`ptr`: Pointer, `x`: Float, `y`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_move_event(`ptr`: Pointer, `x`: Float, `y`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_pointer_up_event(`ptr`: Pointer, `x`: Float, `y`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_set_numeric_context(`ptr`: Pointer, `name`: RustBuffer.ByValue, `value`: Float, uniffi_out_err: UniffiRustCallStatus): Int

    fun uniffi_welverio_player_fn_method_dotlottieplayer_post_string_event(`ptr`: Pointer, `event`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Int

    /**
     * render reports its outcome as a Byte flag.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_render(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * Returns a Float frame value, unlike the Byte-returning calls around it, which are flags.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_request_frame(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Float

    fun uniffi_welverio_player_fn_method_dotlottieplayer_reset_theme(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * Width and height are passed as Ints; the outcome comes back as a Byte flag.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_resize(`ptr`: Pointer, `width`: Int, `height`: Int, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_seek(`ptr`: Pointer, `frame`: Float, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_segment_duration(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Float

    /**
     * Returns Unit, so apart from the status it gives no signal about the new configuration.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_config(`ptr`: Pointer, `config`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_frame(`ptr`: Pointer, `frame`: Float, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_slots(`ptr`: Pointer, `slots`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * Context setters take a serialized name plus the value in its crossing form: a Byte for a
     * boolean, a Float for a number, or a second RustBuffer for text.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_boolean_context(`ptr`: Pointer, `name`: RustBuffer.ByValue, `value`: Byte, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_numeric_context(`ptr`: Pointer, `name`: RustBuffer.ByValue, `value`: Float, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_state_machine_string_context(`ptr`: Pointer, `name`: RustBuffer.ByValue, `value`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_theme(`ptr`: Pointer, `themeId`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_theme_data(`ptr`: Pointer, `themeData`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Byte

    /**
     * Viewport position and size are all passed as Ints.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_set_viewport(`ptr`: Pointer, `x`: Int, `y`: Int, `width`: Int, `height`: Int, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_start_state_machine(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_framework_setup(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * The observer argument is an opaque handle. state_machine_subscribe and
     * state_machine_unsubscribe report a Byte flag, whereas subscribe and unsubscribe below return
     * Unit.
     */
    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_subscribe(`ptr`: Pointer, `observer`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_state_machine_unsubscribe(`ptr`: Pointer, `observer`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_stop(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_stop_state_machine(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte

    fun uniffi_welverio_player_fn_method_dotlottieplayer_subscribe(`ptr`: Pointer, `observer`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_dotlottieplayer_total_frames(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Float

    fun uniffi_welverio_player_fn_method_dotlottieplayer_unsubscribe(`ptr`: Pointer, `observer`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Observer objects have their own clone and free pair and follow the same one-free-per-handle
     * rule as the player.
     */
    fun uniffi_welverio_player_fn_clone_observer(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer

    fun uniffi_welverio_player_fn_free_observer(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Receives the struct of callback function pointers that native code uses to reach Kotlin
     * implementations of Observer.
     */
    fun uniffi_welverio_player_fn_init_callback_vtable_observer(`vtable`: UniffiVTableCallbackInterfaceObserver): Unit

    /**
     * These functions invoke an observer's methods through its handle; event data travels as extra
     * arguments, such as a Float frame or an Int loop count.
     */
    fun uniffi_welverio_player_fn_method_observer_on_load(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_load_error(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_play(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_pause(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_stop(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_frame(`ptr`: Pointer, `frame`: Float, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_render(`ptr`: Pointer, `frame`: Float, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_loop(`ptr`: Pointer, `loopCount`: Int, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_observer_on_complete(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * State machine observers repeat the clone, free and vtable pattern of the plain observer.
     */
    fun uniffi_welverio_player_fn_clone_statemachineobserver(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer

    fun uniffi_welverio_player_fn_free_statemachineobserver(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_init_callback_vtable_statemachineobserver(`vtable`: UniffiVTableCallbackInterfaceStateMachineObserver): Unit

    /**
     * State names arrive as serialized RustBuffers; on_transition carries both the previous state
     * and the new one.
     */
    fun uniffi_welverio_player_fn_method_statemachineobserver_on_transition(`ptr`: Pointer, `previousState`: RustBuffer.ByValue, `newState`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_state_entered(`ptr`: Pointer, `state`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    fun uniffi_welverio_player_fn_method_statemachineobserver_on_state_exit(`ptr`: Pointer, `state`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Unit

    /**
     * Free functions take no handle, only the status, and return their result serialized in a
     * RustBuffer.
     */
    fun uniffi_welverio_player_fn_func_create_default_config(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    fun uniffi_welverio_player_fn_func_create_default_layout(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue

    /**
     * Takes no status argument and returns an Int, so it can be called on a freshly loaded library
     * before any other function.
     */
    fun ffi_welverio_player_uniffi_contract_version(): Int

    /**
     * Each checksum probe takes no arguments and returns a Short. Every constructor, method and
     * free function declared above has exactly one; clone, free, buffer and future functions have
     * none.
     */
    fun uniffi_welverio_player_checksum_constructor_dotlottieplayer_new(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_active_animation_id(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_active_theme_id(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_animation_size(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_buffer_len(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_buffer_ptr(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_clear(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_config(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_current_frame(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_duration(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_get_layer_bounds(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_complete(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_loaded(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_paused(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_playing(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_is_stopped(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation_data(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_animation_path(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_welverio_data(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_state_machine(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_load_state_machine_data(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_loop_count(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_manifest(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_manifest_string(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_markers(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_pause(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_play(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_bool_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_numeric_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_pointer_down_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_pointer_enter_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_pointer_exit_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_pointer_move_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_pointer_up_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_set_numeric_context(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_post_string_event(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_render(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_request_frame(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_reset_theme(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_resize(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_seek(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_segment_duration(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_config(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_frame(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_slots(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_state_machine_boolean_context(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_state_machine_numeric_context(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_state_machine_string_context(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_theme(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_theme_data(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_set_viewport(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_start_state_machine(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_framework_setup(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_subscribe(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_state_machine_unsubscribe(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_stop(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_stop_state_machine(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_subscribe(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_total_frames(): Short

    fun uniffi_welverio_player_checksum_method_dotlottieplayer_unsubscribe(): Short

    fun uniffi_welverio_player_checksum_func_create_default_config(): Short

    fun uniffi_welverio_player_checksum_func_create_default_layout(): Short

    /**
     * The callback interface methods have probes too, listed in alphabetical order rather than in
     * the order their call functions are declared.
     */
    fun uniffi_welverio_player_checksum_method_observer_on_complete(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_frame(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_load(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_load_error(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_loop(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_pause(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_play(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_render(): Short

    fun uniffi_welverio_player_checksum_method_observer_on_stop(): Short

    /**
     * The three state machine observer probes also follow alphabetical order, ending with
     * on_transition.
     */
    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_state_entered(): Short

    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_state_exit(): Short

    fun uniffi_welverio_player_checksum_method_statemachineobserver_on_transition(): Short
}
