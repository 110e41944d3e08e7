/*
 * Decides, each time its screen resumes, whether the attached TimeoutCallback should time out at
 * once or wait for a deduct time fetched from VipApi. checkCyclePayDate returns without any
 * callback unless remote config enables cycle pay, the splash is not showing and a session is
 * logged in. A stored boolean that is set then sends the view straight to onTimeout. Otherwise a
 * coroutine is handed to runOnUI; it switches to Dispatchers.IO to load a TryCyclePayDate, then
 * calls setDelay with its deduct time, or onTimeout on a null record, a zero time or any
 * exception. attach must come first, since every report casts getView() to TimeoutCallback.
 */
package com.bramerel.edit.free.vip.presenter;

import com.filter.camera.common.pref.CommonSharedPrefs;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import valrirel.LauncherActivity;

import app.channel.AppInfo;

import com.core.edit.common.StringDecoder;
import app.camera.order.TryCyclePayDate;
import app.camera.order.VipApi;
import app.payment.config.RemoteConfig;
import app.account.cancel.SessionManager;
import app.ui.loading.Attachment;
import app.ui.loading.ViewHost;
import app.mvp.impl.BasePresenter;

import app.billing.vip.callback.TimeoutCallback;

public final class VipCyclePayDatePresenter extends BasePresenter implements Attachment {
    /** Takes the screen that hears the cycle-pay date (the home screen). */
    public void attach(TimeoutCallback view) {
        attachView(view);
    }

    /** Each time the screen shows again, the cycle-pay date is checked afresh. */
    public void onResume() {
        checkCyclePayDate();
    }

    /**
     * The three guards run in order and each exits silently, so the view hears nothing while cycle
     * pay is off, the splash is up or no user is logged in.
     */
    public void checkCyclePayDate() {
        if (!RemoteConfig.isCyclePayEnabled()) {
            return;
        }
        if (LauncherActivity.Companion.isShowingSplash()) {
            return;
        }
        if (!SessionManager.isLoggedIn()) {
            return;
        }
        // false is the default when nothing is stored, so without a saved value the check falls
        // through to the fetch below.
        boolean isCyclePay = CommonSharedPrefs.loadBoolean(
                StringDecoder.decode(""),
                AppInfo.getContext(),
                StringDecoder.decode(""),
                false
        );
        if (isCyclePay) {
            ViewHost view = getView();
            if (view != null) {
                ((TimeoutCallback) view).onTimeout();
                return;
            }
            // Reached only when the stored flag is set but no view is attached.
            throw new NullPointerException(StringDecoder.decode(""));
        }

        // Each call builds a fresh coroutine with no parent continuation.
        runOnUI(new CheckCyclePayDate(null));
    }

    @DebugMetadata(
            c = "com.bramerel.edit.free.vip.presenter.VipCyclePayDatePresenter$checkCyclePayDate$1",
            f = "VipCyclePayDatePresenter.kt",
            l = {59},
            m = "invokeSuspend"
    )
    final class CheckCyclePayDate extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        // 0 means not yet started and 1 means suspended in withContext; invokeSuspend rejects any
        // other value.
        public int label;

        public CheckCyclePayDate(Continuation<? super CheckCyclePayDate> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            // The value argument is ignored, and the new instance starts at label 0.
            return (Continuation<Unit>) (Continuation) new CheckCyclePayDate((Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
            // Because create makes a new instance, each invoke runs the body from its start.
            return ((CheckCyclePayDate) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            Object coroutine_suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            // The label is copied into i before it changes, so the branch at the try follows the
            // state on entry rather than the 1 written just before suspending.
            int i = this.label;
            if (i != 0) {
                if (i != 1) {
                    throw new IllegalStateException(StringDecoder.decode(""));
                }
            } else {
                // On a first run the result is the Unit passed by invoke; a failure result is
                // rethrown here instead.
                ResultKt.throwOnFailure(result);
            }
            try {
                if (i != 0) {
                    // Resumed with the result of the IO call
                    ResultKt.throwOnFailure(result);
                } else {
                    CoroutineDispatcher ioContext = Dispatchers.getIO();
                    LoadPayDate dataLambda = new LoadPayDate(null);
                    // label is set before withContext so that a resumed call takes the resumed
                    // branch.
                    label = 1;
                    result = BuildersKt.withContext(ioContext, dataLambda, this);
                    // When withContext finishes without suspending, its value is used straight
                    // away.
                    if (result == coroutine_suspended) {
                        return coroutine_suspended;
                    }
                }
                TryCyclePayDate it = (TryCyclePayDate) result;
                // A missing record and a deduct time of 0 are treated alike as nothing to wait
                // for. For example, deductTime 0 leads to onTimeout, while 5000 is passed
                // unchanged to setDelay(5000).
                if (it == null || it.getDeductTime() == 0L) {
                    ViewHost view = VipCyclePayDatePresenter.this.getView();
                    if (view != null) {
                        ((TimeoutCallback) view).onTimeout();
                        return Unit.INSTANCE;
                    }
                    throw new NullPointerException(StringDecoder.decode(""));
                }
                ViewHost view2 = VipCyclePayDatePresenter.this.getView();
                if (view2 != null) {
                    ((TimeoutCallback) view2).setDelay(it.getDeductTime());
                } else {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
            } catch (Exception e) {
                // Any Exception from the fetch or the cast ends here as onTimeout. The
                // NullPointerExceptions thrown above for a missing view are caught too, so with no
                // view this re-check throws one that leaves the coroutine.
                ViewHost view3 = VipCyclePayDatePresenter.this.getView();
                if (view3 != null) {
                    ((TimeoutCallback) view3).onTimeout();
                } else {
                    throw new NullPointerException(StringDecoder.decode(""));
                }
            }
            return Unit.INSTANCE;
        }
    }

    // Loads the cycle pay date on the IO dispatcher
    @DebugMetadata(
            c = "com.bramerel.edit.free.vip.presenter.VipCyclePayDatePresenter$checkCyclePayDate$1$data$1",
            f = "VipCyclePayDatePresenter.kt",
            l = {},
            m = "invokeSuspend"
    )
    public static final class LoadPayDate extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super TryCyclePayDate>, Object> {
        // Stays 0 because the body has no suspension point; any other value is rejected.
        public int label;

        public LoadPayDate(Continuation<? super LoadPayDate> continuation) {
            super(2, (Continuation) continuation);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (label != 0) {
                throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
            }
            ResultKt.throwOnFailure(result);
            // The caller's withContext runs this on IO, and CheckCyclePayDate casts the value to
            // TryCyclePayDate, treating a null return as a timeout.
            return VipApi.INSTANCE.getVipData();
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
            // As in CheckCyclePayDate, the value argument is ignored and each call gets a fresh
            // instance.
            return (Continuation<Unit>) (Continuation) new LoadPayDate((Continuation) continuation);
        }

        @Override
        public final Object invoke(CoroutineScope coroutineScope, Continuation<? super TryCyclePayDate> continuation) {
            return ((LoadPayDate) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }
}
