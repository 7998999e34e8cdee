/*
 * Helpers over Compose layout and semantics nodes: ancestor search, a Hidden check, a view-holder
 * lookup, and collectHitRegions, which maps layout node ids to the part of a shrinking target
 * region each node covers. The walk computes a node's root bounds and intersects them with what is
 * left of targetRegion. On a hit it records the node, visits the children last to first, and then
 * cuts the node's bounds out of targetRegion if the node merges descendants or has merged
 * properties. Nodes visited later therefore see only the region that remains.
 */
package unnamed

import android.graphics.Rect
import android.graphics.Region
import androidx.compose.ui.platform.AndroidViewsHandler
import androidx.compose.ui.viewinterop.AndroidViewHolder
import kotlin.math.roundToInt

/** 伪节点没有已放置的父节点时使用的默认边界 */
@JvmField
val DefaultBounds = Rect2(0.0f, 0.0f, 10.0f, 10.0f)

/**
 * 判断节点合并后的配置中是否不含 Hidden 属性
 */
fun isReachableByDispatching(node: SemanticsNodeHolder): Boolean {
    // Only whether Hidden is present counts, not its value.
    val hidden = node.mergedConfig.getOrNull(SemanticsProperties.Hidden)
    return hidden == null
}

/**
 * 沿父链向上查找，返回第一个满足条件的祖先 LayoutNode，否则返回 null。
 */
fun findAncestor(node: LayoutNode, condition: (LayoutNode) -> Boolean): LayoutNode? {
    // The search starts at the parent, so node itself is never tested.
    var parent = node.parent
    while (parent != null) {
        if (condition(parent)) return parent
        parent = parent.parent
    }
    return null
}

/**
 * 收集每个节点的命中区域
 */
