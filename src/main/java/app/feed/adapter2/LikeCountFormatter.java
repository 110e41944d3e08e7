/*
 * Turns like counts into display text. Counts below a million are printed with grouping
 * separators, and larger counts as whole millions plus "M+". One DecimalFormat lives in a static
 * field, is created on the first format call and is then shared by all callers.
 */
package app.feed.adapter2;

import java.text.DecimalFormat;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LikeCountFormatter {

    public static final class BitmapCallback {
        public BitmapCallback() {
        }

        public /* synthetic */ BitmapCallback(DefaultConstructorMarker constructorMarker) {
            this();
        }

        public final String format(long likeTimes) {
            String str;
            // Created lazily on first use; later calls reuse it, and so does anything that set it
            // through setDecimalFormat.
            if (LikeCountFormatter.getDecimalFormat() == null) {
                LikeCountFormatter.setDecimalFormat(new DecimalFormat(",###"));
            }
            if (likeTimes < 1000000) {
                DecimalFormat decimalFormat = LikeCountFormatter.getDecimalFormat();
                str = decimalFormat.format(likeTimes);
            } else {
                // a million or more is shown in millions with an "M+" suffix
                long likeCount = likeTimes / 1000000;
                DecimalFormat decimalFormat2 = LikeCountFormatter.getDecimalFormat();
                str = decimalFormat2.format(likeCount) + "M+";
            }
            return str;
        }
    }

    public static final BitmapCallback instance = new BitmapCallback(null);
    public static DecimalFormat decimalFormat;

    public static final void setDecimalFormat(DecimalFormat format) {
        decimalFormat = format;
    }

    public static final DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    /**
     * Gives the same result as calling instance.format directly.
     */
    public static final String format(long likeTimes) {
        return instance.format(likeTimes);
    }
}
