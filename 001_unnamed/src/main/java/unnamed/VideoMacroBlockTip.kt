package unnamed

import androidx.annotation.StringRes
import com.welririx.trimphotolib.R

/** Which video a preview starts, for the one-time tip about blocky picture artefacts it may show. */
enum class VideoMacroBlockTip(val prefKey: String, @StringRes val textRes: Int) {
    LOCAL_VIDEO("macro_block_tip_local_shown", R.string.preview_macro_block_tip_local),
    ORIGIN_VIDEO("macro_block_tip_origin_shown", R.string.preview_macro_block_tip_origin),
}
