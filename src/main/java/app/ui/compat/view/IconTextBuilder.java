/*
 * Builds a CharSequence that shows a drawable before and/or after some text. It does this by
 * appending a placeholder and covering it with a CenteredImageSpan. The two convenience methods
 * reduce one icon plus a left/right flag to the general buildSpannedIcons call. Each span also
 * receives the optional view and an extra span value through setView. When neither drawable is
 * given, the input text is returned untouched rather than copied into a builder.
 */
package app.ui.compat.view;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.compat.span.CenteredImageSpan;
import app.ui.compat.span.ViewImageSpan;

public class IconTextBuilder {

    public static CharSequence buildIconText(boolean isLeft,int gravity,final CharSequence buffer,
                                             Drawable vectorImg, int extraSpan,
                                             @Nullable  View textView ){
        return IconTextBuilder.buildIconTextWithOffset(isLeft,gravity,buffer,vectorImg,0,extraSpan,textView);
    }

    public static CharSequence buildIconTextWithOffset(boolean isLeft,int gravity,final CharSequence buffer, Drawable vectorImg, int verticalOffset, int extraSpan, @Nullable  View view){
        // isLeft picks which side receives the drawable, gravity and extraSpan, and the other side
        // gets null and zeros. For example, isLeft=false with gravity 5 yields startGravity 0,
        // startVector null and endGravity 5, so only the end icon is built.
        return buildSpannedIcons(buffer,(isLeft)?gravity:0,(isLeft)?vectorImg:null,(isLeft)?extraSpan:0,(isLeft)?0:gravity,(isLeft)?null:vectorImg,
                (isLeft)?0:extraSpan, verticalOffset, view);

    }

    public static CharSequence buildSpannedIcons(final CharSequence buffer,int startGravity, Drawable startVector, int startExtraSpan,int endGravity, Drawable endVector,int endExtraSpan, int verticalOffset,@Nullable View view){
        if(startVector==null && endVector==null){
            // no icons, no spans needed
            return buffer;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // startVector icon
        if (startVector != null) {
            // The caller's drawable is mutated here: its bounds are overwritten with its intrinsic
            // size so the span can measure it.
            startVector.setBounds(0, 0, startVector.getIntrinsicWidth(), startVector.getIntrinsicHeight());
                ssb.append("[icon]");

                int start = 0;
                int end = ssb.length();
                ViewImageSpan ois = new CenteredImageSpan(startVector,-100,0,startGravity,verticalOffset);
                ois.setView(view, startExtraSpan);
                ois.setVerticalCentered(true); // 'true' for vertically centered
                ssb.setSpan(ois, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // With a start icon and buffer "abc", the placeholder occupies 0..6 and the text 6..9, so
        // an end icon would then span 9..15.
        ssb.append(buffer);

        // endVector icon
        if (endVector != null) {
            endVector.setBounds(0, 0, endVector.getIntrinsicWidth(), endVector.getIntrinsicHeight());
                int start = ssb.length();
                ssb.append("[icon]");
                int end = ssb.length();

                ViewImageSpan ois = new CenteredImageSpan(endVector,-100,endGravity,0,verticalOffset);
                ois.setView(view, endExtraSpan);
                ois.setVerticalCentered(true); // 'true' for vertically centered
                ssb.setSpan(ois, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        }
        return ssb;
    }


}
