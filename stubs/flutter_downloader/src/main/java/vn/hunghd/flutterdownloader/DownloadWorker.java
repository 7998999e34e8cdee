// Stand-in for the flutter_downloader plugin's DownloadWorker (the plugin's Android code ships inside the Flutter package and is not served).
package vn.hunghd.flutterdownloader;

import io.flutter.plugin.common.MethodChannel;

/** A download task's worker; o is the background channel that carries its progress to the Dart side's callback. */
public class DownloadWorker {
    public MethodChannel o;
}