fun collectHitRegions(
    targetRegion: Region,
    target: SemanticsNodeHolder,
    output: LinkedHashMap<Int, SemanticsHit>,
    node: SemanticsNodeHolder,
    tempRegion: Region,
) {
    val targetId = target.layoutNodeId
    val layoutNode = node.layoutNode
    val nodeId = node.layoutNodeId
    val shouldSkipRegion = !layoutNode.isPlaced || !layoutNode.isVisible

    // 剩余命中区域已为空且该节点不是目标节点时，忽略后续逻辑
    if (targetRegion.isEmpty && nodeId != targetId) return
    // 节点未放置或不可见且不是伪节点时，不参与本次命中
    if (shouldSkipRegion && !node.isFake) return

    val owner = node.owner
    val config = node.config

    val eagerlyLoaded = config.isMergingSemanticsOfDescendants
    if (eagerlyLoaded) {
        layoutNode.invalidateSemantics()
    }

    // 计算节点的边界（类似 boundsInRoot）
    val captureBounds = config.getOrNull(SemanticsActionKeys.CaptureBounds) != null
    // Bounds are Rect2.Zero when the root is invalid, when the coordinator's tail is invalid, or
    // when clipping leaves the rect empty.
    val bounds: Rect2 = run {
        val root = owner.root

        if (!root.root.isValid) return@run Rect2.Zero

        val coordinator = root.findCoordinator(8)

        // Without the CaptureBounds key the density scope's bounding box is used and no clipping
        // walk is done.
        if (!captureBounds) return@run coordinator.densityScope().boundingBoxOf(coordinator, true)

        if (!coordinator.tail.isValid) return@run Rect2.Zero

        val density = coordinator.densityScope()
        // The scratch rect is created once per coordinator, cached on it, and overwritten on every
        // call.
        val tmpRect: MutableRect = coordinator.cachedRect ?: MutableRect().also {
            it.left = 0.0f
            it.top = 0.0f
            it.right = 0.0f
            it.bottom = 0.0f
            coordinator.cachedRect = it
        }

        val relative: Long = coordinator.localToRoot(coordinator.positionPx)

        // localToRoot returns a packed offset, and PackedOffsets splits it into x and y.
        tmpRect.top = PackedOffsets.y(relative)
        tmpRect.left = PackedOffsets.x(relative)
        tmpRect.right = PackedOffsets.x(relative) + coordinator.widthFloat()
        // 测量尺寸的低 32 位即高度
        tmpRect.bottom = PackedOffsets.y(relative) + (coordinator.measuredSize and 0xffffffffL).toInt().toFloat()

        var wrapper: NodeCoordinator = coordinator
        // Clips through each wrapped coordinator until the density scope is reached; the !! throws
        // if the chain ends first.
        while (wrapper !== density) {
            wrapper.clipToBounds(tmpRect, false, true)
            if (tmpRect.isEmpty) return@run Rect2.Zero
            wrapper = wrapper.wrapped!!
        }

        return@run Rect2(tmpRect.left, tmpRect.top, tmpRect.right, tmpRect.bottom)
    }

    // 在可复用 region 中填充边界并裁剪到目标命中区域内
    tempRegion.set(
        bounds.left.roundToInt(),
        bounds.top.roundToInt(),
        bounds.right.roundToInt(),
        bounds.bottom.roundToInt()
    )

    // The target is recorded under key -1 and every other node under its own id, so the target's
    // entry never clashes with a real id.
    val reportNodeId = if (nodeId != targetId) nodeId else -1
    // Region.op returns true only when the intersection is not empty; tempRegion now holds that
    // intersection.
    if (tempRegion.op(targetRegion, Region.Op.INTERSECT)) {
        output[reportNodeId] = SemanticsHit(node, tempRegion.bounds)

        val children = node.children(false, true)
        // Children are visited last to first, so later children claim the remaining region before
        // earlier ones.
        for (index in children.indices.reversed()) {
            collectHitRegions(
                targetRegion,
                target,
                output,
                children[index],
                tempRegion,
            )
        }

        // Subtracting runs after the children are recorded, so it only affects nodes visited after
        // this one.
        if (hasPointerInputChildren(node)) {
            targetRegion.op(
                bounds.left.roundToInt(),
                bounds.top.roundToInt(),
                bounds.right.roundToInt(),
                bounds.bottom.roundToInt(),
                Region.Op.DIFFERENCE,
            )
        }
    } else if (node.isFake) {
        val mergingParent = node.mergingParent
        val parentLayoutNode = mergingParent?.layoutNode
        // A fake node outside the region takes its merging parent's root bounds, or DefaultBounds
        // when the parent is missing or not placed.
        val parentBounds: Rect2 = if (
            parentLayoutNode == null || mergingParent == null || !parentLayoutNode.isPlaced
        ) {
            DefaultBounds
        } else {
            mergingParent.boundsInRoot
        }
        output[reportNodeId] =
            SemanticsHit(
                node,
                Rect(
                    parentBounds.left.roundToInt(),
                    parentBounds.top.roundToInt(),
                    parentBounds.right.roundToInt(),
                    parentBounds.bottom.roundToInt()
                )
            )
    } else {
        // A non-fake miss is recorded only for the target. tempRegion is empty after the failed
        // intersection, so its bounds are all zero.
        if (reportNodeId == -1) {
            output[reportNodeId] = SemanticsHit(node, tempRegion.bounds)
        }
    }
}

/**
 * 判断 ancestor 是否为 node 的祖先
 */
fun isAncestor(ancestor: LayoutNode, node: LayoutNode): Boolean {
    val parent = node.parent
    // Recursive walk up the parent chain; a node is not its own ancestor.
    return parent != null && (parent == ancestor || isAncestor(ancestor, parent))
}

/**
 * 节点合并子孙语义，或其配置中含有 merged 标记的属性时返回 true
 */
fun hasPointerInputChildren(node: SemanticsNodeHolder): Boolean {
    return node.config.isMergingSemanticsOfDescendants ||
            node.config.props.keys.any { it.merged }
}

/**
 * 按 LayoutNode 的 id 查找对应的 AndroidViewHolder，找不到时返回 null
 */
fun findHolderByLayoutNodeId(holder: AndroidViewsHandler, layoutNodeId: Int): AndroidViewHolder? =
    holder.layoutNodeToHolder.entries.firstOrNull { (key, _) -> key.id == layoutNodeId }?.value
