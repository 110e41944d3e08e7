/*
 * Shows pictures in a full-screen pager where, depending on a mode number read from the launching
 * intent, the user can select them, download them, or share, delete, rename, edit and inspect
 * them. onCreate copies the picture list out of the shared AppComponents holder, wires the views
 * and the adapter, and then updateBottomBar picks which controls are visible for that mode.
 * currentIndex is the shared cursor: page changes, menu actions, selection, deletion and the
 * handler callbacks all read it alongside the pictures list, so the two must stay in step. Menu
 * actions give the handler to the menu operation, whose messages drive deletion, path updates and
 * closing once the list is empty.
 */
package app.ui.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.base.core.common.ads.FullScreenAdHelper;
import ads.consent.bridge.EventTracker;
import app.camera.order.GlobalFlags;
import app.common.picture.util.locale.LocaleUtils;
import app.camera.order.ScanThrottle;
import app.camera.order.ScreenUtils;
import app.ui.util.ToastUtils;
import app.gallery.core.album.R;
import app.album.adapter.holder.AdEventObserver;
import app.album.bucket.ui.PreviewFragment;
import app.album.image.MediaStoreHelper;
import app.album.image.AppComponents;
import app.album.image.SelectionHelper;
import app.gallery.picture.model.AdContainer;
import app.gallery.picture.model.Picture;
import app.gallery.core.album.operation.ClickCallback;
import app.gallery.core.album.operation.DownloadOperation;
import app.ui.preview.popup.PreviewMenuPopup;
import app.ui.preview.popup.StateCallback;
import com.gyf.immersionbar.BarHide;
import app.statusbar.core.ImmersiveBar;

public abstract class MediaPreviewActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, ClickCallback {
    public ViewPager pager;
    public AdEventObserver adapter;

    public View flCheckView;
    public ImageView buttonApply;

    public ImageView buttonBack;
    public View llBottomBar;
    public LinearLayout previewIndicator;

    public String fromSource;
    public String resourceId;
    public TextView tvCheckValue;
    public TextView tvPreviewNext;
    public TextView titleView;

    /**
     * Local copy of the pictures being paged; deleteItem, the edit result and the handler edit it
     * in place and then hand it back to an adapter.
     */
    public final ArrayList<Picture> pictures = new ArrayList<>();
    /**
     * Index of the page currently shown; onPageSelected updates it only after using the old value
     * to reset the previous page.
     */
    public int currentIndex = 0;
    /**
     * Selection limit from the selection helper, or 3 when there is no helper, in which case
     * onSelectClick never checks it.
     */
    public int maxCount = 0;
    public boolean checkedDisplay;
    public DownloadOperation operation;
    public AdContainer menuOperation;

    public String albumTitle;
    public SelectionHelper selectionHelper;
    /**
     * Mode that chooses the controls: 0 hides them, 1 shows a download button, 2 shows the
     * selection check, 3 shows the share/delete/detail/edit bar; 2 is used when the intent omits
     * it.
     */
    public int downloadAction = 2;

