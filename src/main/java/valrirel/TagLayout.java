/*
 * Shows one of two tag layouts: setData copies the promo comment into both text views, takes the
 * side from the tag and makes one layout visible while hiding the other. Child views are looked up
 * by id in the three-argument constructor and again in onFinishInflate, and the second lookup
 * finds children that inflation adds after construction.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.res.ImageLoader2;
import app.filter.edit.adjust.model.PromoInfo;

/**
 * Shows a tag text either in the left or in the right layout, depending on the tag data.
 */

public class TagLayout extends LinearLayout {

    public TextView leftTagText;
    public TextView rightTagText;
    public View leftLayout;
    public View rightLayout;
    public boolean isLeft = true;
    public PromoInfo tag = null;
    public boolean animate = false;

    public TagLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * endCardData must not be null, and findViews must already have found the views, or the calls
     * below throw NullPointerException.
     */
    public void setData(final PromoInfo endCardData) {
        tag = endCardData;
        leftTagText.setText(tag.getComment());
        rightTagText.setText(tag.getComment());
        isLeft = tag.isLeft();
        updateVisibility(animate);
        invalidate();
    }

    /**
     * Overrides View.getTag, so callers get the promo data set by setData rather than the view's
     * tag object.
     */
    @Override
    public PromoInfo getTag() {
        return this.tag;
    }

    /**
     * Visibility is not refreshed here, so call updateVisibility afterwards to show the new side.
     */
    public void setIsLeft(boolean left) {
        this.isLeft = left;
    }

    public void setListener(TagListener listener)
    {

    }

    public interface TagListener {
    }

    public TagLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        findViews();
    }

    public final void updateVisibility(boolean animate) {
        if (isLeft) {
            leftLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.GONE);
        } else {
            leftLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.VISIBLE);
        }
    }

    public void findViews() {
        leftTagText = (TextView) findViewById(ImageLoader2.left_tag_text);
        rightTagText = (TextView) findViewById(ImageLoader2.right_tag_text);
        leftLayout = findViewById(ImageLoader2.left_layout);
        rightLayout = findViewById(ImageLoader2.right_layout);
    }

}
