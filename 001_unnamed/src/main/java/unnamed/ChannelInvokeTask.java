/*
 * Runnable that reads the worker's field o when it runs. If that field is not null, it calls
 * invokeMethod with the stored list as arguments; otherwise the call is skipped.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

import vn.hunghd.flutterdownloader.DownloadWorker;

public final class ChannelInvokeTask implements Runnable {
    public final DownloadWorker worker;
    public final ArrayList arguments;

    public ChannelInvokeTask(DownloadWorker downloadWorker, ArrayList arrayList) {
        this.worker = downloadWorker;
        this.arguments = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MethodChannel methodChannel = this.worker.o;
        if (methodChannel != null) {
            methodChannel.invokeMethod("", this.arguments);
        }
    }
}
