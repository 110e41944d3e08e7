package app.classify;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.TabResourceRecyclerViewAdapter;
import app.media.studio.material.sticker.layer.Layer;

/**
 * The page of one classify; ClassifyFragmentFactory hands it the classify's id, name and type in
 * its arguments. It shows the resource tab's list bound to it in a grid and asks it for its first
 * page once shown.
 */
public class EventTracker extends Layer {
    public TabResourceRecyclerViewAdapter adapter;

    @Override
    public void bind(TabResourceRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(inflater.getContext(), 4);
        list.setLayoutManager(layoutManager);
        if (adapter != null) {
            adapter.setGridSpan(layoutManager);
            list.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                adapter.loadData();
            }
        }
        return list;
    }

    @Override
    public void destroy() {
        adapter = null;
    }
}
