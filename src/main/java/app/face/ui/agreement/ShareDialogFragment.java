/*
 * Shows a full-screen, bottom-anchored share sheet and sends the chosen target down one of two
 * share paths. onCreate may start a background load of imageUrl into the bitmap field. initView
 * fills a three-column grid from buildAppList, which edits the helper's image-target list to
 * rename, drop or add entries for the hard-coded com.tencent.mm package. Taps come back through
 * the ShareAdapter.ImageLoader callbacks: onAppSelected checks for a share URL and an installed
 * package before calling shareTo, and onMoreClicked calls shareTo with null. A non-null target
 * sends a web-page card through WeChatHelper, while null passes the content and any existing file
 * to ShareUtils.canShare.
 */
package app.face.ui.agreement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.lorvaria.mediation.ssp.R;

import kotlin.Unit;
import kotlin.text.StringsKt;

import app.share.ui.AppInfo;
import com.bramerel.wxshare.ShareMedia;
import com.bramerel.wxshare.helper.WeChatHelper;
import app.ui.util.ToastUtils;
import app.camera.order.ShareTargetHelper;
import app.share.ShareUtils;
import app.share.adapter.ShareAdapter;

/**
 * 自定义分享弹框
 */
public final class ShareDialogFragment extends DialogFragment implements ShareAdapter.ImageLoader {
    /**
     * All six inputs are fixed at construction. The no-argument constructor leaves every one null,
     * so that instance still shows a list, but every share attempt stops at the missing-URL toast.
     */
    public final String content;

    public final String filePath;

    public final String shareUrl;

    public final String shareTitle;

    public final String imageUrl;

    public final String shareDes;

    /**
     * Written by the background task started in onCreate and read in shareTo. It stays null if
     * imageUrl is blank, the load has not finished, or the load failed, and shareTo then falls
     * back to a bundled mipmap.
     */
    public Bitmap bitmap;

    public ShareDialogFragment(String content, String filePath, String shareUrl, String shareTitle, String imageUrl, String shareDes) {
        this.content = content;
        this.filePath = filePath;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.imageUrl = imageUrl;
        this.shareDes = shareDes;
    }

