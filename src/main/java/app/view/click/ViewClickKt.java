package app.view.click;

import android.view.View;

import app.view.ui.Layer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 封装 View 的 [setOnClickListener] 方法
 */
public final class ViewClickKt {

    /**
     * 设置 View 的点击监听事件，增加点击防抖动
     * @param view View
     * @param interval 重复点击的时间间隔
     * @param block 事件处理块
     */
    public static void onDebounceClick$default(View view, long interval,
            Function1 block, int mask, Object marker) {
        // 未传入 interval 时使用默认值 200ms
        if ((mask & 1) != 0) {
            // Bit 0 of mask marks an omitted interval, so 200 ms is used then; other mask bits are
            // ignored.
            interval = 200L;
        }

        onDebounceClick(view, interval, block);
    }

    /**
     * 创建 ClickListener,  增加点击限制
     * @param interval 重复点击的时间间隔
     * @param block 事件处理块
     */
    public static final View.OnClickListener createClickListener(final long interval,
            final Function1<? super View, Unit> block) {

        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The time of the last accepted click is kept as a tag on the view, so every
                // listener from this method on the same view shares one throttle window.
                long currentClickTime = System.currentTimeMillis();
                Object tag = v.getTag(Layer.qmui_click_timestamp);
                // A missing tag or one of another type counts as time 0, so the first click always
                // passes.
                if (!(tag instanceof Long)) {
                    tag = null;
                }

                Long lastClick = (Long) tag;
                long lastClickTime = lastClick != null ? lastClick.longValue() : 0L;
                long elapsedTime = currentClickTime - lastClickTime;
                // The comparison is strict and rejected clicks leave the tag unchanged. With
                // interval 200 and an accepted click at 1000, a click at 1200 is dropped and one
                // at 1201 runs.
                if (elapsedTime > interval) {
                    v.setTag(Layer.qmui_click_timestamp, currentClickTime);
                    Function1<? super View, Unit> handler = block;
                    handler.invoke(v);
                }

            }
        };
    }

    /**
     * 设置 View 的点击监听事件，增加重复点击限制, Kotlin 友好写法
     * @param view View
     * @param interval 重复点击的时间间隔
     * @param block 事件处理块
     */
    public static void throttleClick$default(View view, long interval,
            Function1 block, int mask, Object marker) {
        // 未传入 interval 时使用默认值 200ms
        if ((mask & 1) != 0) {
            interval = 200L;
        }

        throttleClick(view, interval, block);
    }

    /**
     * 设置 View 的点击监听事件，增加重复点击限制, Kotlin 友好写法
     * @param onClick View
     * @param interval 重复点击的时间间隔
     * @param block 事件处理块
     */
    public static final void throttleClick(View onClick, long interval,
            Function1<? super View, Unit> block) {
        // This replaces any click listener already set on the view.
        onClick.setOnClickListener(createClickListener(interval, block));
    }

    /**
     * 创建 ClickListener,  增加点击防抖动
     * @param interval 重复点击的时间间隔
     * @param block 事件处理块
     */
    public static final View.OnClickListener createDebounceClickListener(final long interval,
                                                                         final Function1<? super View, Unit> block) {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Object tag = v.getTag(Layer.qmui_click_debounce_action);
                if (!(tag instanceof DebounceAction)) {
                    tag = null;
                }

                DebounceAction debounceAction = (DebounceAction) tag;
                // There is one DebounceAction per view, reused across clicks. Later clicks only
                // swap in the newest block.
                if (debounceAction == null) {
                    Function1<? super View, Unit> handler = block;
                    debounceAction = new DebounceAction(v, handler);
                    v.setTag(Layer.qmui_click_debounce_action, debounceAction);
                } else {
                    debounceAction.setBlock(block);
                }

                // Cancelling the pending run before posting again restarts the delay, so only the
                // last click of a burst fires. With interval 200, clicks at 0, 150 and 300 give
                // one call at 500.
                v.removeCallbacks(debounceAction);
                v.postDelayed(debounceAction, interval);
            }
        };
    }

    /**
     * 设置 View 的点击监听事件，增加点击防抖动, Kotlin 友好写法
     * @param onDebounceClick View
     * @param interval 重复点击的时间间隔
     * @param block 事件处理块
     */
    public static final void onDebounceClick(View onDebounceClick, long interval,
            Function1<? super View, Unit> block) {
        // This replaces any click listener already set on the view.
        onDebounceClick.setOnClickListener(createDebounceClickListener(interval, block));
    }
}
