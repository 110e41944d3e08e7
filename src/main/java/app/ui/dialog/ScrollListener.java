/*
 * Reports a RecyclerView's scroll state to its ScrollHost owner: setScrolling gets true while
 * dragging or settling and false once the state returns to 0, which is SCROLL_STATE_IDLE.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import valrirel.ScrollHost;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final ScrollHost owner;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onScrollStateChanged(recyclerView, newState);
        ScrollHost.setScrolling(this.owner, newState != 0);
    }

    public ScrollListener(ScrollHost host) {
        this.owner = host;
    }
}
