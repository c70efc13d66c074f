/*
 * Static factories that read a JSON keyframe list through KeyframesReader and wrap it in a typed
 * animatable value. Each factory picks a ValueReader for its type and a scale: readAll always
 * passes 1.0, and readAllScaled passes DisplayUtils.getScale(). The float factory uses the display
 * scale only when useScale is true; the long and short factories always use it. createBoolReader
 * returns the same result as createFloatReader with useScale set to true.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public class Readers {
  public static AnimatableFloatValue createFloatReader(JsonReader reader, Logger logger, boolean useScale) throws IOException {
    float scale = useScale ? DisplayUtils.getScale() : 1f;
    return new AnimatableFloatValue(readAllScaled(reader, scale, logger, FloatValueReader.INSTANCE));
}
public static AnimatableIntValue createIntReader(JsonReader reader, Logger logger) throws IOException {
    return new AnimatableIntValue(readAll(reader, logger, IntValueReader.INSTANCE));
}
public static AnimatableFloatValue createBoolReader(JsonReader reader, Logger logger) throws IOException {
    return createFloatReader(reader, logger, true);
}
public static AnimatableStringValue createStringReader(JsonReader reader, Logger logger) throws IOException {
    return new AnimatableStringValue(readAll(reader, logger, StringValueReader.INSTANCE));
}
public static AnimatableLongValue createLongReader(JsonReader reader, Logger logger) throws IOException {
    return new AnimatableLongValue(readAllScaled(reader, DisplayUtils.getScale(), logger, LongValueReader.INSTANCE));
}
public static AnimatableDoubleValue createDoubleReader(JsonReader reader, Logger logger) throws IOException {
    return new AnimatableDoubleValue(readAll(reader, logger, DoubleValueReader.INSTANCE));
}
public static AnimatableShortValue createShortReader(JsonReader reader, Logger logger) throws IOException {
    return new AnimatableShortValue(readAllScaled(reader, DisplayUtils.getScale(), logger, ShortValueReader.INSTANCE));
}
public static AnimatableByteValue createByteReader(JsonReader reader, Logger logger) throws IOException {
    return new AnimatableByteValue(readAll(reader, logger, ByteValueReader.INSTANCE));
}
/**
 * The given size goes to a new SizedValueReader for each call, and its values are read without
 * scaling.
 */
public static PointDataAnimator createSizedReader(JsonReader reader, Logger logger, int size) throws IOException {
    return new PointDataAnimator(readAll(reader, logger, new SizedValueReader(size)));
  }

  /**
   * Passes a scale of 1.0, so the values keep the numbers found in the JSON.
   */
  public static <T> List<Keyframe<T>> readAll(JsonReader reader, Logger logger, ValueReader<T> valueReader) throws IOException {
    return KeyframesReader.read(reader, logger, 1.0F, valueReader);
  }

  public static <T> List<Keyframe<T>> readAllScaled(JsonReader reader, float scale, Logger logger, ValueReader<T> valueReader) throws IOException {
    return KeyframesReader.read(reader, logger, scale, valueReader);
  }
}
