/*
 * Reads one transform object from a JsonSource into a LayerModel. Keys are matched against
 * PROPERTY_NAMES, and each recognized key is parsed into its own animatable value while unknown
 * keys are skipped. The object may start with an opening brace or be read from the current
 * position, and a closing brace is consumed only when an opening one was. After parsing, static
 * values equal to their neutral value are set to null before the model is built, and unsupported
 * features add warnings to the composition.
 */
package unnamed;

import android.graphics.PointF;

import java.util.List;

/**
 * Parses the transform properties of a layer from a json object.
 */
public final class LayerParser {
  /**
   * selectName returns a position in this list and the switch cases in parseLayer follow that
   * position, so reordering it changes which field each key fills.
   */
  public static final JsonToken.Options PROPERTY_NAMES = JsonToken.Options.of("a", "p", "s", "rz", "r", "o", "so", "eo", "sk", "sa");
  /**
   * Only "k" is read inside the "a" object; any other key there is skipped with its value.
   */
  public static final JsonToken.Options ANIMATABLE_NAMES = JsonToken.Options.of("k");

  public static LayerModel parseLayer(
          JsonSource reader, LottieComposition composition) throws ParseException {
    // One boxed zero shared by the default rotation keyframes.
    Float zero = 0f;

    // When the reader is at an object start, the braces are consumed here and at the end;
    // otherwise properties are read from the current position.
    boolean addOpacityFirst = reader.peek() == JsonToken.Type.BEGIN_OBJECT;
    if (addOpacityFirst) {
      reader.beginBlock();
    }

    AnimatableFloatValue lottieRotationAnimation = null;
    AnimatableFloatValue skewAngle = null;
    MaskAnimation masks = null;
    MatteAnimation matte = null;
    TimeStretchAnimation timeRemapping = null;
    AnimatableFloatValue skew = null;
    AnimatableIntegerValue opacityAnimation = null;
    AnimatableFloatValue startOpacity = null;
    AnimatableFloatValue endOpacity = null;

    while (reader.hasNext()) {
      switch (reader.selectName(PROPERTY_NAMES)) {
        case 0:
          reader.beginBlock();
          // If "k" appears more than once, the last parsed value wins.
          while (reader.hasNext()) {
            if (reader.selectName(ANIMATABLE_NAMES) != 0) {
              reader.skipName();
              reader.skipValue();
              continue;
            }
            masks = MaskParser.parseMasks(reader, composition);
          }
          reader.endBlock();
          break;
        case 1:
          matte = MaskParser.parseMatte(reader, composition);
          break;
        case 2:
          // Values are parsed as points through PointFactory.INSTANCE.
          timeRemapping = new TimeStretchAnimation(KeyframeParser.parseKeyframes(reader, composition, 1f, PointFactory.INSTANCE, false));
          break;
        case 3:
          composition.addWarning("Lottie doesn't support 3D layers.");
          // falls through: "rz" is read like "r"
        case 4: {
          lottieRotationAnimation = AnimatableValueParser.parseFloat(reader, composition, false);
          List<Keyframe<Float>> keyframes = lottieRotationAnimation.keyframes;
          if (keyframes.isEmpty()) {
            // Make sure there is a first keyframe with a start value.
            keyframes.add(new Keyframe<>(composition, zero, zero, null, 0f, composition.endFrame));
          } else {
            Keyframe<Float> firstKeyframe = keyframes.get(0);
            // A first keyframe with a null start value is replaced as a whole, so the rest of that
            // keyframe is discarded.
            if (firstKeyframe.startValue == null) {
              keyframes.set(0, new Keyframe<>(composition, zero, zero, null, 0f, composition.endFrame));
            }
          }
          break;
        }
        case 5:
          opacityAnimation = AnimatableValueParser.parseInteger(reader, composition);
          break;
        case 6:
          startOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 7:
          endOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 8:
          skew = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        case 9:
          skewAngle = AnimatableValueParser.parseFloat(reader, composition, false);
          break;
        // Unknown keys are skipped with their values, so extra properties do not stop parsing.
        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // Closes the object only if one was opened above.
    if (addOpacityFirst) {
      reader.endBlock();
    }

    // Static values that equal their defaults are dropped.
    if (masks != null && masks.isStatic() && ((PointF) ((Keyframe) masks.keyframes.get(0)).startValue).equals(0f, 0f)) {
      masks = null;
    }
    // An InvertedMatte is kept even when static at (0, 0).
    if (matte != null &&
            !(matte instanceof InvertedMatte) &&
            matte.isStatic() &&
            ((PointF) ((Keyframe) matte.getKeyframes().get(0)).startValue).equals(0f, 0f)) {
      matte = null;
    }
    if (lottieRotationAnimation != null &&
            lottieRotationAnimation.isStatic() &&
            lottieRotationAnimation.keyframes.get(0).startValue  == 0f) {
      lottieRotationAnimation = null;
    }
    // For the "s" values the point (1, 1) counts as neutral, unlike the (0, 0) used for "a" and
    // "p".
    if (timeRemapping != null &&
            timeRemapping.isStatic() &&
            timeRemapping.keyframes.get(0).startValue.x == 1f &&
            timeRemapping.keyframes.get(0).startValue.y == 1f) {
      timeRemapping = null;
    }
    if (skew != null &&
            skew.isStatic() &&
            skew.keyframes.get(0).startValue == 0f) {
      skew = null;
    }
    if (skewAngle != null &&
            skewAngle.isStatic() &&
            skewAngle.keyframes.get(0).startValue == 0f) {
      skewAngle = null;
    }

    // Opacity values from "o", "so" and "eo" are passed through even when static.
    return new LayerModel(
            masks,
            matte,
            timeRemapping,
            lottieRotationAnimation,
            opacityAnimation,
            startOpacity,
            endOpacity,
            skew,
            skewAngle);
  }
}
