/*
 * Holds one album's id, name, asset count, media type and all-assets flag, plus a mutable
 * modifiedDate that is set after construction. equals, hashCode and toString are written by hand
 * so that modifiedDate takes part in them. It is declared outside the constructor, so the
 * generated data class versions would leave it out.
 */
package unnamed

data class AssetPathEntity(
    // The identifier of the album.
    val id: String,
    // The displayed name of the album.
    val name: String,
    // Count of assets in the album.
    val assetCount: Int,
    // Media Type
    val type: Int,
    // If the path is All.
    val isAll: Boolean = false
) {
    /**
     * Null until assigned. Two entities that differ only here compare unequal and usually hash
     * differently.
     */
    var modifiedDate: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetPathEntity) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (assetCount != other.assetCount) return false
        if (type != other.type) return false
        if (isAll != other.isAll) return false
        if (modifiedDate != other.modifiedDate) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + assetCount
        result = 31 * result + type
        result = 31 * result + isAll.hashCode()
        result = 31 * result + (modifiedDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val modified = modifiedDate
        return "AssetPathEntity(id=$id, name=$name, assetCount=$assetCount, typeInt=$type, isAll=$isAll, modifiedDate=$modified)"
    }
}
