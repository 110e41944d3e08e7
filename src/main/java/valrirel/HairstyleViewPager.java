package valrirel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the hairstyle page's category pages, one page per tab.
 */
public class HairstyleViewPager extends ViewPager {

    public HairstyleViewPager(Context context) {
        super(context);
    }

    public HairstyleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
