/*
 * Drives a bottom panel for brush painting: it inflates its layout, wires cancel and apply
 * buttons, a size seek bar, a two-tab bar and a horizontal image palette, and forwards each user
 * action to the inherited operation when one is set. onViewInflated must run first, because it
 * looks up the views and calls setupPalette, which fills the tabs and palette and stores the
 * preview bitmap that onViewInflated then shows. The first tab selects the HAND tool with the
 * palette visible; the second selects ERASER and hides it. The nested adapter keeps one selected
 * index, draws slot 0 from the preview bitmap and the other slots from drawables, and sends the
 * tapped image to the presenter.
 */
package app.studio.template.editor.paint.brush.panel;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.display.hdr.common.util.StringDecoder;
import app.brush.PaintConfig;
import app.picture.edit.feature.panel.ToolPanel;
import app.bitmap.util.BitmapUtils;
import app.filter.category.callback.BitmapViewCallback;
import app.download.ids.task.DownloadTask;
import app.download.ids.callback.TaskInfo;
import app.ui.animation.AnimationHelper;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;
import ui.widget.tab.TabBarLayout;

public class AppContext extends BasePage<BitmapViewCallback> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public RecyclerView recyclerView;
    public TabBarLayout tabLayout;
    public ImageLoader adapter;
    /**
     * Set by setupPalette from the operation's bitmap; onViewInflated shows it right after, so it
     * stays null when no operation exists.
     */
    public Bitmap bitmap;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jf) {
            // Cancel closes the operation only after the fade-out finishes, while apply below acts
            // at once and leaves the panel visible.
            AnimationHelper.fadeOut(contentView, () -> {
                if (operation != null) {
                    operation.close();
                }
            });

        } else if (id == R.id.anq) {
            if (operation != null) {
                operation.apply();
            }

        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps progress 0..100 onto a size range starting at 4: progress 0 gives 4 and progress
        // 100 gives 4 plus PaintConfig.attemptCount. Multiplying before the integer division keeps
        // small progress values from truncating to zero.
        int value = 4 + PaintConfig.attemptCount * progress / 100;
        if (operation != null) {
            operation.setBrushSize(value);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            // Begin and end calls bracket each drag, so the operation sees every size change from
            // one drag between this pair.
            operation.beginSizeChange();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.endSizeChange();
        }
    }

    @Override
    public void onDetach() {
    }

    public void onEnter() {
        AnimationHelper.fadeIn(contentView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3r;
    }

    @Override
    public void onViewInflated() {

        View cancel = contentView.findViewById(R.id.jf);
        View apply = contentView.findViewById(R.id.anq);
        tabLayout = contentView.findViewById(R.id.f0);
        SeekBar brushSize = contentView.findViewById(R.id.apz);
        brushSize.setOnSeekBarChangeListener(this);
        recyclerView = contentView.findViewById(R.id.ab2);

        apply.setOnClickListener(this);
        cancel.setOnClickListener(this);

        // Must come before the block below, because it fills the bitmap field that showBitmap
        // receives.
        setupPalette();

        if (operation != null) {
            operation.showBitmap(bitmap);
            // init some default values here
            operation.setBrushSize(30);
            // The seek bar listener is already registered, so changing the progress here can also
            // run onProgressChanged, which sets the size again through the mapping above.
            brushSize.setProgress(30);
            operation.onToolChanged(ToolPanel.Mode.HAND);

        }
    }

    @Override
    public void setState(PageState EditRendererBean) {
        this.pageState = EditRendererBean;
    }

    public void showBrushTab() {
        // Only the tab and palette visibility change here; onToolChanged is not called by this
        // method itself.
        tabLayout.setCurrentTab(0);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public int computeDragHeight(View view) {
        // The drag height is a fixed 180 dp, turned into pixels with the view's context.
        return StringDecoder.dp2px(view.getContext(), 180.0F);
    }

    public final void setupPalette() {
        ArrayList<TaskInfo> list = new ArrayList<>();
        Resources res = contentView.getContext().getResources();
        // Tab ids 1 and 2 become tab positions 0 and 1, which the select listener below treats as
        // HAND and ERASER.
        list.add(new DownloadTask(1, res.getString(R.string.s2), 0, 0));
        list.add(new DownloadTask(2, res.getString(R.string.d7), 0, 0));

        tabLayout.setTabData(list);

        // Slot 0 is a placeholder: onBindViewHolder never reads items at position 0 and draws the
        // preview bitmap there instead, so the list still needs that entry to count as an item.
        Integer[] list2 = {
                0, // this will be replaced to preview
                R.drawable.ab4,
                R.drawable.ab5,
                R.drawable.aay,
                R.drawable.ab6,
                R.drawable.ab3,
                R.drawable.aaz,
                R.drawable.ab0,
                R.drawable.ab1,
                R.drawable.ab2,

        };
        adapter = new ImageLoader();
        adapter.setItems(Arrays.asList(list2));
        // get the preview images
        if (operation != null) {
            // Runs app.blur2.AppContext.blur on the operation's current bitmap with argument 10;
            // the result becomes both the palette preview and the bitmap that onViewInflated
            // shows.
            bitmap = app.blur2.AppContext.blur(operation.getBitmap(), null, 10);
            adapter.setPreviewBitmap(bitmap);
        }
        adapter.setPresenter(operation);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);


        tabLayout.setOnTabSelectListener(new TabBarLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Any position other than 0 counts as the eraser tab.
                if (position == 0) {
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
            public void onTabReselect(int position) {

            }
        });


    }


    public static class ImageLoader extends RecyclerView.Adapter<ImageLoader.ItemViewHolder> {

        public List<Integer> items;
        /**
         * Starts at 0, so the preview slot is marked as selected before any tap.
         */
        public int selectedIndex;
        public BitmapViewCallback presenter;
        public Bitmap previewBitmap;

        public ImageLoader() {
        }


        /**
         * Return the view type of the item at <code>position</code> for the purposes
         * of view recycling.
         *
         * <p>The default implementation of this method returns 0, making the assumption of
         * a single view type for the adapter. Unlike ListView adapters, types need not
         * be contiguous. Consider using id resources to uniquely identify item view types.
         *
         * @param position position to query
         * @return integer value identifying the type of the view needed to represent the item at
         * <code>position</code>. Type codes need not be contiguous.
         */
        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a3w, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            if (position == 0) {

                // The preview may be null when no operation was set, giving an empty image in slot
                // 0.
                holder.bindBitmap(position, previewBitmap);
            } else {
                int id = items.get(position);
                holder.bindResource(position, id);
            }
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<Integer> mData) {
            items = mData;
        }

        public void setPresenter(BitmapViewCallback presenter) {
            this.presenter = presenter;
        }

        public void setPreviewBitmap(Bitmap bitmap) {
            previewBitmap = bitmap;
        }

        public class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public ImageView image;
            public ImageView check;
            /**
             * Holds the drawable resource id last bound to this holder, which onClick loads again;
             * it stays 0 for the preview slot, which onClick handles apart.
             */
            public int attemptCount;

            public ItemViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.a0f);
                check = itemView.findViewById(R.id.a0d);
                itemView.setOnClickListener(this);
            }

            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The tag is the adapter position stored by bindBitmap or bindResource.
                // notifyDataSetChanged rebinds every row so that only the new index shows its
                // check mark.
                selectedIndex = (int) v.getTag();
                notifyDataSetChanged();

                if (presenter != null) {
                    Bitmap bitmap = null;
                    if (selectedIndex == 0) {
                        presenter.updateBitmap(previewBitmap);
                    } else {
                        // Null is sent before the drawable bitmap, so the presenter receives two
                        // updates for one tap on a resource slot.
                        presenter.updateBitmap(null);
                        // Context.getDrawable(int) exists only from API 21, so older versions go
                        // through Resources.getDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            Drawable drawable = itemView.getContext().getDrawable(attemptCount);
                            bitmap = BitmapUtils.drawableToBitmap(drawable);
                        } else {
                            bitmap = BitmapUtils.drawableToBitmap(itemView.getContext().getResources().getDrawable(attemptCount));
                        }
                        presenter.updateBitmap(bitmap);
                    }
                }
            }

            public void bindBitmap(int position, Bitmap previewBitmap) {
                itemView.setTag(position);
                image.setImageBitmap(previewBitmap);
                // Selection is worked out again on each bind, so recycled holders never keep an
                // old check mark.
                check.setSelected(selectedIndex == position);
            }

            public void bindResource(int position, int imageRes) {
                itemView.setTag(position);
                image.setImageResource(imageRes);
                this.attemptCount = imageRes;
                check.setSelected(selectedIndex == position);
            }
        }
    }
}
