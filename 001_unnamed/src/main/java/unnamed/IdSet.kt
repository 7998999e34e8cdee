/*
 * Every operation returns a new IdSet, or this when nothing changes, because all fields are vals,
 * so callers must keep the returned value. add, remove and contains each pick one of three regions
 * from id - offset: the lower word for 0..63, the upper word for 64..127, and the sorted sparse
 * array below zero. or and andNot build their results through repeated add or remove, except for a
 * bitwise shortcut. Iteration yields array ids first, then lower-word bits, then upper-word bits.
 */
package unnamed

/**
 * 用两个Long作为位集，表示从offset起的128个ID；低于offset的ID按顺序存于数组中。
 * 加入超出位集范围的较大ID时，位集整体上移，移出的ID转入数组。
 */
class IdSet(
    val upperBits: Long,
    val lowerBits: Long,
    val offset: Long,
    val sparseIds: LongArray?
) : Iterable<Long> {

    /**
     * Returns this when the id is already present, whether as a set bit or as an existing array
     * entry.
     */
    fun add(id: Long): IdSet {
        val index = id - offset
        if (index in 0..63) {
            val bitMask = 1L shl index.toInt()
            if (lowerBits and bitMask == 0L) {
                return IdSet(upperBits, lowerBits or bitMask, offset, sparseIds)
            }
        } else if (index in 64..127) {
            val bitMask = 1L shl (index - 64).toInt()
            if (upperBits and bitMask == 0L) {
                return IdSet(upperBits or bitMask, lowerBits, offset, sparseIds)
            }
        } else if (index >= 128) {
            // An id at 128 or more past offset moves the window up so that the id lands inside it,
            // then retries add on the shifted set.
            if (!contains(id)) {
                // Rounds id + 1 down to a multiple of 64. For offset 0 and id 200, (201 / 64) * 64
                // = 192.
                var newOffset = (((id + 1) / 64) * 64)
                // When id + 1 overflows and the offset comes out negative, it is clamped so the
                // 128-id window still fits below Long.MAX_VALUE.
                if (newOffset < 0) newOffset = Long.MAX_VALUE - 128 + 1

                // 位集逐段上移，移出的低位ID追加到数组
                var newUpperBits = upperBits
                var newLowerBits = lowerBits
                var currentOffset = offset
                var builder: LongArrayBuilder? = null
                // Each pass moves the lower word's ids into the builder, then shifts the upper
                // word down by 64. The loop stops when the target offset is reached, or when no
                // upper bits remain, in which case the lower word is cleared.
                while (true) {
                    if (currentOffset >= newOffset) {
                        newOffset = currentOffset
                        break
                    }
                    if (newLowerBits != 0L) {
                        if (builder == null) builder = LongArrayBuilder(sparseIds)
                        for (i in 0 until 64) {
                            // Bits are scanned from low to high, so each word's ids are appended
                            // in ascending order.
                            if (newLowerBits and (1L shl i) != 0L) {
                                val list = builder.list
                                val needed = list.count + 1
                                // Grows storage to the larger of the needed size and 1.5 times the
                                // current size, so a full 4-slot buffer grows to 6.
                                if (list.values.size < needed) {
                                    list.values = list.values.copyOf(maxOf(needed, list.values.size * 3 / 2))
                                }
                                list.values[list.count] = currentOffset + i
                                list.count = list.count + 1
                            }
                        }
                    }
                    if (newUpperBits == 0L) {
                        newLowerBits = 0L
                        break
                    }
                    currentOffset += 64
                    newLowerBits = newUpperBits
                    newUpperBits = 0L
                }

                // Copies the builder's filled prefix into an exact-size array. If nothing was
                // collected, the old sparseIds are kept.
                val newArray = if (builder != null) {
                    val list = builder.list
                    val count = list.count
                    val array: LongArray?
                    if (count == 0) {
                        array = null
                    } else {
                        array = LongArray(count)
                        val values = list.values
                        for (i in 0 until count) {
                            array[i] = values[i]
                        }
                    }
                    array ?: sparseIds
                } else {
                    sparseIds
                }

                // The recursive call sets the bit now that id - newOffset falls inside the window.
                // In the example above, 200 - 192 = 8 becomes lower bit 8.
                return IdSet(newUpperBits, newLowerBits, newOffset, newArray).add(id)
            }
        } else { // index < (0)
            // Ids below offset go into the sorted sparse array. A null array becomes a one-element
            // array.
            if (sparseIds == null) {
                val newSparseArray = longArrayOf(id)
                return IdSet(upperBits, lowerBits, offset, newSparseArray)
            }

            val pos = LongBinarySearcher.binarySearch(id, sparseIds)
            // A negative result is decoded as -(insertion point) - 1. For [3, 9] and id 5 the
            // search gives -2, so 5 goes at index 1, giving [3, 5, 9]. A non-negative result means
            // the id is already stored.
            if (pos < 0) {
                val insertPos = -(pos + 1)
                val newArray = LongArray(sparseIds.size + 1)
                sparseIds.copyInto(newArray, 0, 0, insertPos)
                sparseIds.copyInto(newArray, insertPos + 1, insertPos, sparseIds.size)
                newArray[insertPos] = id
                return IdSet(upperBits, lowerBits, offset, newArray)
            }
        }
        return this
    }


    /**
     * Mirrors add: it clears a set bit or drops an array entry. It returns this when the id is
     * absent or lies 128 or more past offset.
     */
    fun remove(id: Long): IdSet {
        val index = id - offset

        if (index in 0..63) {
            val bitMask = 1L shl index.toInt()
            if (lowerBits and bitMask != 0L) {
                return IdSet(upperBits, lowerBits and bitMask.inv(), offset, sparseIds)
            }
        } else if (index in 64..127) {
            val bitMask = 1L shl (index - 64).toInt()
            if (upperBits and bitMask != 0L) {
                return IdSet(upperBits and bitMask.inv(), lowerBits, offset, sparseIds)
            }
        } else if (index < 0) {
            sparseIds?.let {
                val pos = LongBinarySearcher.binarySearch(id, it)
                if (pos >= 0) {
                    // Removing the only entry leaves a null array rather than an empty one, the
                    // same state EMPTY has.
                    val newArray = if (it.size - 1 == 0) null else LongArray(it.size - 1).apply {
                        if (pos > 0) it.copyInto(this, 0, 0, pos)
                        if (pos < it.size - 1) it.copyInto(this, pos, pos + 1, it.size)
                    }
                    return IdSet(upperBits, lowerBits, offset, newArray)
                }
            }
        }
        return this
    }

    /**
     * Yields sparse ids, then lower-word ids from offset, then upper-word ids from offset + 64.
     * The result is ascending while the array holds only ids below offset.
     */
    override fun iterator(): Iterator<Long> {
        return iterator {
            val upperBits = upperBits
            val currentOffset = offset
            val lowerBits = lowerBits
            val sparseIds = sparseIds

            if (sparseIds != null) {
                for (id in sparseIds) {
                    yield(id)
                }
            }

            if (lowerBits != 0L) {
                for (i in 0 until 64) {
                    val bitMask = 1L shl i
                    if (lowerBits and bitMask != 0L) {
                        yield(currentOffset + i)
                    }
                }
            }

            if (upperBits != 0L) {
                for (i in 0 until 64) {
                    val bitMask = 1L shl i
                    if (upperBits and bitMask != 0L) {
                        yield(currentOffset + 64 + i)
                    }
                }
            }
        }
    }

    override fun toString(): String {
        return "${super.toString()} [${this.joinToString(", ")}]"
    }

    /**
     * Union. The EMPTY checks compare references, because IdSet does not override equals.
     */
    fun or(y: IdSet): IdSet {
        if (y == EMPTY) {
            return this
        }
        if (this == EMPTY) {
            return y
        }
        val yOffset = y.offset
        val yUpperBits = y.upperBits
        val yLowerBits = y.lowerBits
        val yArray = y.sparseIds

        val xOffset = offset
        val xUpperBits = upperBits
        val xLowerBits = lowerBits
        val xArray = sparseIds

        // When both sets share the offset and the same array instance (== on arrays compares
        // references), the union is a bitwise OR of each word.
        if (yOffset == xOffset && yArray == xArray) {
            return IdSet(xUpperBits or yUpperBits, xLowerBits or yLowerBits, xOffset, xArray)
        }

        // If this set has no array, only its word bits need adding into y. Otherwise every id of
        // y, from its array and both words, is added into this.
        if (xArray == null) {
            var result: IdSet = y

            if (xLowerBits != 0L) {
                for (i in 0 until 64) {
                    val bitMask = 1L shl i
                    if (xLowerBits and bitMask != 0L) {
                        result = result.add(xOffset + i)
                    }
                }
            }

            if (xUpperBits != 0L) {
                for (i in 0 until 64) {
                    val bitMask = 1L shl i
                    if (xUpperBits and bitMask != 0L) {
                        result = result.add(xOffset + 64 + i)
                    }
                }
            }

            return result
        }
        var result: IdSet = this
        if (yArray != null) {
            for (i in yArray.indices) {
                val id = yArray[i]
                result = result.add(id)
            }
        }

        if (yLowerBits != 0L) {
            for (i in 0 until 64) {
                val bitMask = 1L shl i
                if (yLowerBits and bitMask != 0L) {
                    result = result.add(yOffset + i)
                }
            }
        }

        if (yUpperBits != 0L) {
            for (i in 0 until 64) {
                val bitMask = 1L shl i
                if (yUpperBits and bitMask != 0L) {
                    result = result.add(yOffset + 64 + i)
                }
            }
        }


        return result
    }


    /**
     * Difference: removes every id of y from this, using the same reference checks as or.
     */
    fun andNot(y: IdSet): IdSet {
        if (y == EMPTY) {
            return this
        }
        if (this == EMPTY) {
            return EMPTY
        }


        val yOffset = y.offset
        val yUpperBits = y.upperBits
        val yLowerBits = y.lowerBits
        val yArray = y.sparseIds

        val xOffset = offset
        val xUpperBits = upperBits
        val xLowerBits = lowerBits
        val xArray = sparseIds

        // With a matching offset and array instance, this clears y's bits from each word and keeps
        // the array as it is.
        if (yOffset == xOffset && yArray == xArray) {
            val newUpperBits = xUpperBits and yUpperBits.inv()
            val newLowerBits = xLowerBits and yLowerBits.inv()
            return IdSet(newUpperBits, newLowerBits, xOffset, xArray)
        }

        var result: IdSet = this

        if (yArray != null) {
            for (i in yArray.indices) {
                val id = yArray[i]
                result = result.remove(id)
            }
        }

        if (yLowerBits != 0L) {
            for (i in 0 until 64) {
                val bitMask = 1L shl i
                if (yLowerBits and bitMask != 0L) {
                    result = result.remove(yOffset + i)
                }
            }
        }
        if (yUpperBits != 0L) {
            for (i in 0 until 64) {
                val bitMask = 1L shl i
                if (yUpperBits and bitMask != 0L) {
                    result = result.remove(yOffset + 64 + i)
                }
            }
        }
        return result
    }

    fun contains(id: Long): Boolean {
        val index = id - offset
        if (index in 0..63) {
            val bitMask = 1L shl index.toInt()
            return (lowerBits and bitMask) != 0L
        }

        if (index in 64..127) {
            val bitMask = 1L shl (id - offset - 64).toInt()
            return (upperBits and bitMask) != 0L
        }

        // Any positive index that reaches here is 128 or more, beyond the window, so the id is
        // absent.
        if (index > 0) {
            return false
        }

        // The elvis operator binds before >=, so a null array gives -1 and therefore false.
        // Otherwise a non-negative search result means the id was found.
        return sparseIds?.let { LongBinarySearcher.binarySearch(id, it) } ?: -1 >= 0
    }

    companion object {
        /**
         * Offset 0, with no bits and no array. or and andNot detect it by identity.
         */
        val EMPTY = IdSet(0, 0, 0, null)
    }
}
