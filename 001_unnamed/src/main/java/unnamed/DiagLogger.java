/*
 * Builds diagnostic JSON records for an audio playback service and queues each one for writing on
 * a single background thread. writeEvent stamps every record with wall-clock and elapsed time, a
 * per-process session id, a rising sequence number, pid and thread, then hands it with the
 * application context to an hV0 task on writeExecutor. That executor's one thread runs those tasks
 * one at a time in submission order. collectDeviceInfo gathers power, network and process state,
 * and buildJson and putSafe let callers assemble objects without handling JSONException.
 * rotateLogFiles shifts numbered .jsonl files up by one slot.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import com.ryanheise.audioservice.AudioService;

import java.io.File;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiagLogger {
   public static boolean debugEnabled;
   /**
    * Fixed once the class loads: start-time millis and pid joined by an underscore, for example
    * 12345_678 for time 12345 and pid 678, so records from different process runs can be told
    * apart.
    */
   public static final String SESSION_ID = System.currentTimeMillis() + "_" + android.os.Process.myPid();
   /**
    * Shared across threads; incrementAndGet in writeEvent gives the first record 1 and each later
    * record the next value.
    */
   public static final AtomicLong sequenceCounter = new AtomicLong();
   /**
    * One worker thread, created through gV0, runs the queued write tasks one after another.
    */
   public static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor(new gV0());

   /**
    * Reads the arguments as alternating key, value pairs. Keys go through String.valueOf, so a
    * null key becomes "null", and a trailing key with no value is dropped: buildJson("a", 1, "b")
    * stores only a=1. A repeated key keeps its last value because put replaces.
    */
   public static JSONObject buildJson(Object... values) {
      JSONObject json = new JSONObject();
      int keyIndex = 0;

      while(true) {
         int valueIndex = keyIndex + 1;
         // The loop ends as soon as no value follows the current key, which also covers an empty
         // argument list.
         if (valueIndex >= values.length) {
            return json;
         }

         String key = String.valueOf(values[keyIndex]);
         putSafe(json, key, values[valueIndex]);
         keyIndex = valueIndex + 1;
      }
   }

   /**
    * Returns the app-op mode for this uid and package as an Integer. It returns JSONObject.NULL
    * when op is null, "manager_none" without an AppOpsManager, or "error_" plus the exception's
    * simple name when the check throws a RuntimeException, e.g. "error_SecurityException".
    */
   public static Object checkAppOp(Context context, String op) {
      if (op == null) {
         return JSONObject.NULL;
      } else {
         try {
            AppOpsManager appOps = (AppOpsManager)context.getSystemService("appops");
            if (appOps == null) {
               return "manager_none";
            }

            int uid = android.os.Process.myUid();
            String packageName = context.getPackageName();
            // unsafeCheckOpNoThrow exists only from API 29; earlier levels must use
            // checkOpNoThrow.
            if (Build.VERSION.SDK_INT >= 29) {
               return appOps.unsafeCheckOpNoThrow(op, uid, packageName);
            } else {
               return appOps.checkOpNoThrow(op, uid, packageName);
            }
         } catch (RuntimeException e) {
            StringBuilder message = new StringBuilder();
            message.append("error_");
            message.append(e.getClass().getSimpleName());
            return message.toString();
         }
      }
   }

   /**
    * Returns a snapshot with manufacturer, model and sdk plus nested power, network and process
    * objects. Power and network record available=false when their system service is missing.
    * Fields tied to newer APIs are added only on SDK levels that have them, so those keys are
    * absent rather than false on older devices.
    */
   public static JSONObject collectDeviceInfo(Context context) {
      JSONObject info = new JSONObject();
      putSafe(info, "manufacturer", Build.MANUFACTURER);
      putSafe(info, "model", Build.MODEL);
      int sdk = Build.VERSION.SDK_INT;
      putSafe(info, "sdk", sdk);
      JSONObject power = new JSONObject();
      PowerManager powerManager = (PowerManager)context.getSystemService("power");
      if (powerManager != null) {
         putSafe(power, "available", Boolean.TRUE);
         putSafe(power, "interactive", powerManager.isInteractive());
         putSafe(power, "powerSaveMode", powerManager.isPowerSaveMode());
         putSafe(power, "deviceIdleMode", powerManager.isDeviceIdleMode());
         String packageName = context.getPackageName();
         putSafe(power, "ignoringBatteryOptimizations", powerManager.isIgnoringBatteryOptimizations(packageName));
      } else {
         putSafe(power, "available", Boolean.FALSE);
      }

      putSafe(info, "power", power);
      JSONObject network = new JSONObject();
      ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService("connectivity");
      if (connectivity != null) {
         putSafe(network, "available", Boolean.TRUE);
         putSafe(network, "activeNetworkMetered", connectivity.isActiveNetworkMetered());
         putSafe(network, "restrictBackgroundStatus", connectivity.getRestrictBackgroundStatus());
         // The deprecated NetworkInfo view is stored under the legacy* keys next to the
         // capabilities-based view below; when there is no active NetworkInfo, legacyInfo="none"
         // is written instead.
         NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
         if (networkInfo != null) {
            putSafe(network, "legacyType", networkInfo.getTypeName());
            putSafe(network, "legacySubtype", networkInfo.getSubtypeName());
            putSafe(network, "legacyState", String.valueOf(networkInfo.getState()));
            putSafe(network, "legacyDetailedState", String.valueOf(networkInfo.getDetailedState()));
            putSafe(network, "legacyConnected", networkInfo.isConnected());
            putSafe(network, "legacyAvailable", networkInfo.isAvailable());
         } else {
            putSafe(network, "legacyInfo", "none");
         }

         // With no active network, activeNetwork is stored as JSON null and both the capabilities
         // and link-property sections are skipped.
         Network activeNetwork = connectivity.getActiveNetwork();
         String activeNetworkName;
         if (activeNetwork != null) {
            activeNetworkName = activeNetwork.toString();
         } else {
            activeNetworkName = null;
         }

         putSafe(network, "activeNetwork", activeNetworkName);
         if (activeNetwork != null) {
            NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(activeNetwork);
            if (capabilities != null) {
               putSafe(network, "internet", capabilities.hasCapability(12));
               putSafe(network, "validated", capabilities.hasCapability(16));
               putSafe(network, "notRestricted", capabilities.hasCapability(13));
               // notSuspended and foreground are queried only from SDK 28.
               if (sdk >= 28) {
                  putSafe(network, "notSuspended", capabilities.hasCapability(21));
                  putSafe(network, "foreground", capabilities.hasCapability(19));
               }

               putSafe(network, "transportWifi", capabilities.hasTransport(1));
               putSafe(network, "transportCellular", capabilities.hasTransport(0));
               putSafe(network, "transportEthernet", capabilities.hasTransport(3));
               putSafe(network, "transportVpn", capabilities.hasTransport(4));
               putSafe(network, "downstreamKbps", capabilities.getLinkDownstreamBandwidthKbps());
               putSafe(network, "upstreamKbps", capabilities.getLinkUpstreamBandwidthKbps());
            } else {
               putSafe(network, "capabilities", "none");
            }

            LinkProperties linkProperties = connectivity.getLinkProperties(activeNetwork);
            if (linkProperties != null) {
               putSafe(network, "interface", linkProperties.getInterfaceName());
               JSONArray dnsServers = new JSONArray();

               // Each DNS server is stored as its textual host address; with no servers an empty
               // array is still written.
               for (InetAddress address : linkProperties.getDnsServers()) {
                  dnsServers.put(address.getHostAddress());
               }

               putSafe(network, "dnsServers", dnsServers);
               // Private DNS details exist only from API 28.
               if (Build.VERSION.SDK_INT >= 28) {
                  putSafe(network, "privateDnsActive", linkProperties.isPrivateDnsActive());
                  putSafe(network, "privateDnsServerName", linkProperties.getPrivateDnsServerName());
               }
            }
         }
      } else {
         putSafe(network, "available", Boolean.FALSE);
      }

      putSafe(info, "network", network);
      JSONObject process = new JSONObject();
      // getMyMemoryState fills this object for the calling process, so the four fields below need
      // no ActivityManager instance.
      ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
      ActivityManager.getMyMemoryState(processInfo);
      putSafe(process, "importance", processInfo.importance);
      putSafe(process, "importanceReasonCode", processInfo.importanceReasonCode);
      putSafe(process, "lru", processInfo.lru);
      putSafe(process, "lastTrimLevel", processInfo.lastTrimLevel);
      ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
      // Requires both an ActivityManager and API 28; otherwise the key is left out.
      if (activityManager != null && Build.VERSION.SDK_INT >= 28) {
         putSafe(process, "backgroundRestricted", activityManager.isBackgroundRestricted());
      }

      // A RuntimeException from the standby-bucket lookup is recorded under appStandbyBucketError
      // instead of aborting the whole snapshot.
      if (Build.VERSION.SDK_INT >= 28) {
         try {
            UsageStatsManager usageStats = (UsageStatsManager)context.getSystemService("usagestats");
            if (usageStats != null) {
               putSafe(process, "appStandbyBucket", usageStats.getAppStandbyBucket());
            }
         } catch (RuntimeException e) {
            putSafe(process, "appStandbyBucketError", e.getClass().getSimpleName());
         }
      }

      // On SDK levels without the op, null is passed, checkAppOp returns JSONObject.NULL, and the
      // key is still written with a null value.
      String backgroundOp;
      if (Build.VERSION.SDK_INT >= 26) {
         backgroundOp = "android:run_any_in_background";
      } else {
         backgroundOp = null;
      }

      putSafe(process, "runAnyInBackgroundAppOp", checkAppOp(context, backgroundOp));
      String foregroundOp;
      if (Build.VERSION.SDK_INT >= 28) {
         foregroundOp = "android:start_foreground";
      } else {
         foregroundOp = null;
      }

      putSafe(process, "startForegroundAppOp", checkAppOp(context, foregroundOp));
      putSafe(info, "process", process);
      return info;
   }

   // Logs only when the app is debuggable.
   public static void logDebug(Context context, String message, Exception error) {
      if ((context.getApplicationInfo().flags & 2) != 0) {
         // A non-null error is passed to Log.d so its stack trace is printed with the message.
         if (error == null) {
            Log.d("MusicPlaybackServiceDiag", message);
         } else {
            Log.d("MusicPlaybackServiceDiag", message, error);
         }

      }
   }

   /**
    * Maps Java null to JSONObject.NULL so the key is stored rather than removed. A JSONException,
    * for example from a NaN or infinite double, is swallowed and the key is left unset.
    */
   public static void putSafe(JSONObject json, String key, Object value) {
      try {
         Object stored;
         if (value == null) {
            stored = JSONObject.NULL;
         } else {
            stored = value;
         }

         json.put(key, stored);
      } catch (JSONException e) {
      }

   }

   /**
    * Shifts the numbered files up by one, working from the top so nothing is overwritten before it
    * moves. Slot 3 is deleted, then 2 becomes 3, 1 becomes 2 and 0 becomes 1, leaving slot 0 free,
    * so the contents of slot 3 are discarded. Failures are only logged, and the loop continues.
    */
   public static void rotateLogFiles(Context context, File directory) {
      for (int index = 3; index >= 1; index--) {
         File target = new File(directory, "music_playback_service_diag_" + index + ".jsonl");
         File source = new File(directory, "music_playback_service_diag_" + (index - 1) + ".jsonl");
         // Deleting the target first makes room, since renameTo may fail onto an existing file.
         if (target.exists() && !target.delete()) {
            logDebug(context, "rotate_delete_failed file=" + target.getAbsolutePath(), null);
         }

         if (source.exists() && !source.renameTo(target)) {
            logDebug(context, "rotate_rename_failed file=" + source.getAbsolutePath(), null);
         }
      }
   }

   /**
    * Builds the record on the calling thread, so time, thread name and sequence reflect the
    * caller, and only the write runs in the background. serviceState may be null and is then
    * stored as JSON null. Any exception while building or submitting, such as a
    * RejectedExecutionException, is logged through logDebug and not rethrown.
    */
   public static void writeEvent(AudioService service, String event, JSONObject serviceState, JSONObject details) {
      Context appContext = service.getApplicationContext();

      try {
         long now = System.currentTimeMillis();
         JSONObject entry = new JSONObject();
         // A local formatter is created on each call; SimpleDateFormat is not thread-safe, so a
         // shared one would need locking. Locale.US keeps the digits ASCII, and Z appends the zone
         // offset such as +0000.
         SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
         Date date = new Date(now);
         String time = formatter.format(date);
         putSafe(entry, "time", time);
         putSafe(entry, "epochMs", now);
         // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
         // gaps between records stay measurable even if epochMs jumps.
         putSafe(entry, "elapsedRealtimeMs", SystemClock.elapsedRealtime());
         putSafe(entry, "sessionId", SESSION_ID);
         long sequence = sequenceCounter.incrementAndGet();
         putSafe(entry, "sequence", sequence);
         int pid = android.os.Process.myPid();
         putSafe(entry, "pid", pid);
         String threadName = Thread.currentThread().getName();
         putSafe(entry, "thread", threadName);
         putSafe(entry, "event", event);
         putSafe(entry, "service", serviceState);
         // details is added only when it is non-null and has at least one key.
         if (details != null && details.length() > 0) {
            putSafe(entry, "details", details);
         }

         ExecutorService executor = writeExecutor;
         hV0 task = new hV0(appContext, entry);
         executor.execute(task);
      } catch (Exception e) {
         logDebug(service, "write_failed", e);
      }

   }
}
