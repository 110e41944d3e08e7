package ui.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.download.ids.callback.TaskInfo;

/**
 * A row of text tabs, one per entry; the selected tab is shown in full colour and its position is
 * handed to the listener.
 */
public class TabBarLayout extends LinearLayout {

    public interface OnTabSelectListener {
        void onTabSelect(int position);

        void onTabReselect(int position);
    }

    public final List<TextView> tabs = new ArrayList<>();
    public OnTabSelectListener listener;
    public int currentTab;

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends TaskInfo> entries) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < entries.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(entries.get(i).getName());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                if (listener == null) {
                    setCurrentTab(position);
                } else if (position == currentTab) {
                    listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        setCurrentTab(Math.min(currentTab, Math.max(0, tabs.size() - 1)));
    }

    /** Tabs of titles alone. */
    public void setTabData(String[] titles) {
        ArrayList<TaskInfo> entries = new ArrayList<>();
        for (String title : titles) {
            entries.add(new TaskInfo() {
                @Override
                public String getName() {
                    return title;
                }

                @Override
                public boolean isEnabled() {
                    return true;
                }

                @Override
                public int getIconRes() {
                    return 0;
                }
            });
        }
        setTabData(entries);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }
}
