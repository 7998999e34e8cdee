/*
 * Guideline for the constraint solver: a zero-thickness widget with one anchor, the left anchor
 * for orientation 1 or the top anchor for orientation 0. The guideline is placed at a distance
 * from the parent's start (guideBegin), at a distance from its end (guideEnd), or at a fraction of
 * its size (guidePercent). applyConstraints turns the chosen mode into solver rows, and
 * applyLayout reads the solved anchor back into x or y while stretching the widget across the
 * parent. setGuideOffset fixes a final value that takes precedence on the next constraint pass.
 */
package unnamed;

import java.util.HashMap;

public final class GuidelineWidget extends LayoutWidget {
    public int guideBegin;
    public int guideEnd;
    public WidgetAnchor anchor = topAnchor;
    public int orientation;
    /**
     * -1 marks a mode as unset. applyConstraints uses the first of begin, end and percent that is
     * not -1.
     */
    public float guidePercent = -1.0f;
    /**
     * Set by setGuideOffset and cleared once that fixed value has been turned into constraints. It
     * is also reported as both resolution flags.
     */
    public boolean dirty;

    public GuidelineWidget() {
        this.guideBegin = -1;
        this.guideEnd = -1;
        this.orientation = 0;
        // Every anchor slot points at the single guideline anchor, so any side lookup through
        // anchorSlots lands on it.
        this.anchors.clear();
        this.anchors.add(this.anchor);
        int count = this.anchorSlots.length;
        for (int i = 0; i < count; i++) {
            this.anchorSlots[i] = this.anchor;
        }
    }

    @Override
    public final boolean isHorizontalResolved() {
        return this.dirty;
    }

    @Override
    public final boolean isVerticalResolved() {
        return this.dirty;
    }

    @Override
    public final void applyLayout(ConstraintSystem system, boolean applyPosition) {
        if (this.parent == null) {
            return;
        }
        // Orientation 1 puts the line at x = position with the parent's full height and zero
        // width. Any other orientation puts it at y = position with the parent's full width and
        // zero height.
        int position = ConstraintSystem.getObjectVariableValue(this.anchor);
        if (this.orientation == 1) {
            this.x = position;
            this.y = 0;
            setHeight(this.parent.getHeight());
            setWidth(0);
            return;
        }
        this.x = 0;
        this.y = position;
        setWidth(this.parent.getWidth());
        setHeight(0);
    }

    public final void setGuideOffset(int offset) {
        this.anchor.setFinalValue(offset);
        this.dirty = true;
    }

    public final void setOrientation(int orientation) {
        // Setting the same orientation again does nothing. A change swaps the inherited anchor in
        // use and rebuilds both the anchor list and the slots.
        if (this.orientation != orientation) {
            this.orientation = orientation;
            this.anchors.clear();
            if (this.orientation == 1) {
                this.anchor = leftAnchor;
            } else {
                this.anchor = topAnchor;
            }
            this.anchors.add(this.anchor);
            int count = this.anchorSlots.length;
            for (int i = 0; i < count; i++) {
                this.anchorSlots[i] = this.anchor;
            }
        }
    }

