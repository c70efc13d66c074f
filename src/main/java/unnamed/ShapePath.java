/*
 * Immutable description of a named, indexed shape path that holds keyframed shape data and a
 * visibility flag. createContent turns it into a ShapeGroupContent bound to the given drawable and
 * layer.
 */
package unnamed;

public class ShapePath implements ShapeContent {

    public final int index;
    public final String name;
    public final boolean visible;
    public final ShapeKeyframes source;

    public ShapePath(String name, int index, ShapeKeyframes source, boolean visible) {
        this.name = name;
        this.index = index;
        this.source = source;
        this.visible = visible;
    }

    public String getName() {
        return name;
    }

    public ShapeKeyframes getSource() {
        return source;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Leaves out source and visibility, so two paths differing only in those print the same.
     */
    public String toString() {
        return "ShapePath{name=" + this.name + ", index=" + this.index + '}';
    }

    @Override
    public Content createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        return new ShapeGroupContent(lottieDrawable, layer, this);
    }
}
