package unnamed

import android.content.Context
import android.view.Gravity

/**
 * The confirm dialog under the name the recycle bin and the cast search use: a [CommonDialog] whose
 * [Type] picks the plain or the warning look, told of the button pressed through [OnActionListener].
 */
open class TipsDialog @JvmOverloads constructor(
    context: Context,
    type: Type = Type.Normal,
    contentGravity: Int = Gravity.CENTER,
    lineSpacingDp: Int = 0,
) : CommonDialog(context, type.dialogType, contentGravity, lineSpacingDp) {

    enum class Type(val dialogType: DialogType) { Normal(DialogType.Normal), Warn(DialogType.Warn) }

    interface OnActionListener : AlbumRemoveListener

    fun setRemoveListener(listener: OnActionListener) = setListener(listener)
}
