/*
 * A Runnable that the debounce click listener stores on each view and posts again on every click.
 * It holds a block that can be swapped out, and when it runs it calls that block with the view
 * only while the view is attached.
 */
package app.view.click;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DebounceAction implements Runnable {
    public final View view;
    public Function1<? super View, Unit> block;

    @Override
    public void run() {
        // 只在 View 仍挂在窗口上时执行
        if (this.view.isAttachedToWindow()) {
            Function1<? super View, Unit> action = this.block;
            View target = this.view;
            action.invoke(target);
        }

    }

    public DebounceAction(View view, Function1<? super View, Unit> block) {
        this.view = view;
        this.block = block;
    }

    public final void setBlock(Function1<? super View, Unit> block) {
        this.block = block;
    }
}
