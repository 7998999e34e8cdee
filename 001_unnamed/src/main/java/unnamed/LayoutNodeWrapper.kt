/*
 * Coordinator that measures, draws and hit-tests a layout node through its measure policy,
 * delegating each step to the wrapped coordinator. If the node has a lookahead root, an inner
 * LookaheadDelegate measures first against the wrapped coordinator's own lookahead delegate and
 * records its constraints. The outer remeasure then passes that lookahead result and those
 * constraints to a LookaheadMeasurePolicy's intermediateMeasure. Alignment lines computed by the
 * delegate are cached there and reused by the outer calculateAlignmentLine.
 */
package unnamed

import android.graphics.Paint

internal class LayoutNodeWrapper(
    layoutNode: LayoutNode,
    measurePolicy: MeasurePolicy
) : NodeCoordinator(layoutNode) {

    var measurePolicy: MeasurePolicy = measurePolicy

    /**
     * A delegate exists from the start only when there is a lookahead root.
     * ensureLookaheadDelegate can add one later.
     */
    override var lookaheadDelegate: LookaheadDelegate? = if (layoutNode.lookaheadRoot != null) {
        LookaheadDelegate()
    } else {
        null
    }

    /**
     * Set only by LookaheadDelegate.remeasure. The intermediate path dereferences it with !!, so
     * lookahead measuring must run before that path.
     */
    var lookaheadConstraints: Constraints? = null

    override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
        val lookaheadDelegate = lookaheadDelegate
        return if (lookaheadDelegate != null) {
            // With a delegate, lines it has already calculated are read from its cache; any other
            // line is calculated by this wrapper.
            lookaheadDelegate.alignmentCache[alignmentLine]
                ?: AlignmentLineHelper.calculateAlignmentLine(this, alignmentLine)
        } else {
            AlignmentLineHelper.calculateAlignmentLine(this, alignmentLine)
        }
    }

    override fun ensureLookaheadDelegate() {
        if (lookaheadDelegate == null) {
            lookaheadDelegate = LookaheadDelegate()
        }
    }

    override fun findPreviousFocusWrapper(): NodeTypes.SemanticsOwner = measurePolicy.semanticsOwner

    override fun draw(canvas: DrawingCanvas) {
        // The wrapped layer is drawn first, so the debug border is painted over the content.
        wrapped!!.drawLayer(canvas)
        if (DebugSettings.forNode(layoutNode).showLayoutBounds) {
            drawBorder(canvas, debugPaint)
        }
    }

    override fun remeasure(constraints: Constraints): Placeable {
        performMeasure(constraints)
        val measurePolicy = measurePolicy
        // A plain policy measures directly. Only a LookaheadMeasurePolicy needs the delegate and
        // the stored lookahead constraints, and both are asserted non-null.
        if (measurePolicy !is LookaheadMeasurePolicy) {
            setMeasureResult(measurePolicy.measure(this, wrapped!!, constraints))
            onMeasured()
            return this
        }
        setMeasureResult(
            measurePolicy.intermediateMeasure(
                this,
                wrapped!!,
                constraints,
                lookaheadDelegate!!.measureFromLookahead(),
                lookaheadConstraints!!
            )
        )
        onMeasured()
        return this
    }

    override fun hitTest(pointerPosition: Offset, hitTestResult: ((Any?) -> Unit)?) {
        hitTestChildren(pointerPosition, hitTestResult)
        // If a child already registered a hit, nothing else is done. Otherwise the hit state is
        // invalidated and the hit owner updated.
        if (isHit) {
            return
        }
        invalidateHit()
        hitOwner().update()
    }

    inner class LookaheadDelegate : LookaheadCapablePlaceable(this@LayoutNodeWrapper) {

        override fun calculateAlignmentLine(alignmentLine: AlignmentLine): Int {
            val result =
                AlignmentLineHelper.calculateAlignmentLine(
                    this,
                    alignmentLine
                )
            // Each line is cached here, so the outer wrapper reads it back instead of calculating
            // it again.
            alignmentCache[alignmentLine] = result
            return result
        }

        override fun remeasure(constraints: Constraints): Placeable {
            performMeasure(constraints)
            // Stored so that the outer remeasure can pass these constraints to
            // intermediateMeasure.
            lookaheadConstraints = constraints
            val measureResult = measurePolicy.measure(
                this,
                this@LayoutNodeWrapper.wrapped!!.lookaheadDelegate!!,
                constraints
            )
            setMeasureResult(measureResult)
            return this
        }
    }

    companion object {
        /**
         * One shared stroke paint, 1px wide, in the bounds colour, used to outline layout bounds
         * when the node's debug settings ask for it.
         */
        private val debugPaint = CanvasPaint().apply {
            // anti-aliasing, bitmap filtering and dithering
            paint = Paint(7).apply {
                color = colorToArgb(ColorPalette.boundsColor)
                strokeWidth = 1f
                style = Paint.Style.STROKE
            }
        }
    }
}
