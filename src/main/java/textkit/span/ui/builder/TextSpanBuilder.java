package textkit.span.ui.builder;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;

/**
 * Builds styled text into a TextView, segment by segment: a style set after append applies to the
 * text just appended; build() puts the text into the view.
 */
public final class TextSpanBuilder {
    private final SpanUtils spans;

    private TextSpanBuilder(TextView textView) {
        this.spans = SpanUtils.with(textView);
    }

    public static TextSpanBuilder from(TextView textView) {
        return new TextSpanBuilder(textView);
    }

    public TextSpanBuilder append(CharSequence text) {
        spans.append(text);
        return this;
    }

    /** Size of the current segment; in sp when isSp, else in px. */
    public TextSpanBuilder setSize(int size, boolean isSp) {
        spans.setFontSize(size, isSp);
        return this;
    }

    public TextSpanBuilder setColor(int color) {
        spans.setForegroundColor(color);
        return this;
    }

    /** Makes the current segment a link in the given colour that runs the listener when tapped. */
    public TextSpanBuilder appendLink(int color, boolean underline, View.OnClickListener listener) {
        spans.setClickSpan(color, underline, listener);
        return this;
    }

    public TextSpanBuilder lineBreak() {
        spans.appendLine();
        return this;
    }

    public CharSequence build() {
        return spans.create();
    }
}
