/*
 * A FrameLayout that inflates a fixed layout holding a top area, a bottom anchor view and a
 * draggable panel (StateChangeSource), sizes them from XML attributes, and opens the panel after
 * the first layout. onMeasure sets the anchor height from dragMinHeight or its percentage, and the
 * top area and panel heights from dragMarginTop or its percentage, storing the top height in
 * viewTopHeight. A one-shot global layout listener then combines that value with the anchor's top
 * to set the panel's maximum drag distance, so measuring must come before it. A shared-preference
 * flag decides whether the first opening is animated or immediate. Clicks on the top area close
 * the panel, and panel state changes show or hide the top area.
 */
package valrirel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.filter.camera.common.pref.CommonSharedPrefs;

import AppHolder.base.DeepLinkRouter.ActionKeys.ui.AdConfig2;
import AppHolder.base.DeepLinkRouter.ActionKeys.ui.DimenUtils;
import AppHolder.base.DeepLinkRouter.ActionKeys.ui.Sticker;

/**
 * 通用拖动容器
 */
public final class DragViewLayout extends FrameLayout {
    /**
     * Guards the log calls below; as a compile-time false constant, those branches never run.
     */
    public static final boolean DEBUG = false;

    /**
     * 控件顶部到容器顶部的距离<br/>
     * 如果不设置该属性值那么{@link #dragMarginTopPercent}不能为0<br/>
     * 如果设置了这个属性值就不需要设置{@link #dragMarginTopPercent}了
     */
    public int dragMarginTop;
    /**
     * 控件顶部到容器顶部的距离<br/>
     * 占容器高度的百分比<br/>
     * 如果不设置该属性值那么{@link #dragMarginTop}不能为0<br/>
     * 如果设置了这个属性值就不需要设置{@link #dragMarginTop}了
     */
    public int dragMarginTopPercent;
    /**
     * 底部锚点的高度<br/>
     * 如果不设置该属性值那么{@link #dragMinHeightPercent}不能为0<br/>
     * 如果设置了这个属性值就不需要设置{@link #dragMinHeightPercent}了
     */
    public int dragMinHeight;
    /**
     * 底部锚点的高度占容器的百分比<br/>
     * 如果不设置该属性值那么{@link #dragMinHeight}不能为0<br/>
     * 设置了这个属性值就不需要设置{@link #dragMinHeight}了
     */
    public int dragMinHeightPercent;
    /**
     * 是否在第一次进入页面时播放滑动动画
     */
    public boolean initAnimationEnable = true;

    /**
     * 为1时不执行初始展开
     */
    public int initGravity;

    /**
     * 顶部区域的高度
     */
    public int viewTopHeight;

