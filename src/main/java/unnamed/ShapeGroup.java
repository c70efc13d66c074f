/*
 * Holds a named, possibly hidden list of shape contents and turns itself into a ContentGroup for
 * drawing; the list is stored as passed and handed out by getItems, so outside changes to it show
 * through.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/**
 * A group of a list of ShapeContent.
 * */
public class ShapeGroup implements ShapeContent {
  public final String name;
  public final List<ShapeContent> shapes;
  public final boolean hidden;

  public ShapeGroup(String name, List<ShapeContent> shapes, boolean hidden) {
    this.name = name;
    this.shapes = shapes;
    this.hidden = hidden;
  }

  public String getName() {
    return name;
  }

  public List<ShapeContent> getItems() {
    return shapes;
  }

  public boolean isHidden() {
    return hidden;
  }

  @Override public String toString() {
    return "ShapeGroup{" + "name='" + name + '\'' + " Shapes: " + Arrays.toString(shapes.toArray())
        + '}';
  }

  @Override
  public Content createContent(LottieDrawable lottieDrawable, BaseLayer layer) {
    // Passes this whole group, with the drawable and layer, to the new ContentGroup.
    return new ContentGroup(lottieDrawable, layer, this);
  }
}
