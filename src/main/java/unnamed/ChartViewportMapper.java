package unnamed;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import lecho.lib.hellocharts.model.Viewport;

/**
 * Maintains mapping between data coordinates and screen pixel coordinates.
 */
public class ChartViewportMapper {

    /**
     * Starts empty; setChartDimensions must run before any mapping, or every pixel result
     * collapses to zero.
     */
    public Rect contentRect = new Rect();
    public Rect contentRectMinimum = new Rect();
    public Rect fullRect = new Rect();
    public Viewport currentViewport = new Viewport();
    public Viewport maximumViewport = new Viewport();
    public ViewportChangeListener viewportChangeListener = new DefaultViewportChangeListener();
    /**
     * Until setMaxZoom or a maximum viewport is set, the minimum sizes below stay 0, so no minimum
     * size is enforced.
     */
    public float maxZoom = 20f;
    public float minViewportWidth;
    public float minViewportHeight;
    public int chartWidth;
    public int chartHeight;

    /**
     * Sets chart dimensions for mapping.
     */
    public void setChartDimensions(int width, int height, int paddingLeft, int paddingTop,
                                   int paddingRight, int paddingBottom) {
        // fullRect is the area inside the padding, and both content rects restart from it, so
        // earlier insets are dropped.
        chartWidth = width;
        chartHeight = height;

        fullRect.set(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom);
        contentRectMinimum.set(fullRect);
        contentRect.set(fullRect);
    }

    /**
     * Insets the content rectangle.
     */
    public void insetContentRect(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // Insets add up: calling this twice with 10 shrinks each side by 20.
        contentRect.left += insetLeft;
        contentRect.top += insetTop;
        contentRect.right -= insetRight;
        contentRect.bottom -= insetBottom;
    }

    /**
     * Computes the raw X coordinate from data X value.
     */
    public float computeRawX(float valueX) {
        // Data offset times pixels per data unit. Example: viewport left 0, width 10; content left
        // 20, width 200; x 5 gives 20 + 5*20 = 120. A zero-width viewport gives Infinity or NaN,
        // not an exception.
        final float pixelOffset = (valueX - currentViewport.left) * (contentRect.width() / currentViewport.width());
        return contentRect.left + pixelOffset;
    }

    /**
     * Computes the raw Y coordinate from data Y value.
     */
    public float computeRawY(float valueY) {
        // Screen y grows downward, so the offset is subtracted from the bottom edge. Example:
        // viewport bottom 0, height 10; content bottom 300, height 200; y 5 gives 300 - 100 = 200.
        final float pixelOffset = (valueY - currentViewport.bottom) * (contentRect.height() / currentViewport.height());
        return contentRect.bottom - pixelOffset;
    }

    /**
     * Gets the minimum content rectangle.
     */
    public Rect getContentRectMinimum() {
        return contentRectMinimum;
    }

    /**
     * Gets the current viewport.
     */
    public Viewport getCurrentViewport() {
        return currentViewport;
    }

    /**
     * Gets the maximum zoom factor.
     */
    public float getMaxZoom() {
        return maxZoom;
    }

    /**
     * Gets the maximum viewport bounds.
     */
    public Viewport getMaximumViewport() {
        return maximumViewport;
    }

    /**
     * Returns the current viewport.
     */
    public Viewport getViewportSnapshot() {
        // This is the same live instance as getCurrentViewport, so a caller's changes alter the
        // mapping directly.
        return currentViewport;
    }

    /**
     * Resets the content rectangle to full bounds.
     */
    public void resetContentRect() {
        // Clears every inset made by either inset method.
        contentRectMinimum.set(fullRect);
        contentRect.set(fullRect);
    }

    /**
     * Sets the maximum zoom factor.
     */
    public void setMaxZoom(float maxZoom) {
        // Clamped to at least 1 so the minimum viewport never exceeds the maximum. The current
        // viewport is then re-applied so it meets the new minimum.
        this.maxZoom = maxZoom < 1 ? 1 : maxZoom;
        updateMinimumViewportSize();
        setCurrentViewport(currentViewport);
    }

    /**
     * Sets the maximum viewport constraints.
     */
    public void setMaximumViewportBounds(float left, float top, float right, float bottom) {
        maximumViewport.set(left, top, right, bottom);
        // Unlike setMaxZoom, this does not re-constrain the current viewport.
        updateMinimumViewportSize();
    }

    /**
     * Gets the current content rectangle.
     */
    public Rect getContentRect() {
        return contentRect;
    }

    /**
     * Computes the raw Y distance from a data distance.
     */
    public float computeRawDistanceY(float distance) {
        return distance * (contentRect.height() / currentViewport.height());
    }

    /**
     * Sets the viewport with constraints and notifies the listener.
     */
    public void setCurrentViewportConstrained(float left, float top, float right, float bottom) {
        // Widens to the minimum from the left edge, then moves the window back inside the maximum
        // bounds. Example: max 0..100, min width 5, request 98..99 gives 98..103, shifted to
        // 95..100.
        if (right - left < minViewportWidth) {
            right = left + minViewportWidth;
            if (left < maximumViewport.left) {
                left = maximumViewport.left;
                right = left + minViewportWidth;
            } else if (right > maximumViewport.right) {
                right = maximumViewport.right;
                left = right - minViewportWidth;
            }
        }

        // Same rule vertically; top is the larger value, so the height is top - bottom.
        if (top - bottom < minViewportHeight) {
            bottom = top - minViewportHeight;
            if (top > maximumViewport.top) {
                top = maximumViewport.top;
                bottom = top - minViewportHeight;
            } else if (bottom < maximumViewport.bottom) {
                bottom = maximumViewport.bottom;
                top = bottom + minViewportHeight;
            }
        }

        // The final clamp keeps every edge inside the maximum viewport.
        currentViewport.left = Math.max(maximumViewport.left, left);
        currentViewport.top = Math.min(maximumViewport.top, top);
        currentViewport.right = Math.min(maximumViewport.right, right);
        currentViewport.bottom = Math.max(maximumViewport.bottom, bottom);

        // Fires on every call, even when nothing changed, and passes the live viewport object.
        viewportChangeListener.onViewportChanged(currentViewport);
    }

