/*
 * Animates between two "#AARRGGBB" colour strings by treating the four channel distances as one
 * path of length sum, walked alpha first, then red, green and blue. evaluate parses both strings,
 * seeds the last-value fields from the start colour on first use, and on each call advances only
 * the first channel not yet at its end. The last values persist across calls, so each frame builds
 * on the previous one.
 */
package app.display.hdr.device.support.color;

import android.animation.TypeEvaluator;

// Interpolates "#AARRGGBB" colour strings, moving one channel at a time.
public class ColorEvaluator implements TypeEvaluator {
    /**
     * -1 means not yet seeded.
     */
    public int lastA = -1, lastR = -1, lastG = -1, lastB = -1;

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        String startColor = (String) startValue;
        String endColor = (String) endValue;

        // substring(1, 3) skips the leading '#'; each pair is parsed as hex, giving 0 to 255.
        int startA = Integer.parseInt(startColor.substring(1, 3), 16);
        int startR = Integer.parseInt(startColor.substring(3, 5), 16);
        int startG = Integer.parseInt(startColor.substring(5, 7), 16);
        int startB = Integer.parseInt(startColor.substring(7, 9), 16);

        int endA = Integer.parseInt(endColor.substring(1, 3), 16);
        int endR = Integer.parseInt(endColor.substring(3, 5), 16);
        int endG = Integer.parseInt(endColor.substring(5, 7), 16);
        int endB = Integer.parseInt(endColor.substring(7, 9), 16);

        if (lastA == -1) lastA = startA;
        if (lastR == -1) lastR = startR;
        if (lastG == -1) lastG = startG;
        if (lastB == -1) lastB = startB;

        int diffA = Math.abs(startA - endA);
        int diffR = Math.abs(startR - endR);
        int diffG = Math.abs(startG - endG);
        int diffB = Math.abs(startB - endB);

        // fraction * sum is how far along the whole path the animation is.
        int sum = diffA + diffR + diffG + diffB;

        // Example: alpha from 0x00 to 0x40 with sum 100 at fraction 0.5 gives alpha 50.
        if (lastA != endA) {
            lastA = stepChannel(startA, endA, sum, 0, fraction);
        } else if (lastR != endR) {
            lastR = stepChannel(startR, endR, sum, diffA, fraction);
        } else if (lastG != endG) {
            // With diffA + diffR 40 and sum 100, green moves only once the fraction exceeds 0.4.
            lastG = stepChannel(startG, endG, sum, diffA + diffR, fraction);
        } else if (lastB != endB) {
            lastB = stepChannel(startB, endB, sum, diffA + diffR + diffG, fraction);
        }

        return "#" + toHex(lastA) + toHex(lastR) + toHex(lastG) + toHex(lastB);
    }

    public final String toHex(int value) {
        String hex = Integer.toHexString(value);
        // Pads single digits so each channel takes two characters, e.g. 10 becomes "0a".
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        return hex;
    }

    // Moves from startValue towards endValue without overshooting it.
    public final int stepChannel(int startValue, int endValue, int sum, int diff, float fraction) {
        int value;

        if (startValue > endValue) {
            // Subtracting diff, the distance of the earlier channels, gives how far this channel
            // has moved.
            value = (int) (startValue - (fraction * sum - diff));
            // Clamping sets the channel exactly to its end, so the next call moves on to the
            // following channel.
            if (value < endValue) {
                value = endValue;
            }
        } else {
            value = (int) (startValue + (fraction * sum - diff));
            if (value > endValue) {
                value = endValue;
            }
        }

        return value;
    }
}
