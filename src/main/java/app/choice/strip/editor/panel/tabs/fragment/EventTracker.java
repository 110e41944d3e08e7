/*
 * Page that shows the child pages of one PageState as a horizontal strip, built from the layout
 * that getLayoutId returns. setPageState and onResume call refresh, which asks the StickerView
 * callback for a click throttle and then for one PageContract per child page, and loads them into
 * the ItemStripAdapter. The adapter exists only once onViewInflated has run, so refresh before
 * then sets just the throttle. This page is the adapter's selection listener until onPageHidden
 * detaches it.
 */
package app.choice.strip.editor.panel.tabs.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.choice.strip.common.util.StringDecoder;
import app.choice.strip.editor.panel.contract.ClickThrottle;
import app.choice.strip.editor.panel.menu.StickerView;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;
import app.ui.lifecycle.PageListener;
import app.ui.page.model.PageState;

public class EventTracker extends BasePage<ClickThrottle> implements PageListener {
    public PageState tab;
    public StickerView callback;
    public ItemStripAdapter adapter;
    public RecyclerView recyclerView;
    public EventTracker(StickerView callback){
        this.callback=callback;
    }
    @Override
    public void onResume() {
        refresh();
    }

    @Override
    public int getLayoutId() {
        return R.layout.a42;
    }

    public final void refresh(){
        if (tab==null){
            return;
        }
        // The throttle is set before the adapter check, so it applies even while the view is not
        // yet inflated.
        ClickThrottle listener=callback.getClickThrottle(tab);
        if (listener!=null){
            setClickThrottle(listener);
        }
        if (adapter==null){
            return;
        }
        if (tab==null){
            return;
        }
        // The strip is cleared before the pages are read, so a tab with a null pages list ends up
        // with an empty strip.
        adapter.clear();
        List<PageState> items=tab.pages;
        if (items==null){
            return;
        }
        List<PageContract> results=new ArrayList<>();
        for (PageState item:items){
            PageContract source=callback.getImageLoader(item);
            // Each child item gets its own throttle, looked up by its own PageState rather than by
            // the tab's.
            source.setClickThrottle(callback.getClickThrottle(item));
            results.add(source);
        }
        adapter.addItems(results);
    }

    @Override
    public void onViewInflated() {
        recyclerView=rootView.findViewById(R.id.ajf);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        if (adapter == null) {
            double targetDisplayCount = 4.5;
            // Screen width divided by 4.5 is passed to the adapter; for example, 1080 px gives
            // 240.
            int padding = (int) (StringDecoder.getScreenWidth(rootView.getContext()) / targetDisplayCount);
            adapter = new ItemStripAdapter(padding);
        }
        recyclerView.setAdapter(adapter);
        adapter.setSelectionListener(this);
        refresh();
    }


    @Override
    public int getItemHeight(View parent) {
        // A fixed height of 64 dp, converted to pixels for the current screen density.
        int height= StringDecoder.dp2px(parent.getContext(),64);
        return height;
    }

    public void setPageState(PageState tab){
        // Setting the same tab instance again is ignored, which avoids rebuilding the list.
        if (this.tab==tab){
            return;
        }
        this.tab=tab;
        refresh();
    }

    @Override
    public void onStateChanged(PageState tab){
        super.onStateChanged(tab);
    }

    public void notifyPageChanged(){

    }

    @Override
    public void onItemSelected(PageContract info){
        // The selection goes to the inherited listener field, and the strip is redrawn only when
        // that listener exists.
        if (listener!=null){
            listener.onImageSelected(info);
            adapter.notifyDataSetChanged();
        }
        notifyPageChanged();
    }

    public void refreshAdapter(){
        if (adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPageHidden(){
        if (adapter!=null){
            // The cast picks the PageListener overload of setSelectionListener, so this page stops
            // receiving selections while it is hidden.
            adapter.setSelectionListener((PageListener) null);
        }
    }

    @Override
    public void onPause(){

    }

    public void setSelectionEnabled(boolean enable){
        if (adapter!=null){
            adapter.clearSelection(enable);
        }
    }
}
