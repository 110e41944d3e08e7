/*
 * Hosts four curve views, one combined and three single-colour, under a four-entry tab bar, and
 * shows one at a time. Tab selection goes through setCurrentTab, which records the new tab and
 * calls updateViews to show its view and hide the one being left. Each curve view reports touches
 * back through the BaseFragment callbacks. The control points are passed to
 * CurveSpline.interpolate, and the result is drawn into the view for currentTab. The raw points
 * are then forwarded with the tab index to the optional touchPointListener.
 */
package valrirel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import app.ui.editor.adjust.tone.curve.base.BaseFragment;
import app.camera.edit.touch.TouchPointChangeListener;
import app.filter.math.CGPoint;
import app.filter.math.CurveSpline;
import ui.widget.tab.TabBarLayout;

public class CurveTabLayout extends LinearLayout implements BaseFragment {
    public CurveView redCurveView;
    public CurveView greenCurveView;
    public TabBarLayout tabLayout;
    public CurveView rgbCurveView;
    public CurveView curveViewG;
    public TouchPointChangeListener touchPointListener;
    private static final int TAB_RGB = 0;
    private static final int TAB_RED = 1;
    private static final int TAB_GREEN = 2;
    private static final int TAB_BLUE = 3;
    /**
     * Tab index read by both curve callbacks and by getCurveView; currentTab and lastTab both
     * start at the RGB tab, so the first real switch hides rgbCurveView.
     */
    public int currentTab = TAB_RGB;
    public int lastTab = TAB_RGB;

    public CurveTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }
    public void setITouchPointChangeListener(TouchPointChangeListener listener) {
        this.touchPointListener = listener;
    }
    /**
     * A repeat of the current tab is ignored. Order matters: updateViews reads lastTab as the tab
     * being left, so it must run before lastTab catches up; for example, going from 0 to 2 shows
     * curveViewG and hides rgbCurveView.
     */
    public final void setCurrentTab(int position) {
        if (currentTab != position) {
            currentTab = position;
            updateViews();
            lastTab = currentTab;
        }
    }
    public final void setViewVisibility(View view, int visibility){
        if(view.getVisibility() != visibility){
            view.setVisibility(visibility);
        }
    }
    public final void initViews(Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.acl, this);
        rgbCurveView = findViewById(R.id.auj);
        greenCurveView = findViewById(R.id.aui);
        curveViewG = findViewById(R.id.auh);
        redCurveView = findViewById(R.id.aug);
        tabLayout = findViewById(R.id.asd);
        rgbCurveView.setTouchToneListener(this);
        greenCurveView.setTouchToneListener(this);
        curveViewG.setTouchToneListener(this);
        redCurveView.setTouchToneListener(this);
        // Only the three single-channel views get a curve colour here; rgbCurveView is given none.
        greenCurveView.setCurveColor(Color.rgb(255,0,0));
        curveViewG.setCurveColor(Color.rgb(0,255,0));
        redCurveView.setCurveColor(Color.rgb(0,0,255));
        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // The label order matches the TAB_ constants, so position 0 is RGB and positions 1 to 3
        // are R, G and B.
        tabLayout.setTabData(new String[]{"RGB", "R", "G", "B"});
    }

    //重置
    public void reset() {
        // Switches this view to tab 0 first, then moves the tab bar to match, then resets every
        // curve view.
        setCurrentTab(0);
        tabLayout.setCurrentTab(0);
        rgbCurveView.reset();
        greenCurveView.reset();
        curveViewG.reset();
        redCurveView.reset();
    }
    @Override
    public void onCurveDragging(CGPoint[] points) {
        // The displayed curve is rebuilt from the control points on every drag update, while the
        // listener receives the raw control points, not the interpolated list.
        ArrayList<CGPoint> list = CurveSpline.interpolate(points);
        getCurveView(currentTab).setCurvePointList(list);
        if (touchPointListener != null) {
            touchPointListener.onTouchPointChanged(currentTab, points);
        }
    }

    @Override
    public void onCurveChanged(CGPoint[] points) {
        ArrayList<CGPoint> list = CurveSpline.interpolate(points);
        getCurveView(currentTab).setCurvePointList(list);
        if (touchPointListener != null) {
            touchPointListener.onTouchPointChanged(currentTab, points);
        }

    }

    /**
     * Maps a tab index to a view: 1 gives greenCurveView (drawn red), 2 gives curveViewG (green)
     * and 3 gives redCurveView (blue). 0 and any out-of-range index fall back to rgbCurveView.
     */
    public final CurveView getCurveView(int tab) {
        switch (tab) {
            case TAB_BLUE:
                return redCurveView;
            case TAB_GREEN:
                return curveViewG;
            case TAB_RED:
                return greenCurveView;
        }
        return rgbCurveView;
    }

    /**
     * setViewVisibility skips views already in the wanted state.
     */
    public final void updateViews() {
        setViewVisibility(getCurveView(currentTab),VISIBLE);
        setViewVisibility(getCurveView(lastTab),GONE);
    }
}
