/*
 * Shows editor pages as a horizontal strip of fixed-width tabs, with the chosen page's view placed
 * in a content container below. The adapter holds the pages in the order they were added. Tapping
 * a tab passes that row's page to the listener. showPage then swaps the displayed page: it
 * releases any overlay, resets the containers, deactivates the old page and possibly releases it,
 * attaches a config from the registry, and inflates the new view. initViews must run before
 * showPage or isShowing, because it looks up the containers they use.
 */
package app.photo.edit.ui;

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
import app.editor.render.item.EditorRegistry;
import app.photo.edit.ui.base.page.api.EventTracker;
import app.core.common.edit.PageConfig;
import app.photo.edit.common.display.StringDecoder;

/**
 * currentPage and overlayPage are shared by showPage, onResume and release. An overlay, when
 * present, takes precedence on resume.
 */
public class PagePanel extends EventTracker<ResultHandler> {
    public RecyclerView recyclerView;
    public PageAdapter adapter;
    public FrameLayout contentContainer;
    public FrameLayout hiddenContainer;
    public PageContract currentPage;
    public PageContract overlayPage;
    public EditorRegistry editorRegistry;


    /**
     * Holds one tab per page. Each row's look depends only on that page's isSelected flag when the
     * row is bound.
     */
    public static class PageAdapter extends RecyclerView.Adapter<PageAdapter.PageHolder> {
        public ArrayList<View> imageViews = new ArrayList<>();

        public ResultHandler listener;

        public List<PageContract> pages = new ArrayList<>();
        public int itemWidth;

        public class PageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView label;
            public ImageView icon;

            public PageHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.a0a);
                label = itemView.findViewById(R.id.b19);
                itemView.setOnClickListener(this);
                // Each holder records its icon view once, so rebinding the same holder adds no
                // duplicate entry.
                if (!imageViews.contains(icon)) {
                    imageViews.add(icon);
                }
            }

            @Override
            public void onClick(View v) {
                // The tag is set in bind, so a click reports the page most recently bound to this
                // row.
                PageContract page = (PageContract)v.getTag();
                if (listener != null) {
                    listener.onPageSelected(page);
                }
            }

            /**
             * Picks the selected or the normal icon and the label colour from isSelected. The tag
             * is stored so onClick can recover the page.
             */
            public void bind(PageContract item) {
                if (item.isSelected()) {
                    icon.setImageResource(item.getInfo().selectedIcon);
                    label.setTextColor(itemView.getContext().getResources().getColor(R.color.f2));
                } else {
                    icon.setImageResource(item.getInfo().icon);
                    int color = itemView.getContext().getResources().getColor(org.lorvaria.mediation.ssp.R.color.white);
                    label.setTextColor(color);
                }
                label.setText(item.getInfo().title);
                itemView.setTag(item);
            }
        }


        public PageAdapter() {
            // About 4.8 items fit across the screen width
            itemWidth = (int)(StringDecoder.getScreenWidth(CameraApp.getGlobalContext()) / 4.8);
        }

        public void addPage(PageContract page) {
            pages.add(page);
            // A full refresh is used, though only the new last position changed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.a_p, parent, false);
            // Inflating with the parent and attachToRoot false produces RecyclerView layout
            // params, so the cast holds and the fixed width can be applied.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
            params.width = itemWidth;
            v.setLayoutParams(params);
            return new PageHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            holder.bind(pages.get(position));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        public void setListener(ResultHandler listener) {
            this.listener = listener;
        }
    }

    public PagePanel(EditorRegistry editorRegistry) {
        this.editorRegistry = editorRegistry;
        adapter  = new PageAdapter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.a_q;
    }

    @Override
    public void initViews() {
        recyclerView = rootView.findViewById(R.id.f1);
        contentContainer = rootView.findViewById(R.id.a_b);
        hiddenContainer = rootView.findViewById(R.id.arv);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The adapter is given the panel's resultHandler here, so clicks made before initViews
        // reach no listener.
        adapter.setListener(resultHandler);
    }

    @Override
    public int getPanelWidth(View parent) {
        Resources res = parent.getContext().getResources();
        // The width is the sum of two dimension resources, truncated to whole pixels.
        return (int)(res.getDimension(R.dimen.cc) + res.getDimension(R.dimen.cd));
    }

    public void addPage(PageContract page) {
        adapter.addPage(page);
    }

    public void showPage(PageContract page) {
        if (overlayPage != null) {
            overlayPage.release();
            overlayPage = null;
        }
        recyclerView.setVisibility(View.VISIBLE);
        contentContainer.setVisibility(View.VISIBLE);
        hiddenContainer.setVisibility(View.INVISIBLE);
        // The hidden container is emptied and made invisible on every call, even for a null page.
        hiddenContainer.removeAllViews();
        // A null page still restores the visibility of the strip and content, but leaves the
        // current page unchanged.
        if (page == null) {
            return;
        }
        page.setActive(true);
        // Reselecting the shown page only resumes it, without creating its view again.
        if (currentPage == page) {
            currentPage.onResume();
            return;
        }
        if (currentPage != null) {
            currentPage.setActive(false);
            // A different instance with the same id is deactivated but not released.
            if (currentPage.getInfo().id != page.getInfo().id) {
                currentPage.release();
            }
        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        PageConfig config = editorRegistry.createConfig(page.getInfo());
        // When the registry returns no config, the page builds its view without one.
        if (config != null) {
            page.attach(config);
        }
        contentContainer.removeAllViews();
        View view = page.createView(inflater);
        if (view != null) {
            ViewParent parent = view.getParent();
            // A view can have only one parent, so it is detached from any earlier container first;
            // otherwise addView would throw.
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup)parent;
                vg.removeAllViews();
            }
            contentContainer.addView(view);
        }
        currentPage = page;
        if (adapter != null) {
            // Rebinding every row updates which tab shows the selected icon and colour.
            adapter.notifyDataSetChanged();
        }
    }



    public void hideContent() {
        // Once hidden, isShowing returns false for every page until showPage makes the container
        // visible again.
        contentContainer.setVisibility(View.INVISIBLE);
    }


    @Override
    public void release() {
        // Only the current page is released here; the overlay is handled in showPage.
        if (currentPage != null) {
            currentPage.release();
        }
    }

    public PageContract getOverlayPage() {
        return overlayPage;
    }

    public PageContract getCurrentPage() {
        return currentPage;
    }

    public boolean isShowing(PageContract page) {
        if (contentContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        return currentPage == page;
    }

    @Override
    public void onResume() {
        if (overlayPage != null) {
            overlayPage.onResume();
        } else if (currentPage != null) {
            currentPage.onResume();
        }
    }
}