    /**
     * Insets the minimum content rectangle.
     */
    public void insetContentRectMinimum(int insetLeft, int insetTop, int insetRight, int insetBottom) {
        // Both rects shrink here, while insetContentRect shrinks only the content rect.
        contentRectMinimum.left += insetLeft;
        contentRectMinimum.top += insetTop;
        contentRectMinimum.right -= insetRight;
        contentRectMinimum.bottom -= insetBottom;
        insetContentRect(insetLeft, insetTop, insetRight, insetBottom);
    }

    /**
     * Sets the current viewport; delegates to the constrained setter.
     */
    public void setCurrentViewportRaw(float left, float top, float right, float bottom) {
        setCurrentViewportConstrained(left, top, right, bottom);
    }

    /**
     * Gets the chart width.
     */
    public int getChartWidth() {
        return chartWidth;
    }

    /**
     * Gets the chart height.
     */
    public int getChartHeight() {
        return chartHeight;
    }

    /**
     * Sets the maximum viewport bounds.
     */
    public void setMaximumViewport(Viewport maxViewport) {
        setMaximumViewportBounds(maxViewport.left, maxViewport.top, maxViewport.right, maxViewport.bottom);
    }

    /**
     * Computes the raw X distance from a data distance.
     */
    public float computeRawDistanceX(float distance) {
        return distance * (contentRect.width() / currentViewport.width());
    }

    /**
     * Scrolls the viewport to a specific position.
     */
    public void scrollCurrentViewportTo(float viewportLeft, float viewportTop) {
        final float currentWidth = currentViewport.width();
        final float currentHeight = currentViewport.height();

        // Keeps the whole current width inside the bounds. Example: max 0..100, width 20, request
        // 90 gives 80. If the width exceeds the maximum, left becomes the maximum's left edge.
        viewportLeft = Math.max(maximumViewport.left, Math.min(viewportLeft, maximumViewport.right - currentWidth));
        // top stays within [max.bottom + height, max.top], so the bottom edge never goes below the
        // maximum.
        viewportTop = Math.max(maximumViewport.bottom + currentHeight, Math.min(viewportTop, maximumViewport.top));

        setCurrentViewportConstrained(viewportLeft, viewportTop, viewportLeft + currentWidth,
                viewportTop - currentHeight);
    }

    /**
     * Computes the viewport point from screen coordinates.
     */
    public boolean computeViewportPoint(float x, float y, PointF result) {
        // Coordinates are cut to int, and Rect.contains excludes the right and bottom edges. On a
        // miss, result is left untouched.
        if (!contentRect.contains((int) x, (int) y)) {
            return false;
        }

        // This inverts computeRawX and computeRawY; dividing by the negated height undoes the
        // flipped y axis.
        result.set(currentViewport.left +
                        (x - contentRect.left) * currentViewport.width() / contentRect.width(),
                currentViewport.bottom +
                        (y - contentRect.bottom) * currentViewport.height() / -contentRect.height());
        return true;
    }

    /**
     * Computes the maximum viewport extent in pixels.
     */
    public void computeMaxViewportPixels(Point result) {
        // Size the whole maximum viewport would take at the current scale. Example: max width 100,
        // current width 20, content 200 px gives 1000 px, truncated to int.
        result.set((int) ((maximumViewport.width() * contentRect.width()) / currentViewport.width()),
                (int) ((maximumViewport.height() * contentRect.height()) / currentViewport.height()));
    }

    /**
     * Checks if a point is within the content rectangle.
     */
    public boolean isWithinContentRect(float x, float y, float tolerance) {
        // The tolerance widens every side, and the comparisons are inclusive, unlike contains.
        return x >= contentRect.left - tolerance && x <= contentRect.right + tolerance &&
                y <= contentRect.bottom + tolerance && y >= contentRect.top - tolerance;
    }

    /**
     * Sets the current viewport.
     */
    public void setCurrentViewport(Viewport viewport) {
        setCurrentViewportConstrained(viewport.left, viewport.top, viewport.right, viewport.bottom);
    }

    /**
     * Sets the viewport change listener.
     */
    public void setViewportChangeListener(ViewportChangeListener listener) {
        // Null becomes the default listener, so onViewportChanged never needs a null check.
        if (null == listener) {
            viewportChangeListener = new DefaultViewportChangeListener();
        } else {
            viewportChangeListener = listener;
        }
    }

    /**
     * Updates minimum viewport size based on zoom level.
     */
    public final void updateMinimumViewportSize() {
        // Example: a maximum width of 100 at zoom 20 gives a minimum width of 5.
        minViewportWidth = maximumViewport.width() / maxZoom;
        minViewportHeight = maximumViewport.height() / maxZoom;
    }
}
