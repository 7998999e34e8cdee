/*
 * Handles a click on one tag chip in the modify-tag dialog. When the chip is checked, the tag is
 * added to the current tags and the selection, and the matching "+ name" chip is checked too;
 * otherwise the tag is removed. In both cases the input is cleared and the confirm state is
 * updated.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.welririx.trimphotolib.bean.PhotoDetail
import com.welririx.trimphotolib.views.CommonPicTag

class TagClickListener(
    val tagView: CommonPicTag,
    val controller: ModifyTagDialog,
    val tag: PhotoDetail.PhotoInfo.Additional.Tag
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (tagView.isChecked) {
            controller.addCurrentTagView(tag)
            controller.selectedTags.add(tag)
            val container: ViewGroup = controller.getMBinding().frgNewTags
            val matchedView = (0 until container.childCount).map { container.getChildAt(it) }
                .find { (it as CommonPicTag).text.toString() == "+ ${tag.tagName}" }
            matchedView?.let { (it as CommonPicTag).isChecked = true }
        } else {
            controller.removeTag(tag)
        }
        controller.clearInput()
        controller.updateConfirmEnabled()
    }
}
