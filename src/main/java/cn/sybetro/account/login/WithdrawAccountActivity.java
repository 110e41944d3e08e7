/*
 * Lets the user delete their account. The confirm button opens a cancellation dialog, and
 * confirming it sends a deregistration request through SessionRepository. On success the activity
 * reports analytics, shows a success toast and finishes. On failure it reports the "0" outcome,
 * dismisses the dialog and shows a failure toast. The dialog is kept in a field so that both the
 * error callback and onDestroy can dismiss it.
 */
package cn.sybetro.account.login;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.account.base.user.AppContext;
import account.login.api.RequestCallback;
import app.ui.login.base.result.ItemInfo;
import app.account.user.user.data.core.SessionRepository;
import app.account.user.user.tracker.AnalyticsHelper;
import core.account.user.base.BaseActivity;
import core.account.user.common.ToastUtils;
import core.account.user.event.track.EventTracker;
import core.account.user.user.CancelAccountDialog;
import core.account.user.user.IllegalStateFailure;
import core.account.user.user.R;
import core.analytics.base.AdConfig2;
import valrirel.TitleBarView;

public class WithdrawAccountActivity extends BaseActivity {
    public CancelAccountDialog cancellationDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initConfirmButton();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dismissal is wrapped so that an exception while closing the dialog during teardown
        // is only printed rather than crashing, and clearing the field drops the reference.
        try {
            if (cancellationDialog != null) {
                cancellationDialog.dismissAllowingStateLoss();
                cancellationDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw_account;
    }

    public final void deregisterAccount() {
        //进行账号注销
        final SessionRepository sessionRepository = new SessionRepository(this);
        // The user id is read before submitting, so the success callback reports the id that was
        // held when the request was made.
        final String userId = IllegalStateFailure.session.getUserId();
        sessionRepository.submit(new RequestCallback<ItemInfo>() {
            @Override
            public void onSuccess(ItemInfo response) {
                AnalyticsHelper.attach(WithdrawAccountActivity.this);
                EventTracker.report("delete_account", null, userId);

                // The same "deregister" event is sent with "1" here and "0" in onError, so both
                // outcomes share one event name.
                AppContext.getInstance().report("deregister", new AdConfig2(AdConfig2.AppConfig.OK, "1"));
                ToastUtils.showToast(WithdrawAccountActivity.this, "账号注销成功");
                // The dialog is not dismissed explicitly here, because finishing leads to
                // onDestroy, which dismisses it.
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                //打点
                AppContext.getInstance().report("deregister", new AdConfig2(AdConfig2.AppConfig.OK, "0"));
                if (cancellationDialog != null) {
                    cancellationDialog.dismissAllowingStateLoss();
                }
                ToastUtils.showToast(WithdrawAccountActivity.this, "账号注销失败");
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    public final void initConfirmButton() {
        findViewById(R.id.tvConfirmWithdrawAccount).setOnClickListener(v -> {
            //账号注销提示弹窗
            cancellationDialog = CancelAccountDialog.Companion.newInstance();
            cancellationDialog.setOnConfirmListener(v1 -> {
                //确定按钮的处理逻辑，请求注销接口
                deregisterAccount();
            });
            // This guard avoids attaching the dialog to an activity that is already being torn
            // down.
            if (!isFinishing()) {
                cancellationDialog.show(getSupportFragmentManager(), "CancellationAccountDialogFragment");
            }
        });
    }

    public final void initTitleBar() {
        // 修改标题样式，设置正确标题font-weight
        TitleBarView titleBar = findViewById(R.id.system_title_bar);
        titleBar.setTextStyle("bold");
    }
}