    /**
     * Delegates with a default style attribute of 0.
     */
    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragViewLayout(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Pixel attributes come from getDimensionPixelSize; the percentage attributes are plain
        // ints, so 30 means 30 percent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Sticker.DragViewLayout, defStyleAttr, 0);
        dragMarginTop = typedArray.getDimensionPixelSize(Sticker.DragViewLayout_drag_margin_top, 0);
        dragMarginTopPercent = typedArray.getInt(Sticker.DragViewLayout_drag_margin_top_percent_of_parent, 0);
        dragMinHeight = typedArray.getDimensionPixelSize(Sticker.DragViewLayout_drag_min_height, 0);
        dragMinHeightPercent = typedArray.getInt(Sticker.DragViewLayout_drag_min_height_percent_of_parent, 0);
        initAnimationEnable = typedArray.getBoolean(Sticker.DragViewLayout_init_animation_enable, true);
        initGravity = typedArray.getInt(Sticker.DragViewLayout_init_gravity, 0);
        // A value of 0 doubles as "not set", so an explicitly transparent colour is ignored and
        // the panel keeps its own background.
        int backgroundColor = typedArray.getColor(Sticker.DragViewLayout_drag_scroll_background, 0);
        // Inflates with this view as the parent, so every findViewById call below depends on this
        // step running first.
        LayoutInflater.from(context)
                .inflate(AdConfig2.drag_view_layout, this);
        if (backgroundColor != 0) {
            ((StateChangeSource) findViewById(DimenUtils.drag_layout)).setBackgroundColor(backgroundColor);
        }
        // Waits for layout because the anchor's getTop is only meaningful once it has been placed.
        findViewById(DimenUtils.bottom_anchor_point)
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Guards against the anchor having been removed from the hierarchy before
                        // the callback fires.
                        if (findViewById(DimenUtils.bottom_anchor_point) == null) {
                            return;
                        }
                        if (DEBUG) {
                            Log.d("DragViewLayout", "");
                        }

                        // Unregisters itself so the max-drag and opening logic below runs only on
                        // the first layout pass.
                        findViewById(DimenUtils.bottom_anchor_point).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (findViewById(DimenUtils.drag_layout) == null) {
                            return;
                        }

                        // Defaults to false, so a missing preference counts as the first visit.
                        boolean hasShake = CommonSharedPrefs.loadBoolean("sticker_page", context, "first_in_sticker", false);

                        if (DEBUG) {
                            Log.d("DragViewLayout", "hasShake" + hasShake);
                        }
                        // viewTopHeight is set in onMeasure and stays 0 if neither top-margin
                        // attribute is set; e.g. anchor top 1500 and viewTopHeight 300 give a max
                        // drag of 1200.
                        float maxDragHeight = findViewById(DimenUtils.bottom_anchor_point).getTop() * 1.0F - viewTopHeight;
                        ((StateChangeSource) findViewById(DimenUtils.drag_layout)).setMaxTopDrag(maxDragHeight);

                        // With initGravity 1 the panel is not opened, but its max drag distance is
                        // still set above.
                        if (initGravity == 1) {
                            return;
                        }

                        // Opens at once with zero arguments when the flag is already stored or
                        // animation is off; otherwise it stores the flag first, so later instances
                        // open immediately, then opens with non-zero arguments.
                        if (hasShake || !initAnimationEnable) {
                            ((StateChangeSource) findViewById(DimenUtils.drag_layout)).flingOpen(0L, 0L);
                        } else {
                            CommonSharedPrefs.saveBoolean("sticker_page", context, "first_in_sticker", true);
                            ((StateChangeSource) findViewById(DimenUtils.drag_layout)).flingOpen(500L, 900L);
                        }
                    }
                });


        // Safe to recycle here because the listener only reads fields and preferences, not the
        // TypedArray.
        typedArray.recycle();
        // Requires view_top to exist, which the inflation above provides.
        setupViewTopClick();
    }

    /**
     * Closes the panel on a tap in the top area; null-checked since the panel may be missing.
     */
    private void onViewTopClick(View v) {
        StateChangeSource dragLayout = (StateChangeSource) findViewById(DimenUtils.drag_layout);
        if (dragLayout != null) {
            dragLayout.flingClose();
        }
    }

    public final void setupViewTopClick() {
        findViewById(DimenUtils.view_top).setOnClickListener(v -> onViewTopClick(v));
    }

    /**
     * super measures every child first; the anchor, top area and panel are then re-measured to
     * exact heights, with pixel attributes taking precedence over percentages.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        int measureSpec;
        if (dragMinHeight != 0) {
            // E.g. dragMinHeight 200 and bottom padding 20 give the anchor an exact height of 180.
            measureSpec = View.MeasureSpec.makeMeasureSpec(dragMinHeight - getPaddingBottom(), View.MeasureSpec.EXACTLY);
            findViewById(DimenUtils.bottom_anchor_point).measure(widthMeasureSpec, measureSpec);
        } else if (dragMinHeightPercent != 0) {
            // Multiplies before the integer division; e.g. 30 percent of 2000 with no padding
            // gives 600.
            measureSpec = View.MeasureSpec.makeMeasureSpec(
                    dragMinHeightPercent * parentHeight / 100 - getPaddingBottom(),
                    View.MeasureSpec.EXACTLY
            );
            findViewById(DimenUtils.bottom_anchor_point).measure(widthMeasureSpec, measureSpec);

        }

        // E.g. dragMarginTop 300, parent 2000 and bottom padding 20 give a top area of 300 and a
        // panel of 1680.
        if (dragMarginTop != 0) {
            viewTopHeight = dragMarginTop;
            int headerMeasureSpec = View.MeasureSpec.makeMeasureSpec(dragMarginTop, View.MeasureSpec.EXACTLY);
            findViewById(DimenUtils.view_top).measure(widthMeasureSpec, headerMeasureSpec);
            headerMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentHeight - dragMarginTop - getPaddingBottom(), View.MeasureSpec.EXACTLY);
            ((StateChangeSource) findViewById(DimenUtils.drag_layout)).measure(widthMeasureSpec, headerMeasureSpec);
        } else if (dragMarginTopPercent != 0) {
            // E.g. 15 percent of 2000 gives 300; if neither top attribute is set, viewTopHeight
            // keeps its previous value.
            viewTopHeight = dragMarginTopPercent * parentHeight / 100;
            int headerMeasureSpec = View.MeasureSpec.makeMeasureSpec(dragMarginTopPercent * parentHeight / 100, View.MeasureSpec.EXACTLY);
            findViewById(DimenUtils.view_top).measure(widthMeasureSpec, headerMeasureSpec);
            headerMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    parentHeight - dragMarginTopPercent * parentHeight / 100 - getPaddingBottom(),
                    View.MeasureSpec.EXACTLY
            );
            ((StateChangeSource) findViewById(DimenUtils.drag_layout)).measure(widthMeasureSpec, headerMeasureSpec);

        }

    }


    /**
     * Passes straight to the panel, which must already be inflated.
     */
    public final void setDragEnable(boolean enable) {
        ((StateChangeSource) findViewById(DimenUtils.drag_layout)).setDragEnable(enable);
    }

    /**
     * The listener passed in is called directly, so it must not be null; it is notified before the
     * top area's visibility changes.
     */
    public final void setOnStateChangeListener(final StateChangeSource.OnStateChangeListener onStateChangeListener) {
        ((StateChangeSource) findViewById(DimenUtils.drag_layout)).setOnStateChangeListener(new StateChangeSource.OnStateChangeListener() {
            @Override
            public void onDragScrolled(int position, float offset, int offsetPixels) {
                onStateChangeListener.onDragScrolled(position, offset, offsetPixels);
            }

            @Override
            public void onStateChanged(int state) {
                onStateChangeListener.onStateChanged(state);
                if (DEBUG) {
                    Log.d("DragViewLayout", "state:" + state);
                }
                // State 0 shows the top area and states 1 and 2 hide it; any other state leaves
                // its visibility unchanged.
                switch (state) {
                    case 0:
                        findViewById(DimenUtils.view_top).setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        findViewById(DimenUtils.view_top).setVisibility(View.GONE);
                        break;
                    case 2:
                        findViewById(DimenUtils.view_top).setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * 设置拖动布局内容
     * */
    public final void setDragContent(View view) {
        ((StateChangeSource) findViewById(DimenUtils.drag_layout))
                .removeAllViews();
        ((StateChangeSource) findViewById(DimenUtils.drag_layout))
                .addView(view);
    }

    /**
     * Null-checked so it can be called even when the panel is missing.
     */
    public final void updateDragLayout() {
        StateChangeSource dragLayout = (StateChangeSource) findViewById(DimenUtils.drag_layout);
        if (dragLayout != null) {
            dragLayout.refreshLayout();
        }
    }

    /** Puts the view in as the dragged content, filling the layout. */
    public void setContentView(View view) {
        ((StateChangeSource) findViewById(DimenUtils.drag_layout))
                .addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
