/*
 * Maps the item at position to its ItemType ordinal: Header and Special keep their own, anything
 * else, including a null item or itemType, gives Nomal; a non-null item of another class throws
 * ClassCastException.
 */
package unnamed

import com.welririx.trimphotolib.bean.PersonInPhotoResult

class PhotoItemViewTypeResolver : BaseAdapter.ItemTypeProvider {
    override fun getItemViewType(
        position: Int,
        list: MutableList<out Any?>
    ): Int {
        val item = list[position] as PersonInPhotoResult.PersonInPhoto?

        val type = item?.itemType ?: ItemType.Nomal

        if(type == ItemType.Header){
            return ItemType.Header.ordinal
        }

        val item2 = list[position] as PersonInPhotoResult.PersonInPhoto?

        val type2 = item2?.itemType ?: ItemType.Nomal

        if(type2 == ItemType.Special){
            return ItemType.Special.ordinal
        }

        return ItemType.Nomal.ordinal
    }
}
