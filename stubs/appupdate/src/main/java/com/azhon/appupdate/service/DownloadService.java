/*
 * Stand-in for the AppUpdate library's download service (com.azhon.appupdate), which Maven Central does not
 * serve. The app only hands it on as the context of its progress notification; the service itself does no
 * download here and binds to nothing.
 */
package com.azhon.appupdate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DownloadService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
