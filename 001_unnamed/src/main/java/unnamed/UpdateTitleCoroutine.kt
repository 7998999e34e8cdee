/*
 * Builds the group title from keyword and position and emits it to defData.flow.
 */
package unnamed

import com.welririx.trimphotolib.R

suspend fun SimilarPhotoGroupViewModel.updateTitle() {
        // Only the keyword "similar" selects the similar-photo label, and any other keyword uses
        // the repeat-photo label. Both branches format "label(position + plural text)", with the
        // plural form chosen by position, so position 3 gives the label, then "(3", the plural
        // text and ")".
        var repeatTitle = if (keyword == "similar") {
            "${
                StringResources.getResources2(R.string.similar_photo)
            }(${
                position
            }${
                StringResources.getResources(
                    AppInitializer.getApp()
                ).getQuantityString(R.plurals.checkRepeatPhotoGroup, position)
            })"
        } else {
            "${
                StringResources.getResources2(R.string.repeat_photo)
            }(${
                position
            }${
                StringResources.getResources(
                    AppInitializer.getApp()
                ).getQuantityString(R.plurals.checkRepeatPhotoGroup, position)
            })"
        }
        // Suspends until the flow accepts the title.
        defData.flow.emit(repeatTitle)
    }
