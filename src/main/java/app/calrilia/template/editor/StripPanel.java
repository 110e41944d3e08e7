/*
 * A panel page that shows a horizontal strip of selectable pages plus two frames that host a
 * chosen page's view: a bottom frame shown alongside the strip, and a top frame shown in place of
 * both. StripAdapter keeps the pages in the order added, and a tapped item or a selectById call
 * hands that page to the panel's operation handler. topPage and bottomPage record what occupies
 * each frame. Showing a top page pauses the bottom one, and showing a bottom page pauses and drops
 * the top one. onViewInflated must run before the show, hide and select methods, since they use
 * the views it looks up.
 */
package app.calrilia.template.editor;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.ui.contract.ResultHandler;
import app.ui.lifecycle.PageContract;
import app.core.base.AppConfig;
import app.ui.lifecycle.BasePage;
import app.camera.core.common.util.DisplayUtils;
import app.filter.preview.OptionsMenu;

public class StripPanel extends BasePage<ResultHandler> {

    public RecyclerView stripList;
    public FrameLayout bottomContainer;
    public FrameLayout topContainer;

    public StripAdapter adapter;
    /**
     * The page whose view fills the top frame, or null. While it is set, it alone receives
     * onResume and onPause.
     */
    public PageContract topPage;
    /**
     * The page last placed in the bottom frame. It is kept while a top page is shown, so a later
     * showBottomItem with the same page only resumes it.
     */
    public PageContract bottomPage;
    /**
     * Maps a page's state to the AppConfig handed to that page before its view is created.
     */
    public OptionsMenu listener;

    public PageContract getBottomPage(){
        return bottomPage;
    }

    public StripPanel(OptionsMenu listener) {
        this.listener = listener;
        adapter = new StripAdapter();
    }

    @Override
    public int computeDragHeight(View container) {
        Resources resources = container.getContext().getResources();
        // Both dimensions are added as floats and the sum is truncated to int once.
        return (int)(resources.getDimension(R.dimen.cc) + resources.getDimension(R.dimen.cd));
    }

    public void add(PageContract handler) {
        adapter.addItem(handler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.zw;
    }

    @Override
    public void onViewInflated() {
        stripList = contentView.findViewById(R.id.f1);
        bottomContainer = contentView.findViewById(R.id.a_b);
        topContainer = contentView.findViewById(R.id.arv);

        stripList.setLayoutManager(
                new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        stripList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Lets the adapter scroll the strip to a pending target page when that page is added after
        // inflation.
        adapter.setScrollCallback(position-> stripList.scrollToPosition(position));
        // The adapter gets the same handler that selectById uses, so a tap and a programmatic
        // selection reach one place.
        adapter.setResultHandler(operation);
    }

    @Override
    public void onResume() {
        // Only one page receives lifecycle calls: the top page if present, otherwise the bottom
        // page.
        if(topPage != null)
            topPage.onResume();
        else if( bottomPage != null )
            bottomPage.onResume();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: the top page takes precedence, so only the resumed page is paused.
        if(topPage != null)
            topPage.onPause();
        else if(bottomPage != null)
            bottomPage.onPause();
    }

    public void showList() {
        stripList.setVisibility(View.VISIBLE);
    }

    public void hideList() {
        stripList.setVisibility(View.GONE);
    }

    public void showTopItem(PageContract handler) {
        // The bottom page is paused but not cleared, so it can be brought back later.
        stripList.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.GONE);

        if(bottomPage != null) {
            bottomPage.onPause();
        }

        LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
        // When the listener has no config for this state, the page keeps whatever operation it
        // already had.
        AppConfig config = listener.getItem(handler.getState());
        if(config != null) {
            handler.setOperation(config);
        }

        topContainer.removeAllViews();
        View view = handler.createView(inflater);
        if(view != null) {
            // A page may return a view it built earlier that is still attached to another frame.
            // Clearing that parent lets addView accept it instead of throwing.
            ViewParent parent = view.getParent();
            if(parent != null && parent instanceof  ViewGroup) {
                ((ViewGroup)parent).removeAllViews();
            }

            topContainer.addView(view);
            // If createView returns null, the emptied top frame keeps its previous visibility, yet
            // topPage is still set.
            topContainer.setVisibility(View.VISIBLE);
        }

        topPage = handler;
    }

    public PageContract getTopPage() {
        return topPage;
    }

    public void showBottomItem(PageContract handler) {

        // Dropping the top page makes onResume and onPause fall through to the bottom page again.
        if(topPage != null) {
            topPage.onPause();
            topPage = null;
        }

        stripList.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.VISIBLE);
        topContainer.setVisibility(View.INVISIBLE);
        topContainer.removeAllViews();

        // A null handler only restores the strip and the bottom frame with their existing content.
        if(handler == null) {
            return;
        }

        // Reselecting the current bottom page resumes it without rebuilding its view, as when
        // returning from a top page.
        if(bottomPage == handler) {
            bottomPage.onResume();
            return;
        } else if(bottomPage != null) {
            // The old page is paused only when its state id differs from the new page's. Its view
            // is still replaced below.
            if(bottomPage.getState().id != handler.getState().id)
                bottomPage.onPause();
        }

        LayoutInflater inflater = LayoutInflater.from(contentView.getContext());
        AppConfig config = listener.getItem(handler.getState());
        if(config != null) {
            handler.setOperation(config);
        }

        bottomContainer.removeAllViews();
        View view = handler.createView(inflater);
        if(view != null) {
            ViewParent parent = view.getParent();
            if(parent != null && parent instanceof  ViewGroup) {
                ((ViewGroup)parent).removeAllViews();
            }

            bottomContainer.addView(view);
        }

        // Recorded even when createView returned null, in which case the bottom frame is left
        // empty.
        bottomPage = handler;
    }

