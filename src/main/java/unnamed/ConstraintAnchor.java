package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * A connection point of a widget.
 *
 * ConstraintAnchor have a ConnectionType, which is basically the "side"
 * they refer to ("left" is ConnectionType.LEFT, etc.)
 *
 * Connections between anchors have a few rules. In particular,
 * left can only be connected to left or right, center_x only to center_x, etc.
 * See the isValidConnection method for details.
 *
 * A connection also has a margin value; margins that are not positive are stored as 0.
 */

public class ConstraintAnchor {

    /**
     * The switches in isValidConnection and getSideAnchor have a case for every constant here. A
     * new constant needs a case in both, or they throw AssertionError.
     */
    public enum ConnectionType {
        NONE,
        LEFT,
        TOP,
        RIGHT,
        BOTTOM,
        BASELINE,
        CENTER,
        CENTER_X,
        CENTER_Y
    }

    public final ConstraintWidget owner;      // parent constraint widget
    public final ConnectionType type;         // type of the Anchor
    public Resolution resolution;

    public ConstraintAnchor target;    // the target (if connected)
    /**
     * This is null while nothing depends on this anchor. connect creates it and reset sets it back
     * to null when its last member leaves, so callers must null-check getDependents().
     */
    public HashSet<ConstraintAnchor> dependents = null; // the dependent constraints

    public int margin = 0;     // the margin of the connection
    /**
     * -1 means no gone margin. margin() uses this value only when it is above -1, so 0 is a real
     * gone margin.
     */
    public int goneMargin = -1; // the margin when the target widget is gone

    public int value;           // the determined value by solver
    public boolean hasValue;           // true if the value is valid

    /**
     * resolveAnchor runs once per dependent anchor, so an owner with two anchors connected here is
     * passed twice.
     */
    public void resolveDependents(int optimizationLevel, ArrayList<SolverRow> lemmaStack, SolverRow system) {
        if (dependents != null) {
            for (ConstraintAnchor dependent : dependents) {
                Solver.resolveAnchor(dependent.owner, optimizationLevel, lemmaStack, system);
            }
        }
    }

    /**
     * An unresolved anchor also reads as 0; use isValid() to tell it apart from a resolved 0.
     */
    public int getValue() {
        if (!hasValue) {
            return 0;
        }
        return value;
    }

    /**
     * Returns the margin in effect: 0 if the owner is gone (visibility 8),
     * the gone margin if set and the target's widget is gone, else the margin.
     */
    public int margin() {
        // A gone owner overrides everything. With margin 16 and goneMargin 4: owner gone gives 0,
        // target's owner gone gives 4, otherwise 16.
        if (owner.getVisibility() == 8) {
            return 0;
        }
        if (goneMargin > -1 && target != null && target.owner.getVisibility() == 8) {
            return goneMargin;
        }
        return margin;
    }


    /**
     * Class constructor, used to specify the owner/type of an anchor
     *
     * @param owner The parent of the anchor
     * @param type The type of the anchor (left, top, center_x, etc.)
     */
    public ConstraintAnchor(ConstraintWidget owner, ConnectionType type) {
        this.owner = owner;
        this.type = type;
    }

    public ConnectionType getType() {
        return type;
    }

    public ConstraintAnchor getTarget() {
        return target;
    }

    public ConstraintWidget getOwner() {
        return owner;
    }

    /**
     * Connect the anchor to the target anchor
     *
     * @param target the target anchor, or null to reset this anchor
     * @param margin the margin to use (toward the target anchor position)
     * @param goneMargin the gone margin
     * @param forceConnection if true, connect without checking the connection is valid
     * @return true if the anchor has been connected
     */
    public boolean connect(ConstraintAnchor target, int margin, int goneMargin, boolean forceConnection) {
        // A null target clears the whole anchor (dependents, margins, value) and still counts as a
        // successful connection.
        if (target == null) {
            reset();
            return true;
        }
        // Forcing skips the type rules, so pairs that isValidConnection rejects, such as CENTER_X
        // to LEFT, can be stored.
        if (!forceConnection && !isValidConnection(target)) {
            return false;
        }

        this.target = target;

        if (this.target.dependents == null) {
            this.target.dependents = new HashSet<>();
        }

        if (this.target.dependents != null) {
            this.target.dependents.add(this);
        }

        // Negative margins are stored as 0, so -8 becomes 0. goneMargin is stored unclamped.
        if (margin > 0) {
            this.margin = margin;
        } else {
            this.margin = 0;
        }

        this.goneMargin = goneMargin;
        return true;
    }

    /**
     * Connect the anchor to the target anchor
     *
     * @param target target anchor
     * @param margin the margin to use (toward the target anchor position)
     * @return true if the anchor has been connected
     */
    public boolean connect(ConstraintAnchor target, int margin) {
        // Passing -1 replaces any earlier gone margin with "none".
        return connect(target, margin, -1, false);
    }

