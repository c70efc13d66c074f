/*
 * Reads one mask object from a JSON stream into a Mask, keeping the last value seen for each
 * recognised key and skipping every other key. A key that is absent leaves its part null, or false
 * for the invert flag. The "mode" letter picks the mask mode: an intersect code logs a warning but
 * still yields the intersect mode, and an unrecognised code falls back to add.
 */
package unnamed;

import java.io.IOException;

public class AnimationMaskParser {

  public static Mask parse(JsonReader reader, Logger logger) throws IOException {
    Mask.MaskMode maskMode = null;
    ShapeKeyframes shapeKeyframes = null;
    ShapeData shapeData = null;
    boolean invert = false;
    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.nextName()) {
        case "inv":
          invert = reader.nextBoolean();
          break;
        case "mode":
          String modeName = reader.nextString();
          switch (modeName) {
            case "a":
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
              break;
            case "s":
              maskMode = Mask.MaskMode.MASK_MODE_SUBTRACT;
              break;
            case "i":
              logger.warning(
                  "Animation contains intersect masks. They are not supported but will be treated like add masks.");
              maskMode = Mask.MaskMode.MASK_MODE_INTERSECT;
              break;
            case "n":
              maskMode = Mask.MaskMode.MASK_MODE_NONE;
              break;
            default:
              Log2.warning("Unknown mask mode " + modeName + ". Defaulting to Add.");
              maskMode = Mask.MaskMode.MASK_MODE_ADD;
          }
          break;
        case "pt":
          // The "pt" value is passed to Readers, which has to consume all of it so that the loop
          // resumes at the next name.
          shapeKeyframes = Readers.createShortReader(reader, logger);
          break;
        case "o":
          shapeData = Readers.createStringReader(reader, logger);
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endObject();
    return new Mask(maskMode, shapeKeyframes, shapeData, invert);
  }
}
