/*
 * Nested tree whose children list mixes ItemTree subtrees and TreeEntry values. Lookup and removal
 * recurse into every subtree, while findRoot follows only the last subtree child at each level.
 */
package unnamed

class ItemTree {
    var children: ArrayList<Any>? = null

    /**
     * Returns the deepest tree reached by repeatedly taking the last ItemTree child, or this tree
     * if it has no subtree child.
     */
    fun findRoot(): ItemTree {
        val lastParentTree =
            children?.findLast { it is ItemTree } as? ItemTree
        return lastParentTree?.findRoot() ?: this
    }

    fun contains(value: TreeEntry): Boolean {
        children?.let { list ->
            for (index in list.indices) {
                val obj = list[index]
                if (obj == value || obj is ItemTree && obj.contains(value)) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * 删除匹配项；删除后子列表为空则置空并返回false，否则返回true
     */
    fun removeItem(value: TreeEntry): Boolean {
        children?.let { list ->
            for (index in list.indices.reversed()) {
                when (val child = list[index]) {
                    is ItemTree -> {
                        // A false result means the subtree emptied and nulled its own list, so it
                        // is dropped here too.
                        if (!child.removeItem(value)) {
                            list.removeAt(index)
                        }
                    }

                    is TreeEntry -> {
                        if (child == value) {
                            list.removeAt(index)
                        }
                    }
                }
            }
            if (list.isEmpty()) {
                children = null
                return false
            }
        }
        // Also reached when children was already null, so a tree with no list reports true.
        return true
    }
}
