package com.lorviro.native_collator;

import android.util.Log;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class NativeCollatorPlugin implements FlutterPlugin {
	private static final String TAG = "NativeCollatorPlugin";
	private static boolean libraryLoaded = false;

	// Static initializer - executed once when class is first loaded
	static {
		try {
			System.loadLibrary("native_collator");
			libraryLoaded = true;
			Log.i(TAG, "Native library loaded successfully");
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "Failed to load native library", e);
			libraryLoaded = false;
		}
	}

	/**
	 * Check if the native library is loaded
	 * @return true if native library is available, false otherwise
	 */
	public static boolean isNativeLibraryLoaded() {
		return libraryLoaded;
	}

	@Override
	public void onAttachedToEngine(FlutterPluginBinding binding) {
		// Attaching only logs the library state and registers nothing with the engine.
		if (libraryLoaded) {
			Log.i(TAG, "Plugin attached with native library ready");
		} else {
			Log.w(TAG, "Plugin attached but native library not available");
		}
	}

	@Override
	public void onDetachedFromEngine(FlutterPluginBinding binding) {
		// No cleanup needed
	}

}
