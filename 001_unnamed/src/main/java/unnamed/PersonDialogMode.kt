package unnamed

import com.welririx.trimphotolib.R

/**
 * What the person being edited does with the similar faces found for it: a new person is created
 * from them, or they are added to the person; [label] names it in the similar-face dialog.
 */
enum class PersonDialogMode(private val labelRes: Int) {
    Create(R.string.ai_album_similar_face_create),
    Add(R.string.ai_album_similar_face_add);

    fun label(): String = StringResources.getString(labelRes)
}

typealias EditType = PersonDialogMode