    public ShareDialogFragment() {
        this(null, null, null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is STYLE_NORMAL. The full-screen no-title theme gives a window that onCreateView
        // then resizes and repositions.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            // Glide's submit().get() blocks until the image arrives, so it runs on a bolts
            // background thread. Any exception ends the task without setting bitmap.
            Task.callInBackground(() -> {
                bitmap = Glide.with(ShareDialogFragment.this).asBitmap().load(imageUrl).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != getDialog()) {
            getDialog().requestWindowFeature(STYLE_NO_TITLE);
        }
        Window window = getDialog() == null ? null : getDialog().getWindow();
        // With no dialog window, no view is returned, onViewCreated is not called, and initView
        // never runs.
        if (window == null) {
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Match-parent size, bottom gravity and a transparent background leave all visuals to the
        // inflated layout, which slides in with the bottom-sheet animation.
        wlp.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.gravity = Gravity.BOTTOM;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        final Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        window.setBackgroundDrawable(drawable);
        if (getDialog() != null) {
            // An outside touch does not close the dialog; the container click set in initView
            // does.
            getDialog().setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(com.lanlevel.cameraaccts.R.layout.yo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public final void initView() {
        // The fragment itself is passed as the ImageLoader, so selections come back to
        // onAppSelected and onMoreClicked. The cap of three items matches the three-column grid
        // set below.
        ShareAdapter adapter = new ShareAdapter(getContext(), buildAppList(),
                3, this, 1);
        adapter.setMaxItems(3);

        RecyclerView rv = getView() == null ? null : (RecyclerView) getView().findViewById(com.filter.camera.lite.R.id.dialog_h5_share_list);
        if (null != rv) {
            rv.setAdapter(adapter);
            rv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        }
        View fl = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.fl_share_container);
        if (fl != null) {
            fl.setOnClickListener(view -> dismissOnClick(this, view));
        }
        View ll = getView() == null ? null : getView().findViewById(com.filter.camera.lite.R.id.ll_share_content);
        if (ll != null) {
            // The empty listener makes this view clickable, so taps on it are consumed here rather
            // than handled by a parent's click listener.
            ll.setOnClickListener(ShareDialogFragment::noOpClick);
        }
    }

    private static void noOpClick(View v) {
    }

    private static void dismissOnClick(ShareDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    public final void showDialog(FragmentActivity act) {
        try {
            // Any exception from show is caught and ignored, in which case no dialog appears.
            show(act.getSupportFragmentManager(), "transmit");
        } catch (Exception e) {
        }
    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        Context ctx = getContext();
        if (null == ctx) return;
        if (null == appInfo) return;
        // The missing-URL check runs first, so an uninstalled app with no URL still gets the
        // missing-URL toast.
        if (!hasShareUrl()) {
            ToastUtils.showToast(ctx, getString(com.lanlevel.cameraaccts.R.string.akj));
        } else if (!isPackageInstalled(ctx, appInfo.getPackageName())) {
            String str = ctx.getString(com.lanlevel.cameraaccts.R.string.akp);
            // The array copy only builds a one-element argument array; the app name is the only
            // format argument.
            String str2 = String.format(str, Arrays.copyOf(new Object[]{appInfo.getAppName()}, 1));
            ToastUtils.showToast(ctx,str2);
        } else {
            shareTo(appInfo);
        }
    }

    public final List<AppInfo> buildAppList() {
        // Works on the list returned by getImageTargets directly, so removals, renames and
        // insertions change that list, and the result is a new copy of it.
        List<AppInfo> temp = ShareTargetHelper.getInstance().getImageTargets();
        List<AppInfo> applist = new ArrayList();
        boolean isEmpty = true;
        if (temp != null) {
            Iterator<AppInfo> it = temp.iterator();
            boolean hasSetWrap = false;
            while (it.hasNext()) {
                AppInfo s = it.next();
                // For each entry of this package, the AddFavoriteUI launcher is removed,
                // ShareToTimeLineUI gets string auy and drawable anp, and any other launcher gets
                // auu and alr.
                if ("com.tencent.mm".equals(s.getPackageName())) {
                    if ("com.tencent.mm.ui.tools.AddFavoriteUI".equals(s.getLauncherName())) {
                        it.remove();
                    } else if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(s.getLauncherName())) {
                        s.setAppName(getString(com.lanlevel.cameraaccts.R.string.auy));
                        s.setIcon(com.lanlevel.cameraaccts.R.drawable.anp);
                    } else {
                        s.setAppName(getString(com.lanlevel.cameraaccts.R.string.auu));
                        s.setIcon(com.lanlevel.cameraaccts.R.drawable.alr);
                    }
                    // The flag is also set for a removed favorites entry. If that is the package's
                    // only entry, the list ends up with none of its entries and nothing is
                    // inserted.
                    hasSetWrap = true;
                }
            }
            // 列表里没有微信时，手动补上微信好友和朋友圈两项
            if (!hasSetWrap) {
                // Example: targets [A, B] with no such package become [ShareImgUI entry,
                // ShareToTimeLineUI entry, A, B].
                AppInfo wechatFriend = new AppInfo();
                wechatFriend.setAppName(getString(com.lanlevel.cameraaccts.R.string.auu));
                wechatFriend.setIcon(com.lanlevel.cameraaccts.R.drawable.alr);
                wechatFriend.setPackageName("com.tencent.mm");
                wechatFriend.setLauncherName("com.tencent.mm.ui.tools.ShareImgUI");
                temp.add(0, wechatFriend);
                AppInfo wechatCircle = new AppInfo();
                wechatCircle.setAppName(getString(com.lanlevel.cameraaccts.R.string.auy));
                wechatCircle.setIcon(com.lanlevel.cameraaccts.R.drawable.anp);
                wechatCircle.setPackageName("com.tencent.mm");
                wechatCircle.setLauncherName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
                temp.add(1, wechatCircle);
            }
        }
        // A null or empty source yields an empty new list, never null.
        if (temp != null && !temp.isEmpty()) {
            isEmpty = false;
        }
        if (!isEmpty) {
            applist.addAll(temp);
        }
        return applist;
    }

    public final boolean isPackageInstalled(Context context, String packageName) {
        boolean z = false;
        if (packageName == null || StringsKt.isBlank(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a missing package; the catch turns
            // that, and any other failure, into false.
            if (context.getPackageManager().getPackageInfo(packageName, 0) != null) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean hasShareUrl() {
        return shareUrl != null && !StringsKt.isBlank(shareUrl);
    }

    @Override
    public void onMoreClicked() {
        if (!hasShareUrl()) {
            ToastUtils.showToast(getActivity(), getString(com.lanlevel.cameraaccts.R.string.akj));
        } else {
            // A null target selects the ShareUtils path in shareTo instead of the card path.
            shareTo(null);
        }
    }

    /**
     * With a target, builds a web-page card whose first flag is true only for the
     * ShareToTimeLineUI launcher, using shareUrl, the preloaded or fallback bitmap, the title and
     * the description. Nothing is sent if the activity is gone. shareTo does not check shareUrl
     * itself; both callers do that first.
     */
    public final void shareTo(AppInfo appInfo) {
        if (appInfo != null) {
            Bitmap bmp = bitmap;
            if(bmp==null){
                bmp= BitmapFactory.decodeResource(getResources(), com.lanlevel.cameraaccts.R.mipmap.a);
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                WeChatHelper.Companion.getInstance().share(activity, ShareMedia.createWebPageInfo("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(appInfo.getLauncherName()), shareUrl, bmp, shareTitle, shareDes));
            }
        } else {
            // Without a target, the path is listed only when filePath names an existing file,
            // which also sets the last argument to false. A null or missing path sends an empty
            // list with true.
            ArrayList<String> imgPathList = new ArrayList();
            boolean again = true;
            if (filePath == null) {
                again = true;
            } else {
                File file = new File(filePath);
                if(file.exists()){
                    imgPathList.add(filePath);
                    again = false;
                }
            }
            ShareUtils.canShare(getActivity(), appInfo, content, null, imgPathList, again);
        }
    }
}