    @Override
    public void onDetach() {
    }

    public boolean isShowing(PageContract handler) {
        // True only for the exact page object in a visible bottom frame. The top frame is not
        // checked, and hideBottomContainer makes this false for every page.
        int visibility = bottomContainer.getVisibility();
        if(visibility != View.VISIBLE)
            return false;

        if(bottomPage != handler)
            return false;

        return true;
    }

    public void selectById(int id) {

        if(adapter == null)
            return;

        int pos = 0;
        PageContract handler = null;
        List<PageContract> pages = adapter.getItems();
        // Linear search for the first page whose state id matches, so with duplicate ids the
        // earliest wins. With no match, or no operation set, nothing happens.
        for(int i = 0; i < pages.size(); i++) {
            if(pages.get(i).getState().id == id) {
                handler = pages.get(i);
                pos = i;
                break;
            }
        }

        if( handler != null && operation != null) {
            operation.handleResult(handler);
            // Scrolling only brings the item into view. Any display change comes from the handler
            // above.
            stripList.scrollToPosition(pos);
        }
    }

    /** Selects a page already added to the strip, as selectById does for its id. */
    public void setSelectedItem(PageContract handler) {
        selectById(handler.getState().id);
    }

    public StripAdapter getAdapter() {
        return adapter;
    }

    public void hideBottomContainer() {
        bottomContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Holds the strip's pages and binds each one to a fixed-width icon-and-title item.
     */
    public static class StripAdapter extends RecyclerView.Adapter<StripAdapter.Holder>  {

        public List<PageContract> selectables;
        public int itemWidth;
        /**
         * When true, adding the page with id scrollTarget scrolls to it, and binding it triggers
         * one automatic click.
         */
        public boolean pendingScroll;
        public int scrollTarget;
        /**
         * Cleared after the first automatic click and never set back in this class, so that click
         * happens at most once per adapter.
         */
        public boolean ready = true;

        public ArrayList<View> views = new ArrayList<>();
        public ResultHandler resultHandler;
        public BitmapCallback scrollCallback;

        public StripAdapter() {
            // For example, a 1080 px screen with 10 dp at density 3 (30 px) gives (1080 - 30) /
            // 6.5 = 161.5, cast to 161 px.
            selectables = new ArrayList<>();
            // Size items so that about 6.5 of them fit across the screen
            itemWidth = (int)((DisplayUtils.getScreenWidth(CameraApp.getGlobalContext()) - DisplayUtils.dpToPx(CameraApp.getGlobalContext(), 10.f))/6.5);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public void addItem(PageContract selectable) {
            selectables.add(selectable);
            // Rebinding every item here is also where a pending target can receive its automatic
            // click.
            notifyDataSetChanged();

            // The scroll goes to the last index, because the matching page was just appended
            // there.
            if(pendingScroll && selectable.getState().id == scrollTarget ) {
                if( scrollCallback != null && selectables.size() > 0) {
                    scrollCallback.scrollTo(selectables.size() -1);
                }
            }
        }

        public List<PageContract> getItems() {
            return selectables;
        }

        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view;
            // Inflating against the parent without attaching yields RecyclerView layout params,
            // whose width is then forced to itemWidth.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.zv, parent, false);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams)view.getLayoutParams();
            lp.width = itemWidth;
            view.setLayoutParams(lp);

            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            PageContract selectable = selectables.get(position);
            holder.bind(selectable);
        }

        @Override
        public int getItemCount() {
            return selectables.size();
        }

        public void setPendingScroll(int scrollTarget, boolean pendingShow) {
            this.scrollTarget = scrollTarget;
            this.pendingScroll = pendingShow;
        }

        public final void setScrollCallback(BitmapCallback callback) {
            scrollCallback = callback;
        }

        public void setResultHandler(ResultHandler handler) {
            resultHandler = handler;
        }

        public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public ImageView imageView;
            public TextView titleView;

            public Holder(@NonNull View itemView) {
                super(itemView);
                imageView = (ImageView)itemView.findViewById(R.id.a0a);
                titleView = (TextView)itemView.findViewById(R.id.b19);
                itemView.setOnClickListener(this);

                if(!views.contains(imageView)) {
                    views.add(imageView);
                }
            }

            @Override
            public void onClick(View view) {
                // The page comes from the tag set in bind, so a click reports whichever page was
                // last bound to this holder.
                PageContract selectable = (PageContract)view.getTag();
                if(resultHandler != null) {
                    resultHandler.handleResult(selectable);
                }
            }

            public void bind(PageContract selectable) {
                // A visible page shows its selected icon and highlight color. Any other page shows
                // its normal icon and the other color.
                if(selectable.isVisible()) {
                    imageView.setImageResource(selectable.getState().selectedIconRes);
                    titleView.setTextColor(this.itemView.getContext().getResources().getColor(R.color.c5));
                } else {
                    imageView.setImageResource(selectable.getState().iconRes);
                    int color = this.itemView.getContext().getResources().getColor(R.color.gx);
                    titleView.setTextColor(color);
                }

                titleView.setText(selectable.getState().titleRes);

                itemView.setTag(selectable);

                // Auto-click the pending item once, after a short delay
                if(pendingScroll && ready && scrollTarget == selectable.getState().id) {
                    // The delayed performClick goes through onClick, so the result handler
                    // receives the page just as for a real tap, 500 ms after binding.
                    itemView.postDelayed(() -> itemView.performClick(), 500);
                    ready = false;
                }
            }
        }

        /**
         * Receives the adapter position the strip should scroll to.
         */
        public interface BitmapCallback {
            void scrollTo(int position);
        }
    }
}
