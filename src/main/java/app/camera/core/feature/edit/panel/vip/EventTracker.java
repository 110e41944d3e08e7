/*
 * Embeds a reward web fragment inside a CutoutEditActivity and relays that fragment's outcomes to
 * this page's operation callbacks. On inflation, the fragment is built once and given the parent
 * data. Its finish and confirm hooks are routed to operation.close and operation.confirm. It is
 * then placed into the activity's container, after which operation.onShow is signalled. Clicks on
 * two view ids lead to the same close and confirm calls.
 */
package app.camera.core.feature.edit.panel.vip;

import android.content.Context;
import android.view.View;

import com.lanlevel.cameraaccts.R;

import valrirel.CutoutEditActivity;

import app.payment.config.RemoteConfig;
import app.ui.contract.SimpleView;
import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.imageshare.RewardWebFragment;

public class EventTracker extends BasePage<SimpleView> implements View.OnClickListener {

    public RewardWebFragment rewardFragment;

    @Override
    public int getLayoutId() {
        return R.layout.a4c;
    }

    @Override
    public int computeDragHeight(View view) {
        // Integer math gives 30% of the view's height: a 1000px view yields 300, and a 3px view
        // yields 0.
        return 30 * view.getHeight() / 100;
    }

    // 处理返回键
    @Override
    public boolean onBackPressed() {
        if (rewardFragment != null) {
            rewardFragment.dismiss();
        }
        // Returns true even when no fragment exists, so the back press is always consumed here.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jf:
                if (operation != null) {
                    operation.close();
                }
                break;

            case R.id.anq:
                if (operation != null) {
                    operation.confirm();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onViewInflated() {
        initViews();
        Context context = contentView.getContext();
        // Keeps one fragment across repeated inflations; its callbacks keep the context captured
        // on the first inflation.
        if (rewardFragment == null) {
            rewardFragment = new RewardWebFragment();
            rewardFragment.setCancelable(true);
            if (parent != null) {
                rewardFragment.setData(parent);
            }
            rewardFragment.setOnFinish(() -> {
                // In mode 2, closing also finishes the host activity
                if (context instanceof CutoutEditActivity && RemoteConfig.getStyleMode() == 2) {
                    ((CutoutEditActivity) context).finish();
                }
                if (operation != null) {
                    operation.close();
                }
                return null;
            });
            rewardFragment.setOnConfirm(() -> {
                if (operation != null) {
                    operation.confirm();
                }
                return null;
            });
        }
        if (context instanceof CutoutEditActivity) {
            CutoutEditActivity vipActivity = (CutoutEditActivity) context;
            // Replace swaps out whatever the container holds, and commitAllowingStateLoss still
            // commits after the activity has saved its state.
            vipActivity.getSupportFragmentManager().beginTransaction().replace(R.id.t4, rewardFragment,
                    "VipEquityFragment").commitAllowingStateLoss();
        }
        if (operation != null) {
            operation.onShow();
        }
    }

    public final void initViews() {
    }

    @Override
    public void setState(PageState pageState) {
        this.pageState = pageState;
    }

    @Override
    public void onDetach() {
        // contentView is read on inflation, so it must be set again before onViewInflated runs
        // after a detach.
        contentView = null;
    }
}
