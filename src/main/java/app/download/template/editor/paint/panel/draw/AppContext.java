/*
 * A brush settings page for a drawing panel. Its layout holds two buttons, a size seek bar, a
 * two-tab bar and a horizontal color list, and each user action goes to the inherited operation
 * callback whenever it is non-null. onViewInflated finds the views and calls initTabs, which
 * builds the tabs and the color adapter. Only after that does the page set the starting brush
 * size, color and hand tool. The nested adapter keeps the color list and the selected index, and
 * it sends a tapped color to the same callback.
 */
package app.download.template.editor.paint.panel.draw;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ui.widget.tab.TabBarLayout;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.lifecycle.BasePage;
import app.filter.category.callback.SaveStateCallback;
import app.download.ids.callback.TaskInfo;
import app.download.ids.task.DownloadTask;
import app.ui.animation.AnimationHelper;
import app.ui.page.model.PageState;
import app.brush.PaintConfig;
import app.picture.edit.feature.panel.ToolPanel;
import app.display.hdr.common.util.StringDecoder;

/**
 * Works as a click listener and a seek bar listener at once, so both buttons and the size bar
 * report back to this page.
 */
public class AppContext extends BasePage<SaveStateCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public TabBarLayout tabBar;
    public RecyclerView recyclerView;
    public int defaultColor;
    public ImageLoader colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.a3r;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jf) {
            // The callback is closed only in the fade-out's completion runnable, so the panel
            // animates away before it closes.
            AnimationHelper.fadeOut(contentView, new Runnable() {
                @Override
                public void run() {
                    if (operation != null) {
                        operation.close();
                    }
                }
            });
        } else if (id == R.id.anq) {
            // The other button cancels straight away, with no animation.
            if (operation != null) {
                operation.cancel();
            }
        }
    }

    /**
     * With a hypothetical attemptCount of 40 and progress 50, the size is 40*50/100+4 = 24.
     * Integer division truncates before the 4 is added.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // scale the 0-100 seek bar onto the brush size range, never below 4
        int brushSize = PaintConfig.attemptCount * progress / 100 + 4;
        if (operation != null) {
            operation.setBrushSize(brushSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.beginDrag();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.endDrag();
        }
    }

    /**
     * Detaching needs no cleanup here.
     */
    @Override
    public void onDetach() {
    }

    public void onEnter() {
        AnimationHelper.fadeIn(contentView);
    }

    @Override
    public void onViewInflated() {
        View back = contentView.findViewById(R.id.jf);
        View ok = contentView.findViewById(R.id.anq);
        tabBar = (TabBarLayout) contentView.findViewById(R.id.f0);
        SeekBar seekBar = (SeekBar) contentView.findViewById(R.id.apz);
        seekBar.setOnSeekBarChangeListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.ab2);
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        // initTabs must run before the block below, because it sets defaultColor from the color
        // array that setColor then reads.
        initTabs();
        if (operation != null) {
            operation.show();
            operation.setBrushSize(10);
            operation.setColor(defaultColor);
            seekBar.setProgress(10);
            operation.onToolChanged(ToolPanel.Mode.HAND);

        }

    }

    @Override
    public void setState(PageState state) {
        pageState = state;
    }

    public void onShow() {
        // Depends on onViewInflated having assigned tabBar and recyclerView. It shows the colors
        // as tab 0 does, but it does not call onToolChanged.
        tabBar.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public final void initTabs() {
        ArrayList<TaskInfo> tabs = new ArrayList<>();
        Resources resources = contentView.getContext().getResources();
        // The ids 1 and 2 belong to the tab data. The select listener below gets 0-based indexes.
        tabs.add(new DownloadTask(1, resources.getString(R.string.rx), 0, 0));
        tabs.add(new DownloadTask(2, resources.getString(R.string.d7), 0, 0));

        tabBar.setTabData(tabs);
        int[] colors = resources.getIntArray(R.array.f);
        // The color array must not be empty, or reading index 0 throws. The first color also
        // matches the adapter's selectedPosition of 0 at start.
        defaultColor = colors[0];

        colorAdapter = new ImageLoader();
        // operation may be null here. The adapter checks the listener before it calls setColor.
        colorAdapter.setListener(operation);
        colorAdapter.setColors(colors);

        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(colorAdapter);

        tabBar.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // Any index other than 0 counts as the eraser, which hides the color list.
                if (i == 0) {
                    if (operation != null) {
                        operation.onToolChanged(ToolPanel.Mode.HAND);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (operation != null) {
                        operation.onToolChanged(ToolPanel.Mode.ERASER);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int i) {

            }
        });
    }

    @Override
    public int computeDragHeight(View view) {
        // The drag height is a fixed 180dp, turned into pixels for the current density.
        return StringDecoder.dp2px(view.getContext(), 180.0F);
    }

    /**
     * Lists color swatches and marks the selected one with a hook image.
     */
    public static class ImageLoader extends RecyclerView.Adapter<ImageLoader.AppConfig> {

        public List<Integer> colors;
        /**
         * Starts at 0, so the first swatch shows as selected before any tap.
         */
        public int selectedPosition;

        public class AppConfig extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView colorView;
            public ImageView hook;
            public int color;

            public AppConfig(View itemView) {
                super(itemView);
                colorView = (ImageView) itemView.findViewById(R.id.a0f);
                hook = (ImageView) itemView.findViewById(R.id.a0d);
                itemView.setOnClickListener(this);
            }

            public void bind(int position, int color) {
                colorView.setBackgroundColor(color);
                // The position is stored in the tag so the click handler can read it back without
                // an adapter lookup.
                itemView.setTag(position);
                this.color = color;
                hook.setSelected(selectedPosition == position);
            }

            @Override
            public void onClick(View v) {
                // notifyDataSetChanged rebinds every row, which clears the old hook and sets the
                // new one.
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.setColor(color);
                }

            }
        }

        @Override
        public int getItemCount() {
            // Until setColors is called, the list is null and the adapter shows no items.
            return colors == null ? 0 : colors.size();
        }

        @Override
        public AppConfig onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.a3w, viewGroup, false);
            return new AppConfig(view);
        }

        public SaveStateCallback listener;

        public void setListener(SaveStateCallback listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(AppConfig holder, int position) {
            int color = this.colors.get(position);
            holder.bind(position, color);
        }

        @Override
        public int getItemViewType(int position) {
            // Every row uses the same layout.
            return 0;
        }

        public void setColors(int[] colors) {
            // The list is created once and reused, and each call replaces its contents in array
            // order.
            if (this.colors == null) {
                this.colors = new ArrayList<>();
            }
            this.colors.clear();
            for (int c : colors) {
                this.colors.add(c);
            }
        }
    }
}
