package unnamed

import com.lorviro.nativevideo.entity.SubtitleStream

/**
 * Adds the subtitle that the Dart side added from the NAS to the player's subtitle streams and hands it to the subtitle
 * panel.
 */
object ModelDispatcherListener : ModelListener {
    override fun onModel(model: ApiModel) {
        DownloadSubtitleHelper.getInstance().addStream(
            SubtitleStream(
                mediaGuid = model.str1,
                title = model.str2,
                guid = model.str3,
                codecName = model.str4,
                codecType = model.str5,
                language = model.str6,
                forced = model.num1?.toInt(),
                index = model.num2?.toInt(),
                isDefault = model.num3?.toInt(),
                isExternal = model.num4?.toInt(),
                format = model.str7,
                trimId = model.str8,
                sourceId = model.str9,
                extraFile = model.num7?.toInt(),
                isBitmap = model.num8?.toInt(),
                fileSize = model.num9,
            ).also(SharedLists::subtitleAdded)
        )
    }
}
