/*
 * Adds one instance of each listed plugin class to the engine's plugin registry, in the order
 * written, so that order is also the order in which the plugins are added. Each construction and
 * add sits in its own try block: an exception from a plugin's constructor or from its add call is
 * logged and the next plugin is still tried.
 */
package io.flutter.plugins;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import io.flutter.Log;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The plugin registrant that the Flutter tool generates from the Dart side's plugins (not in the repository),
 * written out here for the app's own FlutterPlugin classes. FlutterEngine calls registerWith by reflection when it
 * is created; a plugin that fails to register is logged and the others still register.
 */
@Keep
public final class GeneratedPluginRegistrant {
  /**
   * Every registration failure is logged under this tag.
   */
  private static final String TAG = "GeneratedPluginRegistrant";
  /**
   * Nothing is returned, and a plugin that threw is not retried here.
   */
  public static void registerWith(@NonNull FlutterEngine flutterEngine) {
    // Only Exception is caught, so a thrown Error, for example a class that cannot be loaded,
    // leaves this method and skips every plugin after it.
    try {
      flutterEngine.getPlugins().add(new unnamed.TrimBasePlugin());
    } catch (Exception e) {
      // The message names the Dart plugin package first and then the class, and the exception is
      // passed along for its stack trace.
      Log.e(TAG, "Error registering plugin trim_base_plugin, unnamed.TrimBasePlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.DownloadPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_native_download, unnamed.DownloadPlugin", e);
    }
    try {
      // One Dart package can provide several classes: this class and TrimCommonPlugin below are
      // both logged under trim_common_plugin.
      flutterEngine.getPlugins().add(new unnamed.LogFlutterPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_common_plugin, unnamed.LogFlutterPlugin", e);
    }
    try {
      // Classes outside the unnamed package are written with their full package path.
      flutterEngine.getPlugins().add(new com.lorviro.app.plugin.GlobalEventBusPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin global_event_bus, com.lorviro.app.plugin.GlobalEventBusPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.TrimCastPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_cast_plugin, unnamed.TrimCastPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.MusicPlayPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_music_plugin, unnamed.MusicPlayPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.P2PConnectPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin p2p_connect, unnamed.P2PConnectPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new com.lorviro.native_collator.NativeCollatorPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin native_collator, com.lorviro.native_collator.NativeCollatorPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.FlutterSskitPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin flutter_sskit, unnamed.FlutterSskitPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.QrPlusPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin qr_code_scanner_plus, unnamed.QrPlusPlugin", e);
    }
    try {
      // This class and PlaybackCoordinatorPlugin are both logged under trim_media_plugin, so the
      // class name tells their failures apart.
      flutterEngine.getPlugins().add(new unnamed.FlutterMessagePlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_media_plugin, unnamed.FlutterMessagePlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.TrimCommonPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_common_plugin, unnamed.TrimCommonPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.TrimRemoteConfigPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_remote_config, unnamed.TrimRemoteConfigPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.PlaybackCoordinatorPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin trim_media_plugin, unnamed.PlaybackCoordinatorPlugin", e);
    }
    try {
      flutterEngine.getPlugins().add(new unnamed.NetworkInfoPlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin network_info_plus, unnamed.NetworkInfoPlugin", e);
    }
    try {
      // This class is added last, after every plugin above it.
      flutterEngine.getPlugins().add(new unnamed.DiskSpacePlugin());
    } catch (Exception e) {
      Log.e(TAG, "Error registering plugin disk_space, unnamed.DiskSpacePlugin", e);
    }
  }
}
