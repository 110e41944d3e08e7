/*
 * Adapter that shows a list of pages as fixed-width items, each drawn by an AppContext holder.
 * Pages come in through addPages and are cleared by clearPages, and both redraw the whole list. On
 * every bind, the adapter-wide attempt mode is copied into the page's state before the holder
 * draws it. The listener is handed to holders only when they are created, so setListener must run
 * before rows are created.
 */
package app.camera.core.module.edit.filter.strip;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.PageListener;

public class AppConfig extends RecyclerView.Adapter<AppContext> {
    public int itemWidth;
    public PageListener listener;
    public List<PageContract> pages = new ArrayList<>();
    /**
     * Copied into each page's state on bind.
     */
    public boolean attemptMode;

    public AppConfig(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    @Override
    public int getItemCount() {
        return this.pages.size();
    }

    /**
     * Setting the flag alone does not redraw rows already on screen. They pick up the new value
     * only when they are bound again.
     */
    public void setAttemptMode(boolean attemptMode) {
        this.attemptMode = attemptMode;
    }

    @Override
    public void onBindViewHolder(AppContext Page, int i) {
        PageContract page = pages.get(i);
        // Written on every bind because the holder reads the flag from the page state, not from
        // the adapter.
        page.getState().attemptCount = attemptMode;
        Page.bind(page);
    }

    @Override
    public AppContext onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a38, viewGroup, false);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Every item gets the width passed to the constructor, whatever the layout file says. The
        // cast relies on the parent being a RecyclerView.
        lp.width = itemWidth;
        itemView.setLayoutParams(lp);
        return new AppContext(itemView, this.listener);
    }

    public void setListener(PageListener EditRendererBean) {
        this.listener = EditRendererBean;
    }

    /**
     * Appends without checking for duplicates, so the same page can appear twice.
     */
    public void addPages(List<PageContract> Pages) {
        this.pages.addAll(Pages);
        notifyDataSetChanged();
    }

    public void clearPages() {
        this.pages.clear();
        notifyDataSetChanged();
    }
}
