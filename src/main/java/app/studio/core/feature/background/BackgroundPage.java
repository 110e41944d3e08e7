package app.studio.core.feature.background;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.photo.base.ui.edit.contract.AdEventListener2;
import app.photo.base.ui.template.list.data.model.AppContext;
import app.ui.lifecycle.BasePage;

/**
 * The menu page of the cutout page's background: one entry for each template page, showing its
 * picture once downloaded; a tap hands the page to the template sub-page (its operation).
 */
public class BackgroundPage extends BasePage<AdEventListener2> {
    public List<AppContext> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        if (contentView == null) {
            contentView = new LinearLayout(inflater.getContext());
            rootView = contentView;
        }
        onViewInflated();
        return contentView;
    }

    /** Lists the given template pages; their entries are made again whenever a page changes. */
    public void setPages(List<AppContext> pages) {
        this.pages = pages;
        onViewInflated();
    }

    @Override
    public void onViewInflated() {
        if (contentView == null) {
            return;
        }
        LinearLayout list = (LinearLayout) contentView;
        list.removeAllViews();
        int size = (int) (64 * list.getResources().getDisplayMetrics().density);
        for (AppContext page : pages) {
            TextView entry = new TextView(list.getContext());
            entry.setText(page.toString());
            if (page.path != null) {
                entry.setBackground(new BitmapDrawable(list.getResources(), BitmapFactory.decodeFile(page.path)));
            }
            entry.setOnClickListener(v -> {
                if (operation != null) {
                    operation.onSelect(page);
                }
            });
            list.addView(entry, new LinearLayout.LayoutParams(size, size));
        }
    }

    @Override
    public void onDetach() {
    }
}
