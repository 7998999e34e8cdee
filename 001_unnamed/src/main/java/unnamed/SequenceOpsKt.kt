/*
 * Sequence helpers on the project's lazy sequence types. filter, filterNot, transformed, map and
 * mapNotNull only wrap their source, and groupBy wraps a filtered sequence in UniqueSequence. The
 * remaining functions walk the iterator once to build their result.
 */
package unnamed

/** 返回序列中元素的数量。 */
fun <T> Sequence<T>.count(): Int {
    var count = 0
    for (element in this) {
        // Incrementing before the check means a sequence longer than Int.MAX_VALUE wraps to
        // negative and throws instead of returning a wrong count.
        if (++count < 0) {
            CollectionsHelper.throwCountOverflow()
        }
    }
    return count
}

/** 以元素自身为键去重，返回惰性序列。 */
fun <T> FilteringSequence<T>.groupBy(): UniqueSequence<T, T> {
    return UniqueSequence(this, SelectorLambda(1))
}

/**
 * 返回序列中匹配谓词的元素
 *
 * 返回原集合的惰性实现
 */
fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): FilteringSequence<T> {
    // true keeps matching elements; filterNot passes false to keep the rest.
    return FilteringSequence(this, true, predicate)
}

/**
 * 返回序列中不匹配谓词的元素。
 *
 * 返回原集合的惰性实现。
 */
fun <T> Sequence<T>.filterNot(predicate: (T) -> Boolean): FilteringSequence<T> {
    return FilteringSequence(this, false, predicate)
}

/** 返回第一个元素，序列为空时返回 null。 */
fun <T> FilteringSequence<T>.firstOrNull(): T? {
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        return null
    }
    return iterator.next()
}

/**
 * 返回将给定转换函数应用于每个元素的惰性序列。
 *
 * 注意，该方法使用惰性求值：值在访问序列时才会被取走。
 */
fun <T, R> IterableSequence<T>.map(transform: (T) -> R): FlatteningSequence<T, R, R>
= FlatteningSequence(this, transform, IteratorProvider)

/**
 * 返回元素的索引，如果未找到则返回 -1
 */
fun ViewGroupChildren.indexOf(element: Any?): Int {
    val iterator = this.iterator()
    var index = 0
    while (iterator.hasNext()) {
        val item = iterator.next()
        if (index < 0) {
            CollectionsHelper.throwIndexOverflow()
        }
        if (element == item) {
            return index
        }
        index++
    }
    return -1
}

/**
 * 返回应用给定[transformer]到每个元素的惰性序列。
 *
 * 注意，该函数使用了惰性求值：集合的值是在序列被访问时“获取”的。
 */
fun <T, R> Sequence<T>.transformed(transformer: (T) -> R): TransformingSequence<T, R> = TransformingSequence(this, transformer)

/** 遍历过程跳过 null 结果。 */
fun <T, R : Any> Sequence<T>.mapNotNull(transform: (T) -> R?): FilteringSequence<R> =
    TransformingSequence(this, transform).filterNot(NullCheckLambda(1)) as FilteringSequence<R>

/** 将给定序列拷贝到新建的 HashSet 中。 */
public fun <T> Sequence<T>.toHashSet(): HashSet<T> {
    val set = HashSet<T>()
    for (item in this) {
        set.add(item)
    }
    return set
}

/** 将给定序列拷贝到新建的 List 中。 */
fun <T> Sequence<T>.toList(): List<T> {
    // Peeking avoids allocation for small results. No element gives the shared SharedEmptyList and
    // exactly one gives a single-element list. Two or more are copied into an ArrayList in
    // iteration order.
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        return SharedEmptyList
    }
    val first = iterator.next()
    if (!iterator.hasNext()) {
        return CollectionsHelper.listOfSingle(first)
    }
    val list = ArrayList<T>()
    list.add(first)
    while (iterator.hasNext()) {
        list.add(iterator.next())
    }
    return list
}

/** 将给定序列拷贝到新建的 Set 中。 */
fun <T> Sequence<T>.toSet(): Set<T> {
    // Empty gives EmptyMap2 and one element gives a one-element set. More go into a LinkedHashSet,
    // so a, b, a yields {a, b} in first-seen order.
    val iterator = this.iterator()
    if (!iterator.hasNext()) {
        return EmptyMap2
    }
    val first = iterator.next()
    if (!iterator.hasNext()) {
        return setOf(first)
    }
    val set = LinkedHashSet<T>()
    set.add(first)
    while (iterator.hasNext()) {
        set.add(iterator.next())
    }
    return set
}
