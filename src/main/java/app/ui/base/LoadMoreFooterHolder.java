/*
 * Footer row that turns a load state into the visibility of a progress bar and a message text.
 * Only the network-error state leaves the message clickable, and that tap asks the owning adapter
 * to load more.
 */
package app.ui.base;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class LoadMoreFooterHolder extends BaseAdapter.BaseViewHolder {
    public final ProgressBar progressBar;
    public final TextView messageView;
    /**
     * Held weakly so the holder does not keep the adapter alive; the tap reads it again and does
     * nothing once it has been collected.
     */
    public final WeakReference<ListUtils<?>> adapterRef;

    public LoadMoreFooterHolder(View itemView, ListUtils<?> adapter) {
        super(itemView);
        adapterRef = new WeakReference<>(adapter);

        progressBar = itemView.findViewById(Ids.pb_loading);
        messageView = itemView.findViewById(Ids.tv_message);
    }

    public final void setState(LoadState state) {
        // Reset
        messageView.setOnClickListener(null);

        // The listener is cleared first because holders are reused: a footer rebound from
        // NET_ERROR to another state would otherwise stay clickable.
        switch (state) {
            case NONE:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                break;
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(Strings.loading));
                break;
            case NET_ERROR:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(Strings.no_network));
                messageView.setOnClickListener(v -> {
                    ListUtils<?> adapter = adapterRef.get();
                    // The adapter and its callback may both be missing, and either one missing
                    // turns the tap into a no-op.
                    if (adapter != null && adapter.getOnLoadMore() != null) {
                        adapter.getOnLoadMore().invoke();
                    }
                });
                break;
            case NO_DATA:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(itemView.getResources().getString(Strings.store_no_more));
                break;
            case COMPLETE:
                progressBar.setVisibility(View.GONE);
                messageView.setVisibility(View.GONE);
                // Same visibility as NONE; the text is set but stays hidden.
                messageView.setText(itemView.getResources().getString(Strings.done));
                break;
        }
    }
}
