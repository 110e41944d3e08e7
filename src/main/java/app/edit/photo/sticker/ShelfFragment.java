/*
 * Shows a horizontal strip of page tabs above a content area and swaps in the view of the selected
 * page. TabAdapter lists the registered PageContract pages, colours each title by its selected
 * flag and forwards tab clicks to its listener, which setupViews sets to the inherited
 * pageListener. showPage does the switching: it updates selection, pauses the outgoing page when
 * its group differs, attaches a loader, inflates the new page's view into viewContainer and
 * records it as currentPage. onPause and onResume pass the panel's lifecycle on to currentPage.
 */
package app.edit.photo.sticker;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.List;

import app.display.hdr.device.panel.loader.LoaderFactory;
import app.ui.contract.ResultHandler;
import app.display.hdr.device.tab.panel.base.BasePanel;
import app.display.hdr.screen.metrics.DisplayUtils;
import app.ui.lifecycle.PageContract;
import app.ui.loader.FontLoader;

public class ShelfFragment extends BasePanel<ResultHandler> {
    public RecyclerView recyclerView;
    /**
     * Page whose view sits in viewContainer; null until showPage first receives a non-null page.
     */
    public PageContract currentPage;
    /**
     * Made invisible and emptied on every showPage call.
     */
    public FrameLayout hiddenContainer;
    public FrameLayout viewContainer;

    public TabAdapter adapter;
    public LoaderFactory loaderFactory;

    public ShelfFragment(LoaderFactory loaderFactory) {
        this.loaderFactory = loaderFactory;
        adapter = new TabAdapter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aan;
    }


    @Override
    public void onPause() {
        if (currentPage != null) {
            currentPage.onPause();
        }
    }

    @Override
    public void setupViews() {
        recyclerView = rootView.findViewById(R.id.f1);
        viewContainer = rootView.findViewById(R.id.a_b);
        hiddenContainer = rootView.findViewById(R.id.arv);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setListener(pageListener);
    }


    public void addPage(PageContract page) {
        adapter.addPage(page);
    }


    /**
     * Even a null page resets the containers: the tab strip and viewContainer become visible, and
     * hiddenContainer is hidden and cleared before the null check returns.
     */
    public void showPage(PageContract page) {
        showRecyclerView();
        viewContainer.setVisibility(View.VISIBLE);
        hiddenContainer.setVisibility(View.INVISIBLE);
        hiddenContainer.removeAllViews();
        if (page == null) {
            return;
        }
        // The page is marked selected before the comparison, so re-showing currentPage only
        // resumes it and keeps its existing view without inflating again.
        page.setSelected(true);
        if (currentPage == page) {
            currentPage.onResume();
            return;
        } else {
            if (currentPage != null) {
                currentPage.setSelected(false);
                // Pages that share a groupId switch without pausing the old one; for example,
                // going from one group 3 page to another skips onPause, while going from group 3
                // to group 4 calls it.
                if (currentPage.getInfo().groupId != page.getInfo().groupId) {
                    currentPage.onPause();
                }
            }

        }
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        FontLoader loader = loaderFactory.createLoader(page.getInfo());
        // A null loader leaves any loader already set on the page unchanged.
        if (loader != null) {
            page.setLoader(loader);
        }
        viewContainer.removeAllViews();

        View view = page.createView(inflater);
        if (view != null) {
            ViewParent parent = view.getParent();
            // addView throws if the view still has a parent, so a view reused by a page is
            // detached first; this clears every child of that old parent.
            if (parent != null) {
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
            viewContainer.addView(view);
        }
        currentPage = page;
        if (adapter != null) {
            // Rebinds all tabs so the new and old selection colours are redrawn.
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public int getSpacing(View itemView) {
        Resources resources = itemView.getContext().getResources();
        // Sum of two dimension resources in pixels, truncated toward zero; for example, 10.75 +
        // 3.5 gives 14.
        final float gap = resources.getDimension(R.dimen.cc);
        final float padding = resources.getDimension(R.dimen.cd);
        return (int) (gap + padding);
    }


    public void hideRecyclerView() {
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public void showRecyclerView() {
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        if (currentPage != null) {
            currentPage.onResume();
        }
    }

    public PageContract getCurrentPage() {
        return currentPage;
    }

    public boolean isCurrentPage(PageContract page) {
        // A hidden content area counts as no page being current, even when currentPage matches.
        if (viewContainer.getVisibility() != View.VISIBLE) {
            return false;
        }
        return currentPage == page;
    }

    public static class TabAdapter extends RecyclerView.Adapter<TabAdapter.Accessor> {
        public List<PageContract> pages = new ArrayList<>();
        public ResultHandler listener;

        /**
         * Each tab is a quarter of the screen width, e.g. 270 px on a 1080 px screen; it is
         * computed once when the adapter is created.
         */
        public int itemWidth = (int) (DisplayUtils.getScreenWidth(CameraApp.getGlobalContext()) / 4.0f);

        @Override
        public Accessor onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.d4, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.width = itemWidth;
            view.setLayoutParams(layoutParams);
            return new Accessor(view);
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public void onBindViewHolder(Accessor holder, int position) {
            holder.bind(pages.get(position));
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }


        public void addPage(PageContract page) {
            pages.add(page);
            // Rebinds the whole list on every addition.
            notifyDataSetChanged();
        }

        public void setListener(ResultHandler listener) {
            this.listener = listener;
        }

        /**
         * An inner, non-static class, so clicks read the enclosing adapter's listener at click
         * time.
         */
        public class Accessor extends RecyclerView.ViewHolder implements View.OnClickListener {
            public TextView titleView;

            public Accessor(View view) {
                super(view);
                titleView = view.findViewById(R.id.b3w);
                view.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // The tag is the page stored by bind, so the click reports whichever page this
                // holder currently shows.
                PageContract page = (PageContract) v.getTag();
                if (listener != null) {
                    // With no listener set, clicks are ignored.
                    listener.onPageClick(page);
                }
            }

            public void bind(PageContract page) {
                // Selected and unselected titles use two different colour resources.
                if (page.isSelected()) {
                    titleView.setTextColor(titleView.getResources().getColor(R.color.fg));
                } else {
                    titleView.setTextColor(titleView.getResources().getColor(R.color.db));
                }
                titleView.setText(page.getInfo().title);
                itemView.setTag(page);
            }
        }
    }
}