    /**
     *  Global check to see if the connection is valid.
     * - an anchor can connect to an anchor of the same type (baseline only if both widgets allow it)
     * - the center can connect to anything but baseline, center_x and center_y
     * - left/right connect to left/right, or to the center_x of a guideline
     * - top/bottom connect to top/bottom, or to the center_y of a guideline
     *
     * @param anchor the connecting anchor
     * @return true if the connection is valid
     */
    public boolean isValidConnection(ConstraintAnchor anchor) {
        if (anchor == null) {
            return false;
        }
        ConnectionType targetConnection = anchor.getType();
        // A matching type is always valid except BASELINE, which also needs both owners to report
        // a resolved baseline.
        if (targetConnection == type) {
            if (type == ConnectionType.BASELINE) {
                // only valid if each widget has baseline turned on
                return anchor.getOwner().isBaselineResolved()
                        && (getOwner().isBaselineResolved());
            }
            return true;
        }
        switch (type) {
            case CENTER: {
                return targetConnection != ConnectionType.BASELINE
                        && targetConnection != ConnectionType.CENTER_X
                        && targetConnection != ConnectionType.CENTER_Y;
            }
            case LEFT:
            case RIGHT: {
                boolean isCompatible = targetConnection == ConnectionType.LEFT
                        || targetConnection == ConnectionType.RIGHT;
                // Only a Guideline target may offer its CENTER_X to a horizontal side.
                if (anchor.getOwner() instanceof Guideline) {
                    isCompatible = isCompatible || targetConnection == ConnectionType.CENTER_X;
                }
                return isCompatible;
            }
            case TOP:
            case BOTTOM: {
                boolean isCompatible = targetConnection == ConnectionType.TOP
                        || targetConnection == ConnectionType.BOTTOM;
                if (anchor.getOwner() instanceof Guideline) {
                    isCompatible = isCompatible || targetConnection == ConnectionType.CENTER_Y;
                }
                return isCompatible;
            }
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return false;
        }
        // Reached only if a ConnectionType constant has no case above.
        throw new AssertionError(type.name());
    }

    /**
     * Reset the anchor
     */
    public void reset() {
        // Removing the set once it is empty keeps "null" as the only form of "no dependents".
        if (target != null && target.dependents != null) {
            target.dependents.remove(this);
            if (target.dependents.size() == 0) {
                target.dependents = null;
            }
        }
        // This drops only this anchor's own set. Anchors that depend on this one keep their target
        // field.
        this.dependents = null;
        this.target = null;
        this.margin = 0;
        this.goneMargin = -1;
        this.hasValue = false;
        this.value = 0;
    }

    /**
     * Reset the anchor value (set valid to false, and value to 0)
     */
    public void clearValue() {
        this.hasValue = false;
        this.value = 0;
    }

    @Override
    public String toString() {
        return owner.getDebugName() + ":" + type.toString();
    }

    /**
     * Set the goneMargin, only if the anchor is connected
     *
     * @param goneMargin the gone margin
     */
    public void setGoneMargin(int goneMargin) {
        // This has no effect while unconnected, and a later connect overwrites goneMargin anyway.
        if (isConnected()) {
            this.goneMargin = goneMargin;
        }
    }

    public HashSet<ConstraintAnchor> getDependents() {
        return dependents;
    }

    public boolean hasDependentTargets() {
        if (dependents == null) {
            return false;
        }
        Iterator<ConstraintAnchor> iterator = dependents.iterator();
        while (iterator.hasNext()) {
            ConstraintAnchor anchor = iterator.next();
            if (anchor.getOppositeAnchor().isConnected()) {
                return true;
            }
        }
        return false;
    }

    private ConstraintAnchor getOppositeAnchor() {
        switch (type) {
            case LEFT:
                return owner.right;
            case RIGHT:
                return owner.left;
            case TOP:
                return owner.bottom;
            case BOTTOM:
                return owner.top;
            default:
                return null;
        }
    }

    public boolean hasDependents() {
        if (dependents == null) {
            return false;
        }
        return dependents.size() > 0;
    }

    public boolean isValid() {
        return this.hasValue;
    }

    public void setValue(int value) {
        this.value = value;
        this.hasValue = true;
    }

    public boolean isConnected() {
        return target != null;
    }

    /**
     * Returns the owner's field for the same side. Types with no side give null.
     */
    public final ConstraintAnchor getSideAnchor() {
        switch (type) {
            case LEFT:
                return owner.left;
            case CENTER:
            case BASELINE:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
            case RIGHT:
                return owner.right;
            case TOP:
                return owner.top;
            case BOTTOM:
                return owner.bottom;
        }
        throw new AssertionError(type.name());
    }

    public Resolution getResolution() {
        return resolution;
    }

    /**
     * Creates the resolution of this anchor, or resets the existing one.
     *
     * @param constraint unused
     */
    public void setConstraint(Constraint constraint) {
        // The Resolution is created once and then reset in place, so anything holding it keeps the
        // same object.
        if (resolution == null) {
            resolution = new Resolution(Resolution.Type.UNRESTRICTED, null);
        } else {
            resolution.reset();
        }
    }
}