    @Override
    public final void applyConstraints(ConstraintSystem system, boolean checkOrientation) {
        WidgetAnchor begin;
        WidgetAnchor end;
        // This local, despite its name, holds whether the parent wraps content along the
        // guideline's axis.
        boolean orientation = false;
        LayoutWidget container = (LayoutWidgetContainer) this.parent;
        if (container != null) {
            // Starts with the horizontal sides and behaviour index 0, which suit a vertical
            // guideline; orientation 0 switches to top/bottom and index 1.
            begin = container.getAnchor(WidgetAnchor.Side.LEFT);
            end = container.getAnchor(WidgetAnchor.Side.RIGHT);
            if (this.parent != null && this.parent.dimensionBehaviour[0] == LayoutWidget.DimensionBehaviour.WRAP_CONTENT) {
                orientation = true;
            }
            if (this.orientation == 0) {
                begin = container.getAnchor(WidgetAnchor.Side.TOP);
                end = container.getAnchor(WidgetAnchor.Side.BOTTOM);
                orientation = this.parent != null && this.parent.dimensionBehaviour[1] == LayoutWidget.DimensionBehaviour.WRAP_CONTENT;
            }
            // A fixed offset is pinned as an equality. When the parent wraps content, added
            // inequalities keep the parent's end at or beyond the guideline, and for the end mode
            // also keep the guideline at or beyond the start.
            if (this.dirty && this.anchor.hasFinalValue) {
                SolverVar solverVariable = system.createObjectVariable(this.anchor);
                system.addEqualityValue(solverVariable, this.anchor.getFinalValue());
                if (this.guideBegin != -1) {
                    if (orientation) {
                        system.addGreaterThan(system.createObjectVariable(end), solverVariable, 0, 5);
                    }
                } else if (this.guideEnd != -1 && orientation) {
                    SolverVar endTarget = system.createObjectVariable(end);
                    system.addGreaterThan(solverVariable, system.createObjectVariable(begin), 0, 5);
                    system.addGreaterThan(endTarget, solverVariable, 0, 5);
                }
                this.dirty = false;
                return;
            } else if (this.guideBegin != -1) {
                SolverVar solverVariable2 = system.createObjectVariable(this.anchor);
                // For example, guideBegin 20 ties the anchor to begin + 20.
                system.addEquality(solverVariable2, system.createObjectVariable(begin), this.guideBegin, 8);
                if (orientation) {
                    system.addGreaterThan(system.createObjectVariable(end), solverVariable2, 0, 5);
                    return;
                }
                return;
            } else if (this.guideEnd != -1) {
                SolverVar solverVariable3 = system.createObjectVariable(this.anchor);
                SolverVar end3 = system.createObjectVariable(end);
                // For example, guideEnd 20 ties the anchor to end - 20, placing the guideline 20
                // before the parent's end.
                system.addEquality(solverVariable3, end3, -this.guideEnd, 8);
                if (orientation) {
                    system.addGreaterThan(solverVariable3, system.createObjectVariable(begin), 0, 5);
                    system.addGreaterThan(end3, solverVariable3, 0, 5);
                    return;
                }
                return;
            } else if (this.guidePercent != -1.0f) {
                SolverVar solverVariable4 = system.createObjectVariable(this.anchor);
                SolverVar end4 = system.createObjectVariable(end);
                float guidePercent = this.guidePercent;
                // The row gives the anchor coefficient -1 and the parent's end coefficient
                // guidePercent, relating the guideline to that fraction of the end position; 0.25,
                // for example, relates it to a quarter of the end.
                SolverRow k = system.createRow();
                k.variables.put(solverVariable4, -1.0f);
                k.variables.put(end4, guidePercent);
                system.addConstraint(k);
                return;
            } else {
                return;
            }
        }
        return;
    }

    @Override
    public final boolean isGuideline() {
        return true;
    }

    @Override
    public final void copyFrom(LayoutWidget src, HashMap<LayoutWidget, LayoutWidget> map) {
        super.copyFrom(src, map);
        GuidelineWidget srcGuide = (GuidelineWidget) src;
        // Copies the three modes, then calls setOrientation so the anchor and slots match the
        // source. The dirty flag and any final offset are not copied.
        this.guidePercent = srcGuide.guidePercent;
        this.guideBegin = srcGuide.guideBegin;
        this.guideEnd = srcGuide.guideEnd;
        setOrientation(srcGuide.orientation);
    }

    @Override
    public final WidgetAnchor getAnchor(WidgetAnchor.Side anchorType) {
        // Only sides along the guideline's axis return the anchor. With orientation 1, LEFT and
        // RIGHT answer while TOP and BOTTOM get null.
        switch (anchorType) {
            case LEFT:
            case RIGHT:
                if (this.orientation == 1) {
                    return this.anchor;
                }
                return null;
            case TOP:
            case BOTTOM:
                if (this.orientation == 0) {
                    return this.anchor;
                }
                return null;
            default:
                return null;
        }
    }
}
