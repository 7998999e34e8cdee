/*
 * Connects photo sharing to Dart in both directions. setUp creates the outgoing ShareSendApi,
 * publishes this object as PhotoShareState.sharePlugin and registers it to receive
 * ShareDownloadCallBackApi calls. Share, download and cancel requests go to Dart with their
 * replies ignored. Download events coming back are relaunched on PhotoShareState.scope as status
 * or progress emissions.
 */
package com.lorviro.app.plugin

import android.app.Application
import com.welririx.trimphotolib.bean.ShareDownloadStatus
import com.welririx.trimphotolib.bean.ShareModel
import com.lorviro.app.pigeon.ShareDownloadCallBackApi
import com.lorviro.app.pigeon.ShareDownloadCallBackEntity
import com.lorviro.app.pigeon.ShareDownloadEntity
import com.lorviro.app.pigeon.ShareSendApi
import io.flutter.embedding.engine.dart.DartExecutor
import kotlinx.coroutines.launch
import unnamed.PhotoShareState
import unnamed.SharePlugin
import unnamed.TrimLogger
import unnamed.downloadProgressSuspend
import unnamed.emitDownloadStatus

class TRIMSharePluginImpl: SharePlugin, ShareDownloadCallBackApi {

    private val TAG = "TRIMSharePluginImpl"

    private var mContext: Application? = null
    private var mShareSendApi: ShareSendApi? = null

    override fun openSystemShare(paths: List<String>) {
        mShareSendApi?.showSystemShare(paths, null, null) { }
    }

    override fun sendShare(mShares: List<ShareModel>) {
        // Each ShareModel becomes a ShareDownloadEntity of its full path and file name, in list
        // order.
        mShareSendApi?.download(
            mShares.map { model -> ShareDownloadEntity(model.fullPath, model.fileName) }
        ) { }
    }

    override fun cancel() {
        mShareSendApi?.cancel { }
    }

    override fun onDownloadListener(data: ShareDownloadCallBackEntity) {
        // Emission runs in a coroutine on the shared scope, so this returns without waiting for
        // it.
        PhotoShareState.scope.launch {
            emitDownloadStatus(ShareDownloadStatus(data.path))
        }
    }

    override fun onDownloadProgress(completeSize: Long?) {
        TrimLogger.verbose(TAG, "onDownloadProgress: completeSize=$completeSize")
        PhotoShareState.scope.launch {
            // A null size is reported as 0.
            downloadProgressSuspend(completeSize ?: 0L)
        }
    }

    fun setUp(context: Application, dartExecutor: DartExecutor) {
        mContext = context
        mShareSendApi = ShareSendApi(dartExecutor)
        PhotoShareState.sharePlugin = this
        ShareDownloadCallBackApi.setUp(dartExecutor, this)
    }
}
