package app.calrilia.template.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/** The template list of the editor; scrolls to a template by its index. */
public class TemplateScroller extends RecyclerView {
    public TemplateScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void scrollTo(int index) {
        scrollToPosition(index);
    }
}