    /**
     * True only when a selection helper exists and reports itself selectable; it gates the next
     * button.
     */
    public boolean showCheck = false;
    public FullScreenAdHelper fullScreenAdHelper;
    public View bottomBarBg;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 9000 the download is retried, unless there is no ad helper or its handle
        // call returns true.
        if (requestCode == 9000) {
            if (fullScreenAdHelper == null || fullScreenAdHelper.handle(this)) return;
            onDownloadClick();
        } else if (requestCode == 100) {
            // edit
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                Uri uri = data.getData();
                if (uri == null) return;
                String newPath = uri.getPath();
                if (!isPagerReady()) return;
                AdEventObserver adapter = (AdEventObserver) pager.getAdapter();
                Picture picture = new Picture(this);
                picture.path = newPath;
                pictures.add(0, picture);
                if (adapter != null) {
                    adapter.setPictures(pictures);
                    currentIndex = 0;
                    pager.setCurrentItem(0, false);
                }
            }
        }
    }

    /**
     * Sets a result with extra_result_next false before the default back handling finishes the
     * activity, so the caller always receives a result on back.
     */
    @Override
    public void onBackPressed() {
        finishWithResult(false);
        super.onBackPressed();
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_back) {
            onBackPressed();
        } else if (view.getId() == R.id.button_apply || view.getId() == R.id.fl_check_view) {
            onApplyClick();
        } else if (view.getId() == R.id.tv_preview_next) {
            // The next button returns extra_result_next true and closes without a transition
            // animation.
            finishWithResult(true);
            finish();
            overridePendingTransition(0, 0);
        } else {
            // Any other id, such as the share, delete, detail and edit rows, is treated as a menu
            // action on the current picture.
            onMenuClick(view, view.getId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selection helper and picture list come through the shared AppComponents rather
        // than the intent.
        selectionHelper = AppComponents.INSTANCE.getSelectionHelper();
        checkedDisplay = getIntent().getBooleanExtra("extra_checked_display", false);
        albumTitle = getIntent().getStringExtra("extra_album_title");
        currentIndex = getIntent().getIntExtra("extra_default_index", 0);
        fromSource = getIntent().getStringExtra("extra_from_source");
        resourceId = getIntent().getStringExtra("extra_resource_id");

        showCheck = selectionHelper != null && selectionHelper.isSelectable();
        maxCount = selectionHelper != null ? selectionHelper.getTotalCount() : 3;
        // The list is read from the shared holder, and that holder is cleared below only after the
        // index check passes.
        List<Picture> outerPictures = AppComponents.INSTANCE.getPictures();
        operation = getIntent().getParcelableExtra("extra_operation");
        menuOperation = (AdContainer) getIntent().getSerializableExtra("extra_menu_operation");

        if (outerPictures != null) {
            pictures.clear();
            pictures.addAll(outerPictures);
        }

        // An index past the end, including any index on an empty list, closes the screen before a
        // layout is set.
        if (currentIndex >= pictures.size()) {
            finish();
            return;
        }

        AppComponents.INSTANCE.setPictures(null);

        downloadAction = getIntent().getIntExtra("extra_download_action", 2);
        boolean showTitle = getIntent().getBooleanExtra("extra_show_title", false);

        setContentView(R.layout.activity_media_preview);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        bottomBarBg = findViewById(R.id.v_bottom_bar_bg);
        previewIndicator = findViewById(R.id.preview_indicator);
        buttonBack = findViewById(R.id.button_back);
        buttonApply = findViewById(R.id.button_apply);

        pager = findViewById(R.id.pager);

        titleView = findViewById(R.id.title_view);
        llBottomBar = findViewById(R.id.ll_bottom_bar);

        View rlShare = findViewById(R.id.rl_share);
        View rlDelete = findViewById(R.id.rl_delete);
        View rlDetail = findViewById(R.id.rl_detail);
        View rlEdit = findViewById(R.id.rl_edit);
        flCheckView = findViewById(R.id.fl_check_view);
        tvCheckValue = findViewById(R.id.tv_check_value);

        // Returns early when the layout has no pager; isPagerReady has then already started
        // closing the activity.
        if (!isPagerReady()) return;

        rlShare.setOnClickListener(this);
        rlDelete.setOnClickListener(this);
        rlDetail.setOnClickListener(this);
        rlEdit.setOnClickListener(this);

        flCheckView.setOnClickListener(this);
        buttonBack.setOnClickListener(this);
        buttonApply.setOnClickListener(this);
        pager.addOnPageChangeListener(this);

        adapter = new AdEventObserver(getSupportFragmentManager(), null);
        adapter.setPictures(pictures);
        pager.setAdapter(adapter);
        // Jumps straight to the requested start page without a scroll animation.
        pager.setCurrentItem(currentIndex, false);

        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        tvPreviewNext = findViewById(R.id.tv_preview_next);

        // The next button only appears when selection is allowed and at least one picture is
        // already selected.
        int showNext = showCheck && selectionHelper != null && selectionHelper.getSelectedPictures().size() > 0 ? View.VISIBLE : View.GONE;
        tvPreviewNext.setVisibility(showNext);
        tvPreviewNext.setOnClickListener(this);

        updateBottomBar();

        ImmersiveBar immersiveBar = ImmersiveBar.getInstance(this);
        immersiveBar.setFlags(BarHide.FLAG_HIDE_STATUS_BAR);
        immersiveBar.apply();

        Space statusBar = findViewById(R.id.statusBar);
        // The status bar spacer is sized only when the global flag check passes.
        if (GlobalFlags.INSTANCE.check()) {
            ImmersiveBar.setupSpace(this, statusBar);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int selectedIndex) {
        if (checkedDisplay) {
            previewIndicator.setVisibility(View.VISIBLE);
            updateIndicator(selectedIndex);
        } else {
            previewIndicator.setVisibility(View.GONE);
            titleView.setText(albumTitle);
        }
        // A non-empty album title always wins over the counter or date text that updateTitle
        // produces.
        if (albumTitle == null || albumTitle.isEmpty()) {
            updateTitle(selectedIndex);
        } else {
            titleView.setText(albumTitle);
        }

        if (!isPagerReady()) return;

        AdEventObserver previewAdapter = (AdEventObserver) pager.getAdapter();
        // The previous page is reset only when the index actually changed; instantiateItem is
        // asked for the fragment at the old index so its image can be reset.
        if (currentIndex != -1 && currentIndex != selectedIndex) {
            if (previewAdapter != null)
                ((PreviewFragment) previewAdapter.instantiateItem(pager, currentIndex)).resetImage();
            if (previewAdapter != null) {
                Picture picture = previewAdapter.getPicture(selectedIndex);
                if (downloadAction == 2) {
                    buttonApply.setVisibility(View.INVISIBLE);
                    flCheckView.setVisibility(View.VISIBLE);
                    updateCheckView(picture);
                }
            }
        }

        // Stored last so the code above can still see the page being left.
        currentIndex = selectedIndex;
    }

    /**
     * Runs on the main thread and ignores messages once the activity is finishing, destroyed, or
     * has no menu operation; the menu operation receives this handler in delete and rename.
     */
    public Handler handler = new Handler(message -> {
        if (isFinishing() || isDestroyed()) return true;
        if (menuOperation == null) return true;
        switch (message.what) {
            case 0:
                if (currentIndex >= pictures.size()) return true;
                // Message 0 deletes the picture under the current index through deleteItem.
                deleteItem(pictures.get(currentIndex).path, menuOperation);
                break;
            case 3:
                String newPath = (String) message.obj;
                // Message 3 carries a new path string in obj and swaps it into the current picture
                // without rebuilding the adapter.
                pictures.get(currentIndex).path = newPath;
                break;
            case 2:
                // Message 2 is posted one second after every delete attempt; it calls prepare and
                // closes the screen once no pictures are left.
                menuOperation.prepare(this);
                if (pictures.size() == 0) {
                    finish();
                }
                break;
        }
        return false;
    });

    /**
     * Deletes the file through MediaStoreHelper, then rebuilds the pager with a fresh adapter over
     * the shortened list; every path, including an empty path and any exception, ends by posting
     * message 2 after 1000 ms.
     */
    public final void deleteItem(final String path, final AdContainer menu) {
        final String successMessage = getString(R.string.image_deleted_successful);
        final String failMessage = getString(R.string.delete_fail);
        if (path == null || path.isEmpty()) {
            menu.showMessage(MediaPreviewActivity.this, failMessage);
            handler.sendEmptyMessageDelayed(2, 1000L);
            return;
        }

        try {
            if (MediaStoreHelper.deleteImage(this, path)) {
                // Removes by current index, so the picture at currentIndex is assumed to be the
                // one at path.
                pictures.remove(currentIndex);
                if (pictures.size() > 0) {
                    adapter = new AdEventObserver(getSupportFragmentManager(), null);
                    adapter.setPictures(pictures);
                    if (!isPagerReady()) return;
                    pager.setAdapter(adapter);
                    // Deleting the last page moves the cursor back one; for example, removing
                    // index 4 of 5 leaves 4 pictures and shows index 3.
                    if (currentIndex >= pictures.size()) {
                        currentIndex = pictures.size() - 1;
                    }
                    pager.setCurrentItem(currentIndex, false);
                }
                menu.showMessage(MediaPreviewActivity.this, successMessage);
            } else {
                // A false return from deleteImage leaves the list and pager unchanged and shows
                // the no-permission message instead.
                menu.showMessage(this, getString(R.string.delete_image_no_permission_toast));
            }
            handler.sendEmptyMessageDelayed(2, 1000L);
        } catch (Exception e) {
            menu.showMessage(MediaPreviewActivity.this, failMessage);
            handler.sendEmptyMessageDelayed(2, 1000L);
        }
    }

    public final void onApplyClick() {
        // Mode 1 downloads and mode 2 toggles selection; modes 0 and 3 do nothing here.
        if (downloadAction == 1) {
            onDownloadClick();
        } else if (downloadAction == 2) {
            onSelectClick();
        }
    }

    public final void onMenuClick(View view, int operationId) {
        // Guards the list lookup, because deletion can leave the index past the end before the
        // screen closes.
        if (currentIndex >= pictures.size()) {
            return;
        }
        Picture picture = pictures.get(currentIndex);
        if (menuOperation == null) return;
        if (operationId == R.id.rl_share) {
            menuOperation.share(this, picture.path);
            trackClick("share");
        } else if (operationId == R.id.rl_delete) {
            menuOperation.delete(this, picture.path, handler);
            trackClick("delete");
        } else if (operationId == R.id.rl_detail) {
            PreviewMenuPopup popup = new PreviewMenuPopup();
            // The detail row opens a popup whose callbacks rename, show details or set the picture
            // as something, each logging its own click.
            popup.show(view, new StateCallback() {
                @Override
                public void onRename() {
                    menuOperation.rename(MediaPreviewActivity.this, picture.path, handler);
                    reportClick(MediaPreviewActivity.this, "rename");
                }

                @Override
                public void onDetail() {
                    menuOperation.detail(MediaPreviewActivity.this, picture.path);
                    reportClick(MediaPreviewActivity.this, "detail");
                }

                @Override
                public void onSet() {
                    menuOperation.setAs(MediaPreviewActivity.this, picture.path);
                    reportClick(MediaPreviewActivity.this, "set");
                }
            });
        } else if (operationId == R.id.rl_edit) {
            // Request code 100 brings the edited image back through onActivityResult.
            menuOperation.edit(this, picture.path, fromSource, 100);
            trackClick("edit");
        }
    }

    /**
     * Static helper so the anonymous popup callback can log through the activity.
     */
    public static void reportClick(MediaPreviewActivity activity, String action) {
        activity.trackClick(action);
    }

    /**
     * Static helper so the Glide target in saveImage can start the background save.
     */
    public static void saveBitmap(MediaPreviewActivity activity, Bitmap bitmap) {
        activity.saveToAlbum(bitmap);
    }

    public final void trackClick(String action) {
        PreviewTracker.INSTANCE.trackClick("gallery_detail_page", fromSource, action);
    }

    /**
     * Creates the ad helper lazily on first use; a true return means the ad took over and the
     * caller must stop.
     */
    public final boolean showFullScreenAd() {
        if (fullScreenAdHelper == null) {
            fullScreenAdHelper = new FullScreenAdHelper();
        }
        return fullScreenAdHelper.show(this, "full_screen_preview_page", true);
    }

    /**
     * Only sets the result; callers decide whether and how the activity finishes.
     */
    public void finishWithResult(boolean next) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_next", next);
        setResult(RESULT_OK, intent);
    }

    public final void onSelectClick() {
        // Reads the picture from the adapter and also updates the same index in the local list, so
        // both copies agree on the selected flag.
        Picture picture = adapter.getPicture(currentIndex);
        if (picture == null) {
            return;
        }
        if (picture.isSelected()) {
            picture.setSelected(false);
            pictures.get(currentIndex).setSelected(false);
            // Deselecting always works, even at the limit.
            if (selectionHelper != null)
                selectionHelper.removePicture(picture);
        } else if (selectionHelper != null && selectionHelper.getSelectedPictures().size() >= maxCount) {
            //超出最大值
            ToastUtils.showToast(this, getString(R.string.tips_album_select_maximun, maxCount));
        } else {
            picture.setSelected(true);
            // The contains check keeps the helper from holding the same picture twice.
            if (selectionHelper != null && !selectionHelper.getSelectedPictures().contains(picture))
                selectionHelper.addPicture(picture, this);
            pictures.get(currentIndex).setSelected(true);
        }
        // Recomputed after every toggle so the next button hides when the last selection is
        // removed.
        tvPreviewNext.setVisibility(showCheck && selectionHelper != null && selectionHelper.getSelectedPictures().size() > 0 ? View.VISIBLE : View.GONE);
        updateCheckView(picture);
        // Rebinds the pages so they pick up the changed selected flags.
        adapter.notifyDataSetChanged();
    }

    public final void onDownloadClick() {
        // Throttled and ad-gated; a shown ad stops here, and a missing download operation does
        // nothing.
        if (!ScanThrottle.allow()) return;
        if (showFullScreenAd()) return;
        if (operation == null) return;
        // Saveable content is written to the album, otherwise the operation opens it with this
        // page name and source.
        if (operation.isSaveable()) {
            saveImage();
        } else {
            operation.open(this, "full_screen_preview_page", fromSource, "photo");
        }
    }

    /**
     * A missing pager is treated as a broken screen: back is pressed, which sets a false result
     * and finishes.
     */
    public Boolean isPagerReady() {
        if (pager == null) {
            onBackPressed();
            return false;
        }
        return true;
    }

    /**
     * Rebuilds one dot per picture on every call; the selected dot is 8 dp wide and the others 5
     * dp, all 5 dp tall with 2 dp margins on each side.
     */
    public final void updateIndicator(int selectedIndex) {
        previewIndicator.removeAllViews();
        for (int i = 0; i < pictures.size(); i++) {
            if (selectedIndex == i) {
                View view = new View(MediaPreviewActivity.this);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 8), ScreenUtils.dpToPx(this, 5));
                params.leftMargin = ScreenUtils.dpToPx(this, 2);
                params.rightMargin = ScreenUtils.dpToPx(this, 2);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.shape_album_indicator_selected);

                previewIndicator.addView(view);
            } else {
                View view = new View(MediaPreviewActivity.this);
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ScreenUtils.dpToPx(this, 5), ScreenUtils.dpToPx(this, 5));
                params.leftMargin = ScreenUtils.dpToPx(this, 2);
                params.rightMargin = ScreenUtils.dpToPx(this, 2);
                view.setLayoutParams(params);
                view.setBackgroundResource(R.drawable.shape_album_indicator_normal);

                previewIndicator.addView(view);
            }
        }
    }

    public final void updateTitle(int selectedIndex) {
        // Mode 3 shows the date taken, falling back to today when the index is out of range or the
        // stored time is 0 or less.
        if (downloadAction == 3) {
            Date date = null;
            if (pictures.size() > selectedIndex) {
                long taken = pictures.get(selectedIndex).getDateTaken();
                date = taken > 0 ? new Date(taken) : null;
            }
            if (date == null) {
                date = new Date();
            }
            String dataString = new SimpleDateFormat("MMM dd, yyyy", LocaleUtils.getLocale()).format(date);
            titleView.setText(dataString);
        } else {
            // Other modes show a 1-based counter, so index 0 of 5 pictures reads "1/5".
            titleView.setText(String.format(Locale.getDefault(), "%d/%d", selectedIndex + 1, pictures.size()));
        }
    }

    /**
     * Logs the save click, then loads the current picture through Glide and hands the decoded
     * bitmap to saveToAlbum.
     */
    public final void saveImage() {
        EventTracker.trackEvent("save_content_click", fromSource, null, "photo", resourceId);
        Picture picture = adapter.getPicture(currentIndex);
        if (picture == null || picture.path == null) return;
        Glide.with(this)
                .load(picture.getUri())
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Only bitmap drawables are saved; any other drawable type finishes with
                        // no save and no message.
                        if (resource instanceof BitmapDrawable) {
                            Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();
                            saveBitmap(MediaPreviewActivity.this, bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        ToastUtils.showToast(MediaPreviewActivity.this, getResources().getString(R.string.store_download_fail));
                    }
                });
    }

    public final void saveToAlbum(Bitmap bitmap) {
        // Writes the bitmap off the main thread; any exception and also OutOfMemoryError become a
        // false result rather than a crash.
        Task.callInBackground(() -> {
            try {
                return MediaStoreHelper.saveBitmap(this, bitmap);
            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
        }).continueWith(task -> {
            if (task.getResult()) {
                ToastUtils.showToast(MediaPreviewActivity.this, getResources().getString(R.string.share_save_to_album));
            } else {
                ToastUtils.showToast(MediaPreviewActivity.this, getResources().getString(R.string.store_download_fail));
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    public final void updateBottomBar() {
        // Values outside 0 to 3 leave every view as the layout defined it.
        switch (downloadAction) {
            case 0:
                tvPreviewNext.setVisibility(View.GONE);
                buttonApply.setVisibility(View.INVISIBLE);
                flCheckView.setVisibility(View.GONE);

                llBottomBar.setVisibility(View.GONE);
                bottomBarBg.setVisibility(View.GONE);
                buttonBack.setImageResource(R.drawable.ic_back_icon);
                break;
            case 1:
                tvPreviewNext.setVisibility(View.GONE);
                buttonApply.setVisibility(View.VISIBLE);
                flCheckView.setVisibility(View.GONE);

                buttonApply.setImageResource(R.drawable.ic_gallery_pic_download);
                llBottomBar.setVisibility(View.GONE);
                bottomBarBg.setVisibility(View.GONE);
                buttonBack.setImageResource(R.drawable.ic_gallery_pic_close);
                break;
            // Mode 2 leaves the next button as onCreate set it from the current selection.
            case 2:
                buttonApply.setVisibility(View.INVISIBLE);
                flCheckView.setVisibility(View.VISIBLE);

                llBottomBar.setVisibility(View.GONE);
                bottomBarBg.setVisibility(View.GONE);
                buttonBack.setImageResource(R.drawable.ic_back_icon);
                break;
            case 3:
                tvPreviewNext.setVisibility(View.GONE);
                buttonApply.setVisibility(View.INVISIBLE);
                flCheckView.setVisibility(View.GONE);

                llBottomBar.setVisibility(View.VISIBLE);
                bottomBarBg.setVisibility(View.VISIBLE);
                buttonBack.setImageResource(R.drawable.ic_back_icon);
                break;
        }
    }

    /**
     * Shows the picture's 1-based position in the selection order on a red circle; for example,
     * the third selected id, at index 2, shows "3".
     */
    public void updateCheckView(Picture picture) {
        if (selectionHelper != null && !selectionHelper.getSelectedIds().contains(picture.getId())) {
            tvCheckValue.setText("");
            tvCheckValue.setBackgroundResource(R.drawable.ic_album_select_state_normal);
        }
        int pos = selectionHelper != null ? selectionHelper.getSelectedIds().indexOf(picture.getId()) : -1;
        // Only positions 0 to 9 get a number, so from the eleventh selection on, the badge looks
        // the same as unselected.
        if (pos >= 0 && pos <= 9) {
            tvCheckValue.setText(String.valueOf(pos + 1));
            tvCheckValue.setBackgroundResource(R.drawable.bg_circle_red);
        } else {
            tvCheckValue.setText("");
            tvCheckValue.setBackgroundResource(R.drawable.ic_album_select_state_normal);
        }
    }

    /**
     * Required by ClickCallback; intentionally empty here.
     */
    @Override
    public void onClick() {
    }
}
