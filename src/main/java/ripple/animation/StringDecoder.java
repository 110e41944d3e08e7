package ripple.animation;

/**
 * Maps values of one range linearly onto another range.
 */
public class StringDecoder {
  public final float inputMin;
  public final float inputMax;
  public final float outputMin;
  public final float outputMax;

  public StringDecoder(float inputMin, float inputMax, float outputMin, float outputMax) {
    this.inputMin = inputMin;
    this.inputMax = inputMax;
    this.outputMin = outputMin;
    this.outputMax = outputMax;
  }

  /** Clamps a value into the input range. */
  public float ratioOf(float value) {
    return Math.max(inputMin, Math.min(inputMax, value));
  }

  public float toRadius(float value) {
    return outputMin + (value - inputMin) * (outputMax - outputMin) / (inputMax - inputMin);
  }
}
