/*
 * Represents one node of a semantics tree laid over layout nodes. Its children, merged
 * configuration, parent and bounds are computed on each access rather than stored. Children are
 * the nearest attached descendants that carry semantics, and fake children may be added to surface
 * a role or a content description. When both this holder and its config merge descendants, the
 * holder is a merging boundary: its children are the flattened nested boundaries, and its
 * configuration absorbs the non-boundary descendants.
 */
package unnamed

class SemanticsNodeHolder(
    val owner: SemanticsOwner,
    val mergeDescendants: Boolean,
    val layoutNode: SortableItem,
    val config: SemanticsConfiguration,
) {
    val layoutNodeId = layoutNode.semanticsId
    var isFake: Boolean = false
    /**
     * Set only by createFakeNode. When it is non-null, mergingParent returns it directly instead
     * of searching the layout tree.
     */
    var parent: SemanticsNodeHolder? = null
    object SemanticsFlagPredicate : (SortableItem) -> Boolean {
        override fun invoke(node: SortableItem): Boolean {
            return node.nodes.has(8)
        }
    }

    /**
     * Tried first by mergingParent when this holder merges descendants. It accepts a node only if
     * that node has a configuration and the configuration merges descendants.
     */
    object MergingEnabledPredicate : (SortableItem) -> Boolean {
        override fun invoke(node: SortableItem): Boolean {
            val nodeConfig = node.configuration()
            return nodeConfig != null && nodeConfig.mergesDescendants
        }
    }


    val layoutCoordinator: NodeCoordinator?
        get() {
            // Fake holders have no layout of their own, so their coordinator comes from
            // mergingParent, which for a fake holder is the holder that created it.
            if (isFake) {
                return mergingParent?.layoutCoordinator
            } else {
                SemanticsNodeUtils.outerSemanticsOf(layoutNode)
                return NodeChainUtils.requireCoordinator(owner, 8)
            }
        }

    val boundsInRoot: ResultPayload
        get() {
            // Only an attached coordinator is measured; a detached or missing one yields
            // ResultPayload.ZERO.
            val coordinator = layoutCoordinator?.takeIf { it.tail().attached }
            return if (coordinator != null) {
                LayoutUtils.rootOf(coordinator).boundsOf(coordinator, true)
            } else {
                ResultPayload.ZERO
            }
        }

    val transformedBounds: ResultPayload
        get() {
            val layoutCoordinator = this.layoutCoordinator
            val nodeCoordinator = layoutCoordinator?.takeIf { it.tail().attached }
            val rootBounds = nodeCoordinator?.let {
                val root = LayoutUtils.rootOf(it)
                val boundsInRoot = LayoutUtils.rootOf(it).boundsOf(it, true)
                // size() packs the width into the high and the height into the low 32 bits
                val intSize = (root.size() shr 32).toInt().toFloat() to (root.size() and 0xffffffffL).toInt().toFloat()

                // Each edge is clamped to the root's size, so only the part inside the root is
                // kept. With a root width of 100, left -20 and right 50 become 0 and 50.
                val left = CoercionUtils.coerceIn(
                    boundsInRoot.left,
                    0f,
                    intSize.first
                )
                val top = CoercionUtils.coerceIn(
                    boundsInRoot.top,
                    0f,
                    intSize.second
                )
                val right = CoercionUtils.coerceIn(
                    boundsInRoot.right,
                    0f,
                    intSize.first
                )
                val bottom = CoercionUtils.coerceIn(
                    boundsInRoot.bottom,
                    0f,
                    intSize.second
                )

                // If both edges clamp to the same value, as when the node lies entirely right of
                // the root and both become 100, the result is null and then ZERO.
                if (left != right && top != bottom) {
                    // Each corner is mapped separately, and the result is the smallest
                    // axis-aligned box around all four, so it still holds when the mapping is not
                    // a plain translation.
                    val p0 = root.toScreen(OffsetUtils.pack(left, top))
                    val p1 = root.toScreen(OffsetUtils.pack(right, top))
                    val p2 = root.toScreen(OffsetUtils.pack(right, bottom))
                    val p3 = root.toScreen(OffsetUtils.pack(left, bottom))

                    ResultPayload(
                        listOf(PointUtils.x(p0), PointUtils.x(p1), PointUtils.x(p3), PointUtils.x(p2)).minOrNull() ?: 0f,
                        listOf(PointUtils.y(p0), PointUtils.y(p1), PointUtils.y(p3), PointUtils.y(p2)).minOrNull() ?: 0f,
                        listOf(PointUtils.x(p0), PointUtils.x(p1), PointUtils.x(p3), PointUtils.x(p2)).maxOrNull() ?: 0f,
                        listOf(PointUtils.y(p0), PointUtils.y(p1), PointUtils.y(p3), PointUtils.y(p2)).maxOrNull() ?: 0f
                    )
                } else {
                    null
                }
            }
            return rootBounds ?: ResultPayload.ZERO
        }


    fun getChildren(
        includeMerged: Boolean,
        includeFake: Boolean,
    ): List<SemanticsNodeHolder> =
        if (!includeMerged && config.clearsSemantics) {
            listOf()
        } else if (isMergingBoundary) {
            ArrayList<SemanticsNodeHolder>().also {
                collectMergedSemanticsNodes(
                    it
                )
            }
        } else {
            getChildrenList(includeFake)
        }

    val mergedConfig: SemanticsConfiguration
        get() = if (isMergingBoundary) {
            SemanticsConfiguration().also {
                it.mergesDescendants = config.mergesDescendants
                it.clearsSemantics = config.clearsSemantics
                it.props.putAll(config.props)
                mergeConfigInto(it)
            }
        } else {
            config
        }

    fun collectSemanticsChildren(
        layoutNode: SortableItem,
        list: MutableList<SemanticsNodeHolder>,
    ) {
        val children = layoutNode.children()
        val size = children.size
        if (size > 0) {
            val content = children.content
            var i = 0
            do {
                val child = content[i] as SortableItem
                // Detached children are skipped along with their subtrees. A child without the
                // flag is transparent, and its own children are searched in its place, so the list
                // holds the nearest semantic descendants in child order.
                if (child.isAttached()) {
                    if (child.nodes.has(8)) {
                        list.add(SemanticsNodeUtils.createNode(child, mergeDescendants))
                    } else {
                        collectSemanticsChildren(child, list)
                    }
                }
            } while (++i < size)
        }
    }

    fun collectMergedSemanticsNodes(list: MutableList<SemanticsNodeHolder>) {
        // Walks real children only. Boundaries are added whole without being entered, children
        // that clear semantics are dropped with their subtrees, and all other children are
        // flattened through.
        getChildrenList(false).forEach {
            if (it.isMergingBoundary) {
                list.add(it)
            } else if (!it.config.clearsSemantics) {
                it.collectMergedSemanticsNodes(list)
            }
        }
    }

    fun getChildrenList(withFakeNodes: Boolean): List<SemanticsNodeHolder> {
        if (isFake) return listOf()

        val chainList = ArrayList<SemanticsNodeHolder>()
        collectSemanticsChildren(layoutNode, chainList)
        if (withFakeNodes) {
            val key = SemanticsProperties.role
            val role = SemanticsConfigurationKt.getOrNull(config, key)
            // The role node is appended after the real children, and only when this node merges
            // descendants and has at least one real child.
            if (role != null && config.mergesDescendants && chainList.isNotEmpty()) {
                val roleBlock = ErrorThrowingLambda(role)

                val fake = createFakeNode(role, roleBlock)
                chainList.add(fake)
            }

            val key2 = SemanticsProperties.contentDescription
            if (config.props.containsKey(key2) && chainList.isNotEmpty() && config.mergesDescendants) {
                val list = SemanticsConfigurationKt.getOrNull(config, key2)
                // Only the first description is used, and its node goes to index 0, ahead of the
                // real children. A null or empty list adds nothing.
                val description = list?.firstOrNull()
                description?.let {
                    val fake2 = createFakeNode(null, ActionHelperText(it))
                    chainList.add(0, fake2)
                }
            }
        }
        return chainList
    }

    fun createFakeNode(
        binding: SearchResultBinding?,
        block: (PredicateResult) -> Unit
    ): SemanticsNodeHolder {
        val fakeConfig = SemanticsConfiguration().apply {
            mergesDescendants = false
            clearsSemantics = false
            block.invoke(this)
        }
        // Fake nodes get ids offset from the real node's id
        val fakeNode = SortableItem(
            true,
            this.layoutNodeId + (if (binding != null) 0x3B9ACA00 else 0x77359400)
        )
        return SemanticsNodeHolder(
            ConfigLambdaListener(block),
            false,
            fakeNode,
            fakeConfig
        ).also {
            // Marking the holder fake gives it an empty child list and routes layoutCoordinator
            // through the parent, which is set next.
            it.isFake = true
            it.parent = this
        }
    }

    val isMergingBoundary: Boolean
        get() = mergeDescendants && config.mergesDescendants

    val mergingParent: SemanticsNodeHolder?
        get() {
            if (parent != null) {
                return parent
            }

            // A merging holder first looks for an ancestor that merges descendants. Otherwise, or
            // if there is no such ancestor, the nearest ancestor matching SemanticsFlagPredicate
            // is used. Each access builds a new holder.
            var parentNode =
                if(mergeDescendants) SemanticsNodeUtils.findParent(
                    layoutNode,
                    MergingEnabledPredicate
                )
                else null

            if (parentNode == null) {
                parentNode = SemanticsNodeUtils.findParent(layoutNode, SemanticsFlagPredicate)
            }

            return parentNode?.let {
                SemanticsNodeUtils.createNode(it, mergeDescendants)
            }
        }

    fun mergeConfigInto(target: SemanticsConfiguration) {
        // A node that clears semantics adds nothing from its subtree.
        if (this@SemanticsNodeHolder.config.clearsSemantics) {
            return
        }
        this@SemanticsNodeHolder.getChildrenList(false).forEach { child: SemanticsNodeHolder ->
            if (!child.isMergingBoundary) {
                val childConfig: SemanticsConfiguration = child.config
                val props = target.props
                for (entry in childConfig.props.entries) {
                    val key = entry.key as SemanticsKey<Any?>
                    val value = entry.value
                    val existing = props.get(key)
                    val merged = key.mergePolicy.invoke(
                        existing,
                        value
                    )
                    merged?.let {
                        props[key] = it
                    }
                }
                child.mergeConfigInto(target)
            }
        }
    }

    /**
     * Owner used for fake holders; it runs the configuring block on any receiver passed to apply.
     */
    class ConfigLambdaListener(val block: (PredicateResult) -> Unit) :
        SemanticsOwner(), SemanticsScopeReceiver {
        override fun apply(receiver: PredicateResult) {
            block.invoke(receiver)
        }
    }
}
