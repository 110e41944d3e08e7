package com.bramerel.edit.free.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterPagerTest {

    /** A tap clicks the page under it also where the pager does not start at the screen's left edge. */
    @Test
    public void aTapClicksThePageUnderItAwayFromTheLeftEdge() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout frame = new FrameLayout(activity);
        frame.setPadding(100, 0, 0, 0);
        FilterPager pager = new FilterPager(activity, null);
        frame.addView(pager, new FrameLayout.LayoutParams(200, 200));
        activity.setContentView(frame);
        List<Integer> clicked = new ArrayList<>();
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                page.setOnClickListener(v -> clicked.add(position));
                page.setClickable(false); // the pager takes the tap and clicks the page under it
                container.addView(page);
                return page;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        pager.getLocationOnScreen(at);
        assertEquals(100, at[0]);
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 50, at[1] + 50, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, at[0] + 50, at[1] + 50, 0));
        assertEquals(List.of(0), clicked);
    }
}
