/*
 * Drives a brush-settings panel for a drawing editor: a two-tab bar switches between the hand tool
 * and the eraser, a seek bar sets brush size, and a horizontal list of color swatches picks the
 * color. Each user action is forwarded to the page's callback, and every call is guarded against a
 * null callback. onViewInflated wires the views and builds the tabs and color adapter through
 * initTabs. It then pushes the starting tool, size and color to the callback. The nested adapter
 * keeps the swatch colors and the selected index, and sends the tapped color to the callback it
 * was given at setup.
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

import c.x.t.ctl;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.lifecycle.BasePage;
import app.filter.category.callback.SaveStateCallback;
import app.download.ids.callback.ProgressCallback;
import app.download.ids.callback.TaskInfo;
import app.download.ids.task.TabItem;
import app.ui.animation.AnimationHelper;
import app.ui.page.model.PageState;
import app.brush.PaintConfig;
import app.download.template.editor.tool.ToolType;
import app.download.template.common.util.DisplayUtils;

public class AppContext extends BasePage<SaveStateCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ctl tabBar;
    public RecyclerView recyclerView;
    /**
     * Filled in by initTabs from the first entry of the color array, and stays 0 until then.
     */
    public int defaultColor;
    public ImageLoader colorAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.a3r;
    }

    /**
     * The back view fades the panel out and calls close only when the animation's Runnable runs;
     * the ok view calls cancel at once, with no animation.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jf) {
            AnimationHelper.fadeOut(rootView, new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.close();
                    }
                }
            });
        } else if (id == R.id.anq) {
            if (callback != null) {
                callback.cancel();
            }
        }
    }

    /**
     * Integer math multiplies before dividing, so with a maxSize of 40 a progress of 50 gives
     * 40*50/100+4 = 24, and progress 100 gives maxSize+4. The size is sent on every change,
     * whether it comes from the user or from setProgress.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // scale the 0-100 seek bar onto the brush size range, never below 4
        int brushSize = PaintConfig.maxSize * progress / 100 + 4;
        if (callback != null) {
            callback.setBrushSize(brushSize);
        }
    }

    /**
     * beginDrag and endDrag bracket each touch gesture on the seek bar, and the size updates from
     * onProgressChanged arrive between them.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (callback != null) {
            callback.beginDrag();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (callback != null) {
            callback.endDrag();
        }
    }

    @Override
    public void onEnter() {
        AnimationHelper.fadeIn(rootView);
    }

    @Override
    public void onViewInflated() {
        // tabBar and recyclerView must be assigned before initTabs runs, because it uses both.
        View back = rootView.findViewById(R.id.jf);
        View ok = rootView.findViewById(R.id.anq);
        tabBar = (ctl) rootView.findViewById(R.id.f0);
        SeekBar seekBar = (SeekBar) rootView.findViewById(R.id.apz);
        seekBar.setOnSeekBarChangeListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.ab2);
        ok.setOnClickListener(this);
        back.setOnClickListener(this);
        initTabs();
        // setBrushSize(10) is sent first, but this page is already the seek bar's listener. If the
        // progress actually changes, setProgress(10) fires onProgressChanged, which sends the
        // scaled size in its place.
        if (callback != null) {
            callback.show();
            callback.setBrushSize(10);
            callback.setColor(defaultColor);
            seekBar.setProgress(10);
            callback.setTool(ToolType.Tool.HAND);

        }

    }

    @Override
    public void setPageState(PageState state) {
        pageState = state;
    }

    @Override
    public void onShow() {
        tabBar.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * colors[0] needs the color array to hold at least one entry. The adapter receives the
     * callback as it is at this moment.
     */
    public final void initTabs() {
        ArrayList<TaskInfo> tabs = new ArrayList<>();
        Resources resources = rootView.getContext().getResources();
        tabs.add(new TabItem(1, resources.getString(R.string.rx), 0, 0));
        tabs.add(new TabItem(2, resources.getString(R.string.d7), 0, 0));

        tabBar.setTabData(tabs);
        int[] colors = resources.getIntArray(R.array.f);
        defaultColor = colors[0];

        colorAdapter = new ImageLoader();
        colorAdapter.setListener(callback);
        colorAdapter.setColors(colors);

        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(colorAdapter);

        // Tab index 0 selects the hand tool and shows the palette; any other index selects the
        // eraser and hides the palette.
        tabBar.setOnTabSelectListener(new ProgressCallback() {
            @Override
            public void onTabSelected(int i) {
                if (i == 0) {
                    if (callback != null) {
                        callback.setTool(ToolType.Tool.HAND);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    if (callback != null) {
                        callback.setTool(ToolType.Tool.ERASER);
                    }
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselected(int i) {

            }
        });
    }

    /**
     * Converts 180 dp to pixels for the current display density; at density 2 that is 360 px.
     */
    @Override
    public int getOffset(View view) {
        return DisplayUtils.dpToPx(view.getContext(), 180.0F);
    }

    /**
     * selectedPosition starts at 0, so the first swatch shows as selected until another one is
     * tapped.
     */
    public static class ImageLoader extends RecyclerView.Adapter<ImageLoader.AppConfig> {

        public List<Integer> colors;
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

            /**
             * Stores the position as the item view's tag for onClick, and marks the check mark
             * selected only on the swatch at selectedPosition.
             */
            public void bind(int position, int color) {
                colorView.setBackgroundColor(color);
                itemView.setTag(position);
                this.color = color;
                hook.setSelected(selectedPosition == position);
            }

            @Override
            public void onClick(View v) {
                // The tag set in bind gives the tapped index. notifyDataSetChanged rebinds every
                // row, so the old mark clears and the new one appears.
                selectedPosition = (Integer) v.getTag();
                notifyDataSetChanged();
                if (listener != null) {
                    listener.setColor(color);
                }

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, so no swatches show before setColors is called.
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
            return 0;
        }

        /**
         * Clears the existing list and copies the array into it, so repeated calls replace the
         * colors rather than appending to them.
         */
        public void setColors(int[] colors) {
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
