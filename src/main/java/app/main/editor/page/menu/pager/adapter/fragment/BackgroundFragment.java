package app.main.editor.page.menu.pager.adapter.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bolts.Task;

import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.cutout.core.feature.api.model.paging.PageFetcher;
import app.sticker.template.download.TemplateDownloader;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;

/**
 * The menu pager's background page: the template server's cutout backgrounds, each downloaded and
 * shown by its picture; a tapped one goes to the listener as a background of the page's type.
 */
public class BackgroundFragment extends MenuPageFragment {
    public LinearLayout list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        HorizontalScrollView scroll = new HorizontalScrollView(inflater.getContext());
        list = new LinearLayout(inflater.getContext());
        scroll.addView(list);
        load();
        return scroll;
    }

    public void load() {
        Task.callInBackground(() -> PageFetcher.instance.fetchResult("0")).continueWith(task -> {
            if (task.isFaulted() || task.getResult() == null || getActivity() == null) {
                return null;
            }
            for (app.page.model.PageNode node : task.getResult().getItems()) {
                for (app.download2.sticker.resource.model.AppContext template : node.getChildren()) {
                    ImageView item = addItem();
                    TemplateDownloader downloader = new TemplateDownloader();
                    downloader.setCallback(new TemplateDownloader.BitmapCallback() {
                        @Override public void onUnzip(int progress, int total) { }

                        @Override public void onProgress(int progress) { }

                        @Override public void onSuccess() {
                            CutoutResult result = downloader.getSticker();
                            if (result != null && result.result != null) {
                                show(item, (String) result.result.getSource());
                            }
                        }

                        @Override public void onError() { }
                    });
                    downloader.downloadTemplate(getActivity(), template);
                }
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /** One tile a background, in the server's order; it shows once its package is downloaded. */
    public ImageView addItem() {
        ImageView item = new ImageView(list.getContext());
        item.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int size = (int) (72 * list.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.setMargins(8, 8, 8, 8);
        list.addView(item, params);
        return item;
    }

    /** The tile shows the background's picture (its tag is its path); a tap hands it on. */
    public void show(ImageView item, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        item.setImageBitmap(BitmapFactory.decodeFile(path, options));
        item.setTag(path);
        item.setOnClickListener(v -> {
            if (stickerListener != null) {
                stickerListener.onStickerAdded(new AppContext(path, "1"), type);
            }
        });
    }
}
