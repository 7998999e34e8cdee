package unnamed

open class PersistentHashMapBuilder<K, V>(var d: PersistentHashMap<K, V>) :
    AbstractStructMap<K, V>() {
    var g: V? = null

    /** The modification count for this builder, incremented on every size update. */
    var modCount: Int = 0

    /** Ownership token of this builder; replaced when [build] creates a new map. */
    var ownership = Owner()

    var f: TrieNode<K, V> = d.node

    override var size: Int = d.size

    override fun containsKey(key: K): Boolean {
        return f.containsKey(key.hashCode(), 0, key)
    }

    /**
     * Returns a persistent hash map with the current contents.
     *
     * @return the previous [PersistentHashMap] if the trie is unchanged, otherwise a new one.
     */
    fun build(): PersistentHashMap<K, V> {
        var built = d
        // When the trie is the same instance as d's node, d is returned as is and ownership is
        // kept.
        if (f !== built.node) {
            ownership = Owner()
            built = PersistentHashMap(f, size)
        }
        d = built
        return built
    }

    override fun get(key: K): V? {
        return f.get(key.hashCode(), 0, key)
    }

    override fun put(key: K, value: V): V? {
        // Cleared first so that a put on a new key returns null rather than a value left by an
        // earlier call.
        this.g = null
        f = f.mutablePut(key.hashCode(), key, value, 0, this)
        return this.g
    }

    override fun putAll(from: Map<out K, V>) {
        val fromNode =
            when (from) {
                is PersistentHashMap<*, *> -> from
                is PersistentHashMapBuilder<*, *> -> from.build()
                else -> return super.putAll(from)
            }

        val deltaCounter = DeltaCounter()
        deltaCounter.count = 0
        val oldSize = size
        f = f.mutablePutAll(fromNode.node as TrieNode<K, V>, 0, deltaCounter, this)

        // deltaCounter counts keys already present: size 5 merged with 3 entries, 1 shared, gives
        // 5 + 3 - 1 = 7.
        if (oldSize != fromNode.size + oldSize - deltaCounter.count) {
            e(fromNode.size + oldSize - deltaCounter.count)
        }
    }

    override fun remove(key: K): V? {
        g = null
        // An emptied trie comes back as null; EMPTY keeps f non-null.
        f = f.mutableRemove(key.hashCode(), key, 0, this) ?: TrieNode.EMPTY as TrieNode<K, V>
        return g
    }

    override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        f = f.mutableRemove(key.hashCode(), key, value, 0, this) ?: TrieNode.EMPTY as TrieNode<K, V>
        // Removal is detected only by a change in size.
        return oldSize != size
    }

    /** Updates the [size] and increments [modCount]. */
    fun e(newSize: Int) {
        size = newSize
        modCount++
    }

    override fun clear() {
        f = TrieNode.EMPTY as TrieNode<K, V>
        // modCount is bumped even if the map was already empty.
        e(0)
    }
}
