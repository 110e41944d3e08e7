/*
 * Lets the user try hairstyle stickers on a photo and then passes the result on to a further
 * editing page. onCreate takes the photo either as a ready file path or as a source plus age,
 * which the view model turns into a file while a loading dialog shows. initEditor then binds the
 * canvas and image views to the shared HairstyleEditUtil, builds the category tabs, wires the
 * buttons and loads the categories into the tabs and a pager of category fragments. Saving runs
 * through editUtil into saveListener, which opens the next page and finishes this one.
 * loadingDialog and exitDialog are non-null only while their dialog is shown, and back presses ask
 * before discarding edits.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.base.BaseActivity;
import app.display.hdr.device.ShareContext;
import app.ui.dialog.MessageDialog2;
import app.hairstyle.FragmentListAdapter;
import app.hairstyle.HairstyleEditUtil;
import app.hairstyle.HairstyleSolidCategoryFragment;
import app.hairstyle.HairstyleViewModel;
import app.hairstyle.TabCategoryAdapter;
import app.common.ui.main.Launcher;
import app.puzzle.rating.PuzzleLauncher;
import app.camera.main.feature.limpid.DimenUtils;
import app.core.common.module.analytics.EventTracker;
import app.camera.edit.cutout.common.sticker.model.ActionKeys;
import app.camera.edit.cutout.common.sticker.material.api.StickerPageCallback;
import app.camera.edit.cutout.common.sticker.material.model.StickerItem;
import app.camera.edit.cutout.common.sticker.material.model.StickerPageLoader;
import app.camera.edit.cutout.common.sticker.api.StatusCode;
import app.ui.dialog.util.UiUtils;
import app.gallery.core.common.engine.CompressEngine;
import app.gallery.core.common.engine.ImageEngine;
import app.sizing.DetailRecord;
import app.gallery.core.config.selector.OnPickResultListener;
import app.gallery.picture.model.PictureConfig;
import app.view.click.ViewClickKt;
import app.statusbar.core.ImmersiveBar;
import app.channel.AppInfo;
import app.core.network.info.NetworkUtils;
import settings.base.debug.DebugConfig;

/**
 * 头发编辑页
 */
public final class HairstyleActivity extends BaseActivity implements ExceptionLayout.ReloadListener, OnPickResultListener {

    private static final String TAG = "HairstyleActivity";

    /**
     * Restores nothing: createFromParcel reads back the one int that writeToParcel writes and
     * returns a new, empty instance.
     */
    public static final Parcelable.Creator<HairstyleActivity> CREATOR = new Parcelable.Creator<HairstyleActivity>() {
        @Override
        public HairstyleActivity[] newArray(int len) {
            return new HairstyleActivity[len];
        }

        @Override
        public HairstyleActivity createFromParcel(Parcel in) {
            in.readInt();
            return new HairstyleActivity();
        }
    };

    /**
     * Gates every Log call in this class, so release builds log nothing from here.
     */
    public static final boolean DEBUG = DebugConfig.DEBUG;

    /**
     * Assigned in onCreate before any other use; holds the current original image path that
     * initImageView hands to editUtil.
     */
    public HairstyleViewModel viewModel;

    /**
     * Null until initTabs runs, so selectHairStyle, getSelectedTab, selectTab and updateCategories
     * can only be called after initEditor.
     */
    public TabCategoryAdapter tabCategoryAdapter;
    /** The category of the hairstyle last put on the photo; other categories' pages drop their check mark. */
    public int currentClassifyId = -1;

    /**
     * Non-null only while the exit dialog is shown; dismissExitDialog resets it to null.
     */
    public MessageDialog2 exitDialog;

    /**
     * Non-null only while the loading dialog is shown; dismissLoading resets it to null.
     */
    public DimenUtils loadingDialog;

    /**
     * Owns the sticker canvas, the original image view and the edited sticker state; it is
     * released in onDestroy.
     */
    public final HairstyleEditUtil editUtil = new HairstyleEditUtil();

