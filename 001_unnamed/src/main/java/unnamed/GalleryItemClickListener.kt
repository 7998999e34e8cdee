/*
 * Routes gallery item clicks by the layout's grouping mode and selection state.
 */
package unnamed

import android.view.View
import com.welririx.trimphotolib.bean.PhotoItem
import com.welririx.trimphotolib.views.gallery.view.GalleryLayout

class GalleryItemClickListener(private val galleryAdapter: PhotoGalleryAdapter, private val layout: GalleryLayout) : BaseListAdapter.OnItemClickListener2 {
      override fun onItemClick(adapter: BaseListAdapter<*, *>, view: View, position: Int) {
         val item: PhotoItem? = galleryAdapter.getItemOrNull(position)
         // Only normal items respond; other item types, and positions with no item, are ignored.
         if (item?.itemType == ItemType.Nomal) {
            when (layout.dateType) {
               // In year grouping a click always opens the photo, even while select mode is on.
               PhotoGroupMode.Year -> layout.onGalleryEventListener?.onPhotoClicked(item)

               else -> {
                  if (layout.isInSelectMode) {
                     // Toggles the item's selection first, then recomputes the check state of its
                     // date group's header.
                     galleryAdapter.onItemClick(position)
                     galleryAdapter.updateGroupHeaderCheck(layout.getDateGroupKey(item))
                  } else {
                     // Outside select mode the listener gets the position and the adapter's full
                     // item list.
                     layout.onGalleryEventListener?.onItemsAdded(position, galleryAdapter.items)
                  }
               }
            }
         }
      }
   }
