/*
 * Backs a picture preview's action menu by turning the AdContainer callbacks into dialogs, share
 * launches and a rename. Delete runs through a confirmation dialog. Accepting it shows a tagged
 * loading dialog and posts message 0 to the caller's handler 1.5 s later. Later hints and prepare
 * look that loading dialog up by tag to update or close it. Rename passes from a name input dialog
 * through the trimming in onNameInput to applyName, which rebuilds the path and posts message 3.
 * The class holds no instance fields, so its Parcelable form writes one marker int and restores a
 * fresh instance.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import app.gallery.picture.model.Picture;
import app.gallery.picture.model.AdContainer;
import app.display.hdr.device.ShareLauncher;
import app.display.hdr.device.StringDecryptor;
import app.ads.portrait.launcher.ValueProvider;
import app.camera.order.ScanThrottle;
import app.display.hdr.device.common.dialog.MediaHolder;
import app.screenshot.notify.MediaScanHelper;
import app.display.hdr.device.common.gallery.AppContext;
import app.display.hdr.device.common.gallery.MaskParams;
import app.ui.dialog.ConfirmDialog3;
import app.display.hdr.device.dispatch.NotificationDispatcher;
import app.display.hdr.device.widget.base.LoadingDialog;
import app.ui.util.ToastUtils;
import Encodings.text.StringAffixUtils;
import app.cache.util.Preconditions2;

public final class AccountActions extends AdContainer implements Parcelable {

    /**
     * Built in the static initializer below rather than inline.
     */
    public static final Parcelable.Creator<AccountActions> CREATOR;

    public AccountActions() {}

    /**
     * Updates the loading dialog shown by showConfirmDialog's accept button; does nothing when the
     * Context is not a FragmentActivity or no LoadingDialog sits under that tag.
     */
    public void showHint(Context context, String str) {
        FragmentActivity fragmentActivity = context instanceof FragmentActivity
                ? (FragmentActivity) context : null;
        if (fragmentActivity == null) {
            return;
        }
        Fragment findFragmentByTag =
                fragmentActivity.getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));
        // The instanceof check matters because other fragments can be shown under a decrypted tag
        // (the confirmation dialog is one), and those must not be treated as the loading dialog.
        LoadingDialog loadingDialog = findFragmentByTag instanceof LoadingDialog ? (LoadingDialog) findFragmentByTag : null;
        if (loadingDialog != null) {
            loadingDialog.setMessage(str);
        }
    }

    /**
     * Shares the picture the selected media holder has for this path; an empty path or a missing
     * picture ends the call silently.
     */
    public void showConfirm(Context context, String str) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        if (str.length() == 0) {
            return;
        }
        Picture picture = MediaHolder.getSelected().getPicture(str);
        if (picture == null) {
            return;
        }
        MediaScanHelper.shareImage(picture, activity, R.string.y3);
    }

    /**
     * The dialog's callback captures this instance, the old path and the handler, so the typed
     * name reaches applyName together with where to report the result.
     */
    public void showNameDialog(Context context, String str, Handler handler) {
        AppContext appContext = new AppContext(context, R.style.c,
                newName -> onNameInput(context, this, str, handler, newName), context.getString(R.string.y0));
        appContext.show();
    }

    /**
     * Only a FragmentActivity can host the fragment-based confirmation; for any other Context the
     * delete request is dropped without feedback.
     */
    public void showFragmentDialog(Context context, String str, Handler handler) {
        FragmentActivity act;
        if (context instanceof FragmentActivity) {
            act = (FragmentActivity) context;
        } else {
            act = null;
        }
        if (act != null) {
            showConfirmDialog(act, handler);
        }
    }

    public void showMaskParams(Context context, String str) {
        if (str.length() == 0) {
            return;
        }
        // A null or empty list from the scan helper means there is nothing to show, so no dialog
        // is built.
        ArrayList<String> check = MediaScanHelper.getList(context, str);
        if (check == null || check.size() <= 0) {
            return;
        }
        MaskParams maskParams = new MaskParams(context, check, R.style.c);

        maskParams.setOnSelect(AccountActions::onViewClick);
        maskParams.show();
    }

    /**
     * Rate-limited by ScanThrottle; when it refuses, or the Context is not an Activity, or the uri
     * is empty, nothing is dispatched.
     */
    public void sendToShare(Context context, String uri) {
        if (!ScanThrottle.allow()) {
            return;
        }
        Activity act = null;
        if (context instanceof Activity) {
            act = (Activity) context;
        }
        if (act == null) {
            return;
        } else if (uri.length() == 0) {
            return;
        } else {
            // The dispatcher takes a list, so the single uri is wrapped; 20000 is passed through
            // unchanged as its last argument.
            ArrayList<String> retj = new ArrayList<>();
            retj.add(uri);
            NotificationDispatcher.dispatch(act, retj, true,
                    ValueProvider.INSTANCE.getValue(StringDecryptor.decrypt("")), 20000);
        }
    }

    /**
     * Same gating as sendToShare: throttle first, then Activity and a non-empty name; path is not
     * checked before launching.
     */
    public void onShareClicked(Context context, String name, String path, int idx) {
        if (!ScanThrottle.allow()) {
            return;
        }
        Activity act = null;
        if (context instanceof Activity) {
            act = (Activity) context;
        }
        if (act == null) {
            return;
        } else if (name.length() == 0) {
            return;
        }
        ShareLauncher.launch(act, path, name, StringDecryptor.decrypt(""), idx);
    }

    /**
     * Closes the loading dialog from the delete flow; a missing fragment or one of another type
     * under the tag is ignored.
     */
    public void dismissDialog(Context context) {
        FragmentActivity hdrA = context instanceof FragmentActivity ? (FragmentActivity) context : null;
        if (hdrA == null) {
            return;
        }
        LoadingDialog loadingDialog = null;
        Fragment fragment = hdrA.getSupportFragmentManager().findFragmentByTag(StringDecryptor.decrypt(""));

        if (fragment instanceof LoadingDialog) {
            loadingDialog = (LoadingDialog) fragment;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // The preview's menu: its delete and rename answer through the preview's handler (0 deletes,
    // 3 carries the new path), the delete's outcome shows in the loading dialog, and prepare,
    // sent when the outcome settles, closes that dialog.
    @Override
    public void showMessage(Activity activity, String message) {
        showHint(activity, message);
    }

    @Override
    public void prepare(Activity activity) {
        dismissDialog(activity);
    }

    @Override
    public void delete(Activity activity, String path, Handler handler) {
        showFragmentDialog(activity, path, handler);
    }

    @Override
    public void rename(Activity activity, String path, Handler handler) {
        showNameDialog(activity, path, handler);
    }

    @Override
    public void detail(Activity activity, String path) {
        showMaskParams(activity, path);
    }

    public static final void onViewClick(View view) {}

    /**
     * Static so the name dialog's lambda can call it; maskParams is the AccountActions that will
     * apply the rename.
     */
    public static final void onNameInput(Context context, AccountActions maskParams, String oldName, Handler handler, String newName) {
        // Strip leading and trailing characters up to and including the space character.
        int bgProg = 0;
        int edProg = newName.length() - 1;
        boolean istrim = false;
        // One loop does both trims: while istrim is false it advances bgProg past blanks, after
        // the first non-blank it walks edProg back. Example "  ab ": bgProg stops at 2, edProg
        // drops from 4 to 3, giving "ab".
        while (bgProg <= edProg) {
            int value = Preconditions2.compare(newName.charAt(!istrim ? bgProg : edProg), 32);
            boolean blankChar = value <= 0;

            if (!istrim) {
                if (!blankChar) {
                    istrim = true;
                } else {
                    bgProg++;
                }
            } else {
                if (!blankChar) {
                    break;
                } else {
                    edProg--;
                }
            }
        }
        // For an empty or all-blank name bgProg ends one past edProg, so this yields an empty
        // string rather than throwing.
        String text6 = newName.subSequence(bgProg, edProg + 1).toString();
        boolean isempy = text6.length() == 0;
        // An empty result only shows a formatted toast; no rename is tried and the handler gets no
        // message.
        if (isempy) {
            ToastUtils.showToast(context, Preconditions2.format(context.getString(R.string.xs), text6), 1);
        } else {
            maskParams.applyName(context, text6, oldName, handler);
        }
    }

    /**
     * The listener is attached before show so the accept click can reach the handler passed in.
     */
    public final void showConfirmDialog(FragmentActivity fragmentActivity, final Handler handler) {
        FragmentTransaction fragmentTransaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        String string = fragmentActivity.getString(R.string.qw);
        String string2 = fragmentActivity.getString(R.string.qt);
        String string3 = fragmentActivity.getString(R.string.avk);
        String string4 = fragmentActivity.getString(R.string.a98);

        ConfirmDialog3 confirmDialog3 = ConfirmDialog3.newInstance(fragmentActivity, string, string2, 8, string4, string3, true, true);
        confirmDialog3.setCheckListener(new ConfirmDialog3.CheckListener() {

            @Override
            public void onEnableClicked(int buttonId) {
                // A fresh transaction is needed because the one that showed the confirmation has
                // already been committed by show.
                FragmentTransaction fragmentTransaction2 = fragmentActivity.getSupportFragmentManager().beginTransaction();
                LoadingDialog newInstance = LoadingDialog.newInstance(fragmentActivity.getResources().getString(R.string.r2), false);
                newInstance.show(fragmentTransaction2, StringDecryptor.decrypt(""));
                newInstance.startTimer();
                // Message 0 is delayed 1500 ms, giving the loading dialog time to appear before
                // the handler acts on the delete.
                handler.sendEmptyMessageDelayed(0, 1500L);
            }

            @Override
            public void onCancelClicked(int buttonId) {}
        });
        confirmDialog3.show(fragmentTransaction, StringDecryptor.decrypt(""));
    }

    /**
     * Builds the new path as the part of fromPath up to and including the match found by indexOf,
     * then the new name, then a decrypted suffix.
     */
    public final void applyName(Context context, String to_name, String fromPath, Handler handler) {

        MediaScanHelper scanHelper;
        Message msg;
        String safePath;
        boolean renamed;

        boolean f_isempy = fromPath.length() == 0;

        // An empty fromPath or no match (endIndex of -1) returns without any toast or message.
        if (!f_isempy) {
            int endIndex = StringAffixUtils.indexOf(fromPath, StringDecryptor.decrypt(""), 0, false, 6, null);
            if (endIndex > -1) {
                String sth = fromPath.substring(0, endIndex + 1);

                safePath = sth + to_name + StringDecryptor.decrypt("");
                scanHelper = new MediaScanHelper(context);
                // Only a true result from isValid counts as success; false gives the failure toast
                // and leaves the handler unnotified.
                renamed = scanHelper.isValid(fromPath, to_name);
                if (renamed) {
                    ToastUtils.showToast(context, context.getString(R.string.y2), 1);
                    // Report the new path back to the handler.
                    msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = safePath;

                    handler.sendMessage(msg);
                } else {
                    ToastUtils.showToast(context, context.getString(R.string.y1), 1);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single int written here is the only payload; createFromParcel reads it back to keep
        // the parcel position in step.
        dest.writeInt(1);
    }

    static {

        CREATOR = new Parcelable.Creator<AccountActions>() {

            @Override
            public AccountActions[] newArray(int size) {
                return new AccountActions[size];
            }

            @Override
            public AccountActions createFromParcel(Parcel source) {
                // The value is discarded; every unparcelled instance is a new, stateless
                // AccountActions.
                source.readInt();
                return new AccountActions();
            }
        };
    }
}
