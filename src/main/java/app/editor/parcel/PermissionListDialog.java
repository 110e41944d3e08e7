/*
 * Shows a dialog listing permission items as tappable rows, each styled by whether its permissions
 * are currently granted, plus a done button and an exit button. setup supplies the activity, items
 * and source tag; onViewCreated builds one row per item into itemViews, and refreshAll restyles
 * the rows and fades the header, list and buttons in. Tapping a row requests that item's
 * permissions, while the done button either reports completion through DismissListener once every
 * required item is granted or requests all permissions at once. A timestamp in shared preferences
 * opens a one-day freeze window on attach, and a denial inside that window goes to the exit
 * listener. Permission results and bus messages with what() == 1 restyle the rows and may end the
 * flow.
 */
package app.editor.parcel;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.filter.camera.common.pref.CommonSharedPrefs;
import com.lanlevel.cameraaccts.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.channel.AppInfo;
import sdk.access.core.AppConfig;
import permission.helper.PermissionManager;
import app.camera.order.DrawableUtils;
import app.camera.order.ListenerRegistry;
import app.camera.order.ScanThrottle;
import app.camera.core.feature.shared.AnimationListenerAdapter;
import app.camera.core.common.util.DisplayUtils;
import app.ui.util.ToastUtils;

import app.camera.core.base.ImageLoader2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PermissionListDialog extends ImageLoader2 implements View.OnClickListener, ListenerRegistry.Listener2 {

    /**
     * Called from onDismiss with the real dialog, but also with a null dialog from the done button
     * and refreshStates, so implementations must accept null.
     */
    public DismissListener dismissListener;
    public Activity activity;
    /**
     * Read by bindViews, showWelcomeTips, updateDoneButton and requestPermissions; a null list
     * builds no rows and counts as all granted.
     */
    public List<PermissionItem> permissionItems;
    public LinearLayout permissionListLayout;
    public TextView doneButton;
    public TextView exitButton;
    public TextView subtitleView;
    public TextView titleView;
    public View.OnClickListener exitClickListener;
    /**
     * Cached result of the last updateDoneButton run; onClick reads it to decide between finishing
     * and requesting permissions.
     */
    public boolean allGranted = false;
    public String source;
    /**
     * Maps each item to its inflated row, rebuilt on each bindViews call; refreshAll and
     * refreshStates iterate it, so they need onViewCreated to have run first.
     */
    public Map<PermissionItem, View> itemViews;
    public View hintView;
    public View.OnClickListener pendingClickListener;

    /**
     * Must run before the view is created, because bindViews reads the items and activity is used
     * for dp sizing and permission requests.
     */
    public void setup(Activity activity, List<PermissionItem> items, String source) {
        this.activity = activity;
        this.permissionItems = items;
        this.source = source;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_list_dialog;
    }

    /**
     * Same effect as setDismissListener; both write the one dismissListener field.
     */
    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Logs the show event and subscribes this dialog to bus messages, which onDetach undoes.
        // When no freeze window is open, freeze starts one lasting a day from now.
        PermissionTracker.getInstance().trackShow("access_permission", source);
        ListenerRegistry.register(this);
        if (!isFrozen()) freeze();
    }

    @Override
    public void onClick(View view) {
        // Does nothing unless ScanThrottle.allow(500L) returns true. Row views carry their
        // PermissionItem as a tag, set in bindItem, which separates them from the done button.
        if (ScanThrottle.allow(500L)){
            if (view.getId() == R.id.permission_item_view) {
                PermissionItem item = (PermissionItem) view.getTag();
                PermissionHelper.requestPermission(source, activity, item, new PermissionListener() {
                    @Override
                    public void onGranted(String[] permissions) {
                        // Only the tapped row is restyled on grant, then the done state is
                        // recomputed, since granting this item may complete the required set.
                        bindItem(item, view);
                        updateDoneButton();
                    }

                    @Override
                    public void onDenied(String[] permissions) {

                    }
                });
                // Tracking uses only the item's first permission.
                trackPermission(item.permissions[0]);
            } else if (allGranted) {
                PermissionTracker.getInstance().trackClick("access_permission_done", source);
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
            } else {
                PermissionTracker.getInstance().trackClick("access_permission_start", source);
                // A non-silent request, so the third-argument callback in requestPermissions also
                // tracks the settings event and calls PermissionManager.requestPermission.
                requestPermissions(false);

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the reference so it does not outlive the destroyed view.
        if (pendingClickListener != null) {
            pendingClickListener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ListenerRegistry.unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListenerRegistry.Message2 event) {
        if (event != null) {
            // Only messages with what() == 1 trigger a state check; any other value is ignored.
            if (event.what() == 1) {
                refreshStates(null);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews();
        // Header, list and buttons start invisible so startEntryAnimations can reveal them;
        // INVISIBLE keeps their layout space while hidden.
        hideViews();

        // onAttach has already opened a freeze window when none was active, so this test is true
        // unless the stored time has passed, and rows are restyled and animated in.
        if (isFrozen()) {
            refreshAll(null);
        }
    }

    // True while the stored next-request time lies in the future.
    public final boolean isFrozen() {
        // With no stored value the default of -1 is returned, and since the current time is never
        // below -1, the dialog then counts as not frozen.
        long nextTime = CommonSharedPrefs
                .loadLong("req_permission_freeze",
                        AppInfo.getContext(), "next_available_time", -1L);
        return System.currentTimeMillis() < nextTime;
    }

    // Blocks further permission prompts for one day.
    public final void freeze() {
        // 86400000 ms is 24 × 60 × 60 × 1000, so calling at time T stores T + 86400000 and
        // isFrozen stays true until then.
        long nextAvailable = System.currentTimeMillis() + 86400000L;
        CommonSharedPrefs.saveLong("req_permission_freeze", AppInfo.getContext(), "next_available_time", nextAvailable);
    }

    public final void refreshAll(String[] ignore) {
        // Restyles every row from the current grant state, then recomputes the done button and
        // replays the entry fade.
        for (Map.Entry<PermissionItem, View> entry : itemViews.entrySet()) {
            bindItem(entry.getKey(), entry.getValue());
        }
        updateDoneButton();
        startEntryAnimations();
    }

    public final void trackPermission(String permission) {
        // Both storage permissions log the same event, as do the two location permissions;
        // permissions not listed log nothing.
        switch (permission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                PermissionTracker.getInstance().trackClick("permission_storage_btn", source);
                break;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                PermissionTracker.getInstance().trackClick("permission_storage_btn", source);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                PermissionTracker.getInstance().trackClick("permission_state_btn", source);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                PermissionTracker.getInstance().trackClick("permission_location_btn", source);
                break;
            case Manifest.permission.CAMERA:
                PermissionTracker.getInstance().trackClick("permission_camera_btn", source);
                break;
            default:
                break;
        }
    }

    public final void hideViews() {
        titleView.setVisibility(View.INVISIBLE);
        subtitleView.setVisibility(View.INVISIBLE);
        permissionListLayout.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.INVISIBLE);
        exitButton.setVisibility(View.INVISIBLE);
    }

    public final void startEntryAnimations() {
        // Hides the welcome hint shown by showWelcomeTips before the main content fades in.
        hintView.setVisibility(View.GONE);
        // Each part fades over 300 ms with start offsets of 0, 150, 300 and 450 ms, so the buttons
        // finish last, at 450 + 300 = 750 ms.
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        alpha.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        // Clearing first stops any fade still running from an earlier refreshAll before this one
        // starts.
        titleView.clearAnimation();
        titleView.startAnimation(alpha);

        alpha = new AlphaAnimation(0, 1);
        alpha.setStartOffset(150);
        alpha.setDuration(300);
        alpha.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                subtitleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        subtitleView.clearAnimation();
        subtitleView.startAnimation(alpha);

        alpha = new AlphaAnimation(0, 1);
        alpha.setStartOffset(300);
        alpha.setDuration(300);
        alpha.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                permissionListLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        permissionListLayout.clearAnimation();
        permissionListLayout.startAnimation(alpha);

        alpha = new AlphaAnimation(0, 1);
        alpha.setStartOffset(450);
        alpha.setDuration(300);
        alpha.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The exit button is made visible together with the done button but has no fade of
                // its own.
                doneButton.setVisibility(View.VISIBLE);
                exitButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The tip toast appears only after the last fade ends, so each refreshAll shows it
                // again.
                ToastUtils.showToast(getContext(), R.string.permission_dialog_tip);
            }
        });


        doneButton.clearAnimation();
        doneButton.startAnimation(alpha);
    }

    public void setExitClickListener(View.OnClickListener exitClickListener) {
        this.exitClickListener = exitClickListener;
    }

    public final void bindViews() {
        titleView = getRootView().findViewById(R.id.tv_title);
        subtitleView = getRootView().findViewById(R.id.tv_title_sub);
        permissionListLayout = getRootView().findViewById(R.id.layout_permission_list);
        doneButton = getRootView().findViewById(R.id.tv_done_btn);
        exitButton = getRootView().findViewById(R.id.tv_exit_btn);
        LinearLayout rootView = getRootView().findViewById(R.id.rootView);
        // Removing old rows and recreating the map keeps a recreated view from holding duplicate
        // rows or stale entries.
        permissionListLayout.removeAllViews();
        itemViews = new HashMap<>();


        if (permissionItems != null) {
            for (PermissionItem item : permissionItems) {
                // Each row is inflated with no parent and then added to the list layout, so the
                // rows share one order with permissionItems.
                View v = getLayoutInflater().inflate(R.layout.permission_list_item, null);
                itemViews.put(item, v);
                bindItem(item, v);
                permissionListLayout.addView(v);
            }
        }

        // Sets the done button state and its click listeners once the rows exist.
        updateDoneButton();

        showWelcomeTips();
    }

    public final boolean isItemGranted(PermissionItem item) {
        Context context = getContext();
        // Returns false when the item is null or the fragment has no context, such as after
        // detach.
        if (item == null || context == null) return false;

        PermissionManager helper = PermissionManager.getInstance(context);
        AppConfig status = helper.check(item.permissions);
        return AppConfig.GRANTED == status;
    }

    public final void showWelcomeTips() {
        hintView = getRootView().findViewById(R.id.fl_permission_hint);
        TextView hint2 = getRootView().findViewById(R.id.tv_hint2);
        LinearLayout tips = getRootView().findViewById(R.id.tip);
        // The hint starts visible and stays until startEntryAnimations sets it to GONE.
        hintView.setVisibility(View.VISIBLE);
        hint2.setText(R.string.welcome_use);

        if (permissionItems != null) {
            for (PermissionItem item : permissionItems) {
                // Adds one tip line for each item not yet granted; text is set only for items
                // whose title is the camera or storage title.
                if (!isItemGranted(item)) {
                    TextView textView = new TextView(tips.getContext());
                    textView.setTextColor(Color.parseColor("#b2131313"));
                    textView.setTextSize(14);
                    // Adds 8 dp of top padding, converted to pixels through the activity, so the
                    // lines are spaced apart.
                    textView.setPadding(0, DisplayUtils.dp(activity, 8f), 0, 0);
                    if (item.titleRes == R.string.permission_camera_title) {
                        textView.setText(R.string.welcome_use_camera_permission);
                    } else if (item.titleRes == R.string.permission_storage_title) {
                        textView.setText(R.string.welcome_use_storage_permission);
                    }
                    tips.addView(textView);
                }
            }
        }

    }

    public final void bindItem(PermissionItem item, View permissionView) {
        FrameLayout iconBg = permissionView.findViewById(R.id.fl_icon_container);
        ImageView iconView = permissionView.findViewById(R.id.iv_icon);
        ImageView stateView = permissionView.findViewById(R.id.iv_icon_status);
        // These locals are the row's own title and subtitle, not the dialog header fields of the
        // same names.
        TextView titleView = permissionView.findViewById(R.id.tv_title);
        TextView subtitleView = permissionView.findViewById(R.id.tv_title_sub);
        View view = permissionView.findViewById(R.id.permission_item_view);


        PermissionManager helper = PermissionManager.getInstance(getContext());
        // Grant state comes from PermissionManager for the whole permissions array of the item,
        // not for a single permission.
        AppConfig status = helper.check(item.permissions);

        titleView.setText(item.titleRes);
        subtitleView.setText(item.subtitleRes);
        if (AppConfig.GRANTED == status) {
            iconView.setImageResource(item.selectedIconRes);
            stateView.setImageResource(R.drawable.ic_permission_selected);
            iconBg.setBackgroundResource(R.drawable.permission_authority_icon_bg);
            titleView.setTextColor(item.selectedTextColor);
            subtitleView.setTextColor(item.textColor);
            ((GradientDrawable) view.getBackground()).setColor(item.accentColor);
        } else {
            iconView.setImageDrawable(DrawableUtils.getDrawable(permissionView.getContext(), item.iconRes, item.titleColor));
            iconBg.setBackgroundResource(R.drawable.permission_icon_bg);
            stateView.setImageResource(R.drawable.ic_permission_un_selected);
            titleView.setTextColor(item.titleColor);
            subtitleView.setTextColor(item.selectedTitleColor);
            ((GradientDrawable) view.getBackground()).setColor(item.commonColor);
        }

        // The tag and listener let onClick recover the item and treat this view as a row.
        permissionView.setTag(item);
        permissionView.setOnClickListener(this);
    }

    public final void updateDoneButton() {
        // Starts true and turns false when any required item is not granted; optional items never
        // affect it, and an empty or null list leaves it true.
        allGranted = true;
        if (permissionItems != null) {
            for (PermissionItem item : permissionItems) {
                PermissionManager helper = PermissionManager.getInstance(getContext());
                AppConfig status = helper.check(item.permissions);
                if (item.required && AppConfig.GRANTED != status) {
                    allGranted = false;
                }
            }
        }

        // Listeners are attached again on each call, so exitClickListener changes made after the
        // view exists take effect on the next refresh.
        doneButton.setOnClickListener(this);
        exitButton.setOnClickListener(exitClickListener);

        doneButton.setBackgroundResource(R.drawable.rectangle_ff27cd_gradient_26dp);
        if (allGranted) {
            doneButton.setText(R.string.start_at_once);
        } else {
            doneButton.setText(R.string.start_at_once);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public final void refreshStates(String[] permissions) {
        boolean requireAll = true;
        // For example, with a required camera item granted and an optional storage item denied,
        // requireAll stays true and the dismiss listener is called; every row is restyled either
        // way.
        for (Map.Entry<PermissionItem, View> entry : itemViews.entrySet()) {
            PermissionItem item = entry.getKey();
            if (item.required) {
                PermissionManager helper = PermissionManager.getInstance(getContext());
                AppConfig status = helper.check(item.permissions);
                if (AppConfig.GRANTED != status) {
                    requireAll = false;
                }
            }
            bindItem(item, entry.getValue());
        }
        if (requireAll) {
            // The dismiss listener gets null here, since no dialog interface is involved.
            if (dismissListener!=null) dismissListener.onDismiss(null);
        } else {
            updateDoneButton();
        }
    }

    public final void requestPermissions(boolean silently) {
        // With no items there is nothing to request, so neither listener is called.
        if (permissionItems==null) return;

        PermissionHelper.requestPermissions(source, activity, permissionItems, context -> {
            // When silently is false, the settings event is tracked and
            // PermissionManager.requestPermission is called with request code 1100.
            if (!silently) {
                PermissionTracker.getInstance().trackClick("access_permission_done", "settings");
                PermissionManager helper = PermissionManager.getInstance(context);
                helper.requestPermission(context, 1100);
            }

        }, new PermissionListener() {
            @Override
            public void onGranted(String[] permissions) {
                // A grant goes through refreshStates, which may report completion at once when
                // every required item is now granted.
                refreshStates(permissions);
            }

            @Override
            public void onDenied(String[] permissions) {
                // Inside the freeze window a denial is handed to the exit listener with the
                // dialog's root view; outside it, all rows are restyled and the entry fade
                // replays.
                if (isFrozen()) {
                    exitClickListener.onClick(getView());
                } else {
                    refreshAll(permissions);
                }
            }
        });
    }
}
