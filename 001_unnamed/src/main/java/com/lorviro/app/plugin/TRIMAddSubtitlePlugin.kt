/*
 * Turns each subtitle track that Dart reports as added into a SubtitleStream, records it in
 * SharedLists and hands it to DownloadSubtitleHelper. Dart calls reach onAddedSubtitleFromNas only
 * after setUp has registered this object as the AddSubtitlePermApi handler on the given executor.
 */
package com.lorviro.app.plugin

import com.lorviro.app.pigeon.AddSubtitleCreatePigeonModel
import com.lorviro.app.pigeon.AddSubtitlePermApi
import com.lorviro.nativevideo.entity.SubtitleStream

import io.flutter.embedding.engine.dart.DartExecutor

import unnamed.DownloadSubtitleHelper
import unnamed.SharedLists

class TRIMAddSubtitlePlugin : AddSubtitlePermApi {

    override fun onAddedSubtitleFromNas(model: AddSubtitleCreatePigeonModel) {
        // The numeric flags and the index are narrowed with toInt and stay null when Dart leaves
        // them out. The also call runs SharedLists.subtitleAdded on the new stream before
        // addStream receives it.
        DownloadSubtitleHelper.getInstance().addStream(
            SubtitleStream(
                codecName = model.codecName,
                codecType = model.codecType,
                forced = model.forced?.toInt(),
                guid = model.guid,
                isDefault = model.isDefault?.toInt(),
                isBitmap = model.isBitmap?.toInt(),
                isExternal = model.isExternal?.toInt(),
                extraFile = model.extraFile?.toInt(),
                format = model.format,
                title = model.title,
                language = model.language,
                mediaGuid = model.mediaGuid,
                index = model.index?.toInt(),
                fileSize = model.fileSize,
                trimId = model.trimId
            ).also(SharedLists::subtitleAdded)
        )
    }

    fun setUp(dartExecutor: DartExecutor) {
        AddSubtitlePermApi.setUp(dartExecutor, this)
    }
}