    /**
     * Registered with editUtil in initImageView; a finished save arrives here with the saved file
     * path and its source.
     */
    public final HairstyleEditUtil.SaveListener saveListener = new HairstyleEditUtil.SaveListener() {
        @Override
        public void onSaved(String path, String source) {
            // openEditor finishes this activity, so a successful save always leaves the hairstyle
            // page.
            openEditor(path, source);
        }

        @Override
        public void onSaveStart() {
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(1);
    }

    @Override
    public int getLayoutResId() {
        return com.lanlevel.cameraaccts.R.layout.an;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(ContextCompat.getColor(this, com.lanlevel.cameraaccts.R.color.ca));

        // Scoped to this activity, so the same view model instance is returned again after a
        // configuration change.
        viewModel = new ViewModelProvider(this).get(HairstyleViewModel.class);

        // Empty strings and -1 mark a missing extra, so the checks below only need length and sign
        // tests.
        String imagePath = "";
        String source = "";
        int age = -1;

        // 获取参数
        Intent intent = getIntent();
        if (intent != null) {
            String extra = intent.getStringExtra("image_path");
            if (extra != null) {
                imagePath = extra;
            }
        }
        intent = getIntent();
        if (intent != null) {
            String extra = intent.getStringExtra("extra_arg2");
            if (extra != null) {
                source = extra;
            }
        }
        intent = getIntent();
        if (intent != null) {
            age = intent.getIntExtra("extra_age", -1);
        }

        // A non-empty image path wins over the other extras; for example image_path "/a.jpg" goes
        // straight to the editor even when extra_arg2 and extra_age are set.
        if (imagePath.length() > 0) {// 拿到图片了
            if (DEBUG) Log.e(TAG, "onCreate: 照片来源是相册");
            viewModel.setOriginalImagePath(imagePath, false);
            initEditor();
        } else {
            // Both a non-empty source and a positive age are needed; with source "cam" and age 25
            // the photo is built, while age 0 or -1 ends in the failure toast and exitPage.
            if (source.length() > 0 && age > 0) {// 拍照到照片了
                if (DEBUG) Log.e(TAG, "onCreate: 照片来源是拍照");
                showLoading();// 在创建文件时增加对话框
                // The callback receives the created file's path; an empty path means creation
                // failed.
                viewModel.loadPhoto(source, age, createFilePath -> {
                    // exitPage dismisses the loading dialog itself, so this branch does not call
                    // dismissLoading before leaving.
                    if (createFilePath.length() == 0) {
                        showToast("图片处理失败，请重试");
                        exitPage();
                        return Unit.INSTANCE;
                    }
                    dismissLoading();
                    viewModel.setOriginalImagePath(createFilePath, true);
                    initEditor();
                    return Unit.INSTANCE;
                });

            } else {// 其他情况
                if (DEBUG) Log.e(TAG, "onCreate: else");
                showToast("图片处理失败，请重试");
                exitPage();
            }
        }

    }

    /**
     * Dismissing first means at most one loading dialog exists, and the field is then null so a
     * fresh dialog is always shown.
     */
    public final void showLoading() {
        dismissLoading();
        if (loadingDialog == null) {
            DimenUtils dialog = DimenUtils.Companion.newInstance();

            FragmentManager fragmentManager = getSupportFragmentManager();
            dialog.show(fragmentManager, "PhotoLimpidLoadingDialog");

            loadingDialog = dialog;
        }
    }

    public final void dismissLoading() {
        DialogFragment fragment = loadingDialog;
        if (fragment != null) {
            // dismissAllowingStateLoss lets this run even after the activity has saved its state,
            // as when a callback arrives late or exitPage runs during teardown.
            fragment.dismissAllowingStateLoss();
        }
        loadingDialog = null;
    }

    /**
     * Tabs must exist before loadData, because its success callback fills tabCategoryAdapter
     * through updateCategories.
     */
    public final void initEditor() {
        EventTracker.trackDefault("换发型页", null, null, null, null, null, null, null, "新", null, null, 1790, null);

        initImageView();

        initTabs();

        setupListeners();// 监听器
        loadData();// 加载数据
    }

    /**
     * Also called again from onResult after a new photo is picked, which re-binds the views and
     * registers saveListener again.
     */
    public final void initImageView() {
        // 将界面view交给工具类绑定
        editUtil.setCanvasView((StickerEditView) findViewById(R.id.edit_canvas_view));
        editUtil.setImageView((ImageView) findViewById(R.id.imageOriginal));

        //当图片创建 则通知EditUtil
        viewModel.getOriginalImagePath(createFilePath -> {
            // editUtil learns the image file only through this callback, so the path must be set
            // in the view model before this method runs.
            editUtil.initResourcePath(createFilePath);
            return Unit.INSTANCE;
        });

        // 注册监听
        editUtil.setSaveListener(saveListener);
    }

    public final void initTabs() {

        // tab列表点击事件 通过UI层显示变化后 更新ViewPager当前页
        tabCategoryAdapter = new TabCategoryAdapter();
        // The tracking call is wrapped so that any exception from it still lets the tab switch
        // happen.
        tabCategoryAdapter.setClickListener((view, position) -> {
            try {
                // 选择发型 埋点
                ActionKeys data = tabCategoryAdapter.getData(position);
                if (null != data) {
                    EventTracker.track(data.getName(), "换发型页", null, null, null, null, null, null, null, null,
                            null, null, null, null, null, null, null, 131068, null);
                }
            } catch (Exception e) {
                // 埋点失败不影响切换
            }
            // Keeps the tab highlight and the pager page in step; see selectTab.
            selectTab(position);
            return Unit.INSTANCE;
        });
        RecyclerView rvTab = (RecyclerView) findViewById(R.id.rv_tab_category_list);
        rvTab.setAdapter(tabCategoryAdapter);
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void setupListeners() {

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ViewClickKt.onDebounceClick$default(ivBack, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                // 点击返回
                EventTracker.track("back_clck", "换发型页", null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 131068, null);
                handleBackPress();
                return Unit.INSTANCE;
            }
        }, 1, null);

        // 主页
        ImageView ivHome = (ImageView) findViewById(R.id.iv_home);
        ViewClickKt.onDebounceClick$default(ivHome, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                EventTracker.track("房子按钮", "换发型页", null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 131068, null);

                // The custom transition is only applied when another activity sits below this one
                // in the task.
                if (!isTaskRoot()) {
                    overridePendingTransition(com.lanlevel.cameraaccts.R.anim.o,
                            com.lanlevel.cameraaccts.R.anim.p);
                }

                // Opens the home screen given by Launcher and finishes this page without the exit
                // dialog, even when stickers are on the photo.
                startActivity(new Intent(HairstyleActivity.this, Launcher.INSTANCE.target()));
                finish();
                return Unit.INSTANCE;
            }
        }, 1, null);
        ((ImageView) findViewById(R.id.iv_comparison))
                .setOnTouchListener((View v, MotionEvent event) -> {
                    // Press and hold shows the photo without stickers: DOWN turns preview on, UP
                    // and CANCEL turn it off, so a gesture taken over by a parent still restores
                    // the edit.
                    if (event != null) {
                        // Masking drops the pointer index bits, so actions from a multi-touch
                        // gesture are matched by their plain action code.
                        switch (event.getAction() & MotionEvent.ACTION_MASK) {
                            case MotionEvent.ACTION_DOWN: {
                                // 开启对比功能
                                editUtil.setPreviewMode(true);
                                break;
                            }
                            case MotionEvent.ACTION_UP: {
                                // 关闭对比功能
                                if (editUtil.isStickerEmpty()) {
                                    showToast("您还没有编辑发型");
                                }
                                editUtil.setPreviewMode(false);
                                break;
                            }
                            case MotionEvent.ACTION_CANCEL: {
                                editUtil.setPreviewMode(false);
                                break;
                            }
                        }
                    }
                    // Consuming every event, including unmatched ones, keeps DOWN claimed so this
                    // view also receives the later UP or CANCEL.
                    return true;
                });

        // 添加人像
        ImageView addSelfie = (ImageView) findViewById(R.id.iv_select);
        ViewClickKt.onDebounceClick$default(addSelfie, 0L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View it) {
                EventTracker.track("添加人像", "换发型页", null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 131068, null);
                pickImage();
                return Unit.INSTANCE;
            }
        }, 1, null);

        ImageView save = (ImageView) findViewById(R.id.iv_save);
        // The save icon and the save text both run saveImage, each throttled to one click per 1000
        // ms so a quick double tap starts only one save.
        ViewClickKt.throttleClick(save, 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // 点击下载
                EventTracker.track("下载", "换发型页", null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 131068, null);
                saveImage();
                return Unit.INSTANCE;
            }
        });

        TextView tvSave = (TextView) findViewById(R.id.tv_save);
        ViewClickKt.throttleClick(tvSave, 1000L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                // 点击保存
                EventTracker.track("保存", "换发型页", null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, 131068, null);
                saveImage();
                return Unit.INSTANCE;
            }
        });

        ((ExceptionLayout) findViewById(R.id.exception_layout)).setReloadOnclickListener(this);
    }

    public final void pickImage() {
        openPicker();
    }

    /**
     * The picker reports back through onResult, because this activity is registered as its result
     * listener.
     */
    public final void openPicker() {
        MediaSelectActivity.Companion companion = MediaSelectActivity.Companion;
        PictureConfig.Builder builder = new PictureConfig.Builder();
        builder.setMaxSize(50000);
        builder.setResultListener(this);
        builder.setShowCamera(true);
        builder.setPreviewEnabled(true);
        builder.setShowGif(false);
        builder.setShowGif(true);
        builder.setCrop(false, 3, 4);
        builder.setTitle(false, getString(com.lanlevel.cameraaccts.R.string.a58));
        builder.setSource("camera");
        builder.setImageEngine(new ImageEngine());
        builder.setCompressEngine(new CompressEngine());
        builder.setSelectionMode(1);
        builder.setCompress(true);
        companion.launch(this, builder.build());
    }

    /**
     * 调用编辑器 打开新图片
     */
    public final void openEditor(String result, String source) {
        // Tags the next page with a label and position, then launches it with the saved file and
        // its source.
        DetailRecord params = new DetailRecord();
        params.totalLabel = "photo_edit_page";
        params.position = 4;
        PuzzleLauncher.launchPuzzle$default(this, result, source, params, null, 0, true, 48, null);

        // Finishing here means returning from the next page does not come back to this editor.
        exitPage();
    }

    /**
     * Both dialogs are closed before finish so neither dialog fragment is left behind.
     */
    public final void exitPage() {
        dismissLoading();
        dismissExitDialog();
        finish();
    }

    /**
     * Called with the hairstyle chosen on a category page; a null style or no network loads
     * nothing, and no network also shows a toast.
     */
    public final void selectHairStyle(StickerItem style) {
        if (DEBUG) Log.d(TAG, "selectHairStyle: " + style);
        // 检查网络
        if (style != null && isNetworkAvailable()) {
            // Records the tab that is selected at the time of the pick, not the page the style
            // came from.
            currentClassifyId = tabCategoryAdapter.getSelectedId();
            editUtil.loadSticker(style);
        }
    }

    /**
     * Position in the tab list, the same index that selectTab uses for the pager.
     */
    public final int getSelectedTab() {
        return tabCategoryAdapter.getSelectedPosition();
    }

    /**
     * 选中分类
     */
    public final void selectTab(int i) {
        // The tab adapter and the pager are moved together, so their indices must stay aligned,
        // which updateCategories ensures by building both from the same list.
        tabCategoryAdapter.selectPosition(i);

        HairstyleViewPager viewPager = (HairstyleViewPager) findViewById(R.id.vp_solid_category);
        // Passing false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(i, false);
    }

    /**
     * Has a side effect: a false result always shows the network toast first.
     */
    public final boolean isNetworkAvailable() {
        boolean connected;
        if (NetworkUtils.isConnected(AppInfo.getContext())) {
            connected = true;
        } else {
            showToast("请检查您的网络");
            connected = false;
        }
        return connected;
    }

    /**
     * Without a connection only the no-network state is shown and no request is made; reload from
     * that state calls this method again through onReload.
     */
    public final void loadData() {
        if (!isNetworkAvailable()) {
            ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.NO_NET);
            return;
        }
        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.LOADING);
        Context context = AppInfo.getContext();
        // Both callbacks return early once the activity is finishing or destroyed, since the
        // result can arrive after the user has left and the views must not be touched then.
        StickerPageLoader.Companion.loadCategories(context, 4, new StickerPageCallback<List<ActionKeys>>() {
            @Override
            public void onSuccess(List<ActionKeys> response, boolean isUpdate) {
                // 确保Activity存活
                if (isFinishingOrDestroyed()) return;
                // 处理返回结果
                updateCategories(response, isUpdate);
            }

            @Override
            public void onError(StatusCode errorCode) {
                // 确保Activity存活
                if (isFinishingOrDestroyed()) return;

                // Missing data shows the empty state, a lost connection the no-network state, and
                // every other code, including an unexpected success code, the error state.
                switch (errorCode) {
                    case CODE_DATA_NULL:
                        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                        break;

                    case CODE_NO_NETWORK:
                        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.NO_NET);
                        break;
                    case CODE_REQUEST_ERROR:
                    case CODE_RESPONSE_NOT_OK:
                    case CODE_UN_KNOW:
                    case CODE_PAGE_SIZE_ERROR:
                    case CODE_RESPONSE_SERVICE_ERROR:
                        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.ERROR);
                        break;
                    case CODE_SUCCESS:// 该回调不应收到这个状态
                        if (DEBUG) Log.d(TAG, "Wrong error code!");
                        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.ERROR);
                        break;
                    default:
                        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.ERROR);
                        break;
                }

            }
        });

    }

    /**
     * True from the moment finish is called, not only after onDestroy.
     */
    public final boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 从选择的类型列表中更新列表
     */
    public final void updateCategories(List<ActionKeys> stickerCategoriesList, boolean isWaitForNet) {
        if (DEBUG)
            Log.d(TAG, "stickerCategoriesList:" + stickerCategoriesList + " isWaitForNet:" + isWaitForNet);

        // 确定需要显示的分类
        List<String> selectedIds = viewModel.getHairStyles();
        // Keeps the server's order but only categories whose names are in the view model's
        // hairstyle list; for example server [A, B, C] with list [C, A] shows [A, C].
        List<ActionKeys> showCategories = new ArrayList<>();
        for (ActionKeys cat : stickerCategoriesList) {
            if (selectedIds.contains(cat.getName())) {
                showCategories.add(cat);
            }
        }

        ((ExceptionLayout) findViewById(R.id.exception_layout)).setLayoutState(ExceptionLayout.LayoutState.DATA);

        // 更新UI
        // tab
        tabCategoryAdapter.setData(showCategories);
        // viewPager
        List<Fragment> fragmentList = new ArrayList<>();
        int index = 0;
        // Each fragment is built from the category's id and name, and its index matches its tab
        // position.
        for (ActionKeys category : showCategories) {
            Fragment fragment = HairstyleSolidCategoryFragment.Companion.newInstance(category.getId(), category.getName());
            // After the activity is recreated the fragment manager may already hold a page
            // fragment, and reusing it keeps the pager and fragment manager pointing at the same
            // instance.
            fragment = findCategoryFragment(index, fragment);
            fragmentList.add(fragment);
            index++;
        }

        HairstyleViewPager viewPager = (HairstyleViewPager) findViewById(R.id.vp_solid_category);
        // A limit of one less than the page count keeps every category page alive; with 5
        // categories the limit is 4.
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        viewPager.setAdapter(new FragmentListAdapter(fragmentList, supportFragmentManager));

        // 只有一个分类时隐藏分类列表
        ((RecyclerView) findViewById(R.id.rv_tab_category_list)).setVisibility(showCategories.size() == 1 ? View.INVISIBLE : View.VISIBLE);
        // Always starts on the first category after a load or reload.
        selectTab(0);
    }

    // 退出对话框
    public final void showExitDialog() {
        // Clears any earlier dialog so at most one exit dialog is shown.
        dismissExitDialog();
        if (exitDialog == null) {
            exitDialog = MessageDialog2.Companion.newInstance(
                    getString(com.lanlevel.cameraaccts.R.string.so),
                    getString(com.lanlevel.cameraaccts.R.string.sn),
                    getString(com.lanlevel.cameraaccts.R.string.sm),
                    getString(com.lanlevel.cameraaccts.R.string.sl));
            FragmentManager fragmentManager = getSupportFragmentManager();
            exitDialog.show(fragmentManager, "ExitEditDialog");
            // The cancel button leaves the page and drops the edited stickers; the other button
            // only closes the dialog.
            exitDialog.setCancelListener(view -> exitPage());
        }
    }

    public final void dismissExitDialog() {
        DialogFragment fragment = exitDialog;
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        exitDialog = null;
    }

    @Override
    public void onBackPressed() {
        EventTracker.track("back", "换发型页", null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, 131068, null);
        // 处理返回键
        handleBackPress();
    }

    /**
     * Shared by the back key and the back icon; with no stickers on the photo the page closes at
     * once.
     */
    public final void handleBackPress() {
        // 根据编辑状态决定是否显示退出编辑对话框
        if (!editUtil.isStickerEmpty()) {
            showExitDialog();
        } else {
            // Calls the base class directly so this class's onBackPressed is not entered again and
            // the back event is not tracked twice.
            super.onBackPressed();
        }
    }

    /**
     * Nothing is saved while no sticker is on the photo.
     */
    public final void saveImage() {
        if (editUtil.isStickerEmpty()) {// 没有数据更新则提示
            showToast("您还没有编辑发型");
            return;
        }
        // The result comes back through saveListener, not as a return value.
        editUtil.save();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown, once the views bound to editUtil are no longer in use.
        editUtil.release();
    }

    @Override
    public void setupCustomStatusBar() {
        // Status bar text and navigation icons are dark only when isSameModel returns true; the
        // navigation bar is set to the white color resource.
        ImmersiveBar bar = ImmersiveBar.with(this);
        bar.setStatusBarDarkFont(ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI));
        bar.setNavigationBarDarkIcon(ShareContext.isSameModel(ShareContext.EditorApp.NIPAI, ShareContext.EditorApp.HUAHAI));
        bar.setNavigationBarColor(org.lorvaria.mediation.ssp.R.color.white);
        bar.apply();
    }

    @Override
    public void onReload() {
        loadData();
    }

    /**
     * Uses the application context so the toast can still be shown while this activity is
     * finishing.
     */
    public final void showToast(CharSequence msg) {
        UiUtils.showToast(AppInfo.getContext(), msg);
    }

    /**
     * Only the first returned path is used; an empty list or empty path shows a toast and keeps
     * the current photo.
     */
    @Override
    public void onResult(Context context, List<String> properties, int position, boolean reversed) {
        // 拿照片返回了 尝试获取，如果不成功，Toast提示再试一次
        String path = properties.isEmpty() ? null : properties.get(0);
        if (DEBUG) Log.e(TAG, "onResult: 选择完照片回来了 path = " + path);

        if (path == null || path.length() == 0) {
            if (DEBUG) Log.e(TAG, "onResult: 获取不到图片");
            showToast("图片不存在，请重新选择");
            return;
        }
        // The picker passes its own activity as context, and it is closed here when still alive so
        // the user returns to this editor.
        if (context instanceof Activity) {
            Activity activityHandle = (Activity) context;
            if (!activityHandle.isDestroyed()) {
                activityHandle.finish();
            }
        }

        // Only the image side is reinitialized; tabs, listeners and loaded categories stay as they
        // are.
        viewModel.setOriginalImagePath(path, false);
        initImageView();
    }

    /**
     * Returns the fragment already registered for this pager page, or the given new fragment when
     * there is none.
     */
    public final Fragment findCategoryFragment(int index, Fragment currentFragment) {
        HairstyleViewPager vp = (HairstyleViewPager) findViewById(R.id.vp_solid_category);
        // Matches the tag FragmentPagerAdapter gives by default to the page at this index in a
        // pager with this view id.
        String fragmentTag = "android:switcher:" + vp.getId() + ":" + index;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        if (fragment != null) return fragment;
        return currentFragment;
    }

}
