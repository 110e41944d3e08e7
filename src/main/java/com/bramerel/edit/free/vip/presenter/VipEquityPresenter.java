/*
 * Decides whether the user holds membership rights, reports that to a purchase callback, and stops
 * purchases once a lifetime membership is seen. checkRights runs a coroutine that queries rights
 * on the IO dispatcher. A result of type 1 goes through buildResult and, if asked, applyRights.
 * Any other outcome calls pollVipStatus, which sends delayed messages to the main-looper handler
 * at growing intervals, then falls back to stored preferences. attemptCount is the shared counter
 * that picks the retry step; release clears the handler queue.
 */
package com.bramerel.edit.free.vip.presenter;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import cn.sybetro.account.login.PhoneLoginActivity;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.filter.camera.lite.utils.GoodsExtra;
import com.filter.camera.lite.utils.VipGoods;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

import app.splash.UserAttributionManager;

import app.core.network.info.NetworkUtils;
import app.ui.util.ToastUtils;
import app.account.cancel.SessionManager;
import app.ui.loading.ViewHost;
import app.mvp.impl.BasePresenter;
import com.base.core.util.StringDecoder;
import app.channel.AppInfo;
import app.camera.order.ItemMenu;
import com.base.core.util.vip.VipEvents;
import com.bramerel.edit.free.vip.ClickThrottle;
import wechat.pay.WechatPayLauncher;
import wechat.pay.BaseFragment;

public final class VipEquityPresenter extends BasePresenter {

    public IAPCommonApi.IAPCallback callback;
    /**
     * Set to true only by buildResult, and nothing in this class resets it; while true, purchase
     * refuses every request.
     */
    public boolean lifetime;
    /**
     * Picks the next step in pollVipStatus's retry schedule; it goes back to 0 after a type 1
     * check or after the stored-preference fallback.
     */
    public int attemptCount;
    public Function0<Unit> onRightsChecked;
    public int vipStatus;
    public StatusListener listener;
    /**
     * Null until set through its accessor; both goods lookups then fall through to their default
     * result.
     */
    public List<VipGoods> goodsList;
    /**
     * Bound to the main looper, so its messages are handled on the main thread whichever thread
     * sends them.
     */
    public final RetryHandler handler;

    static {
        StringDecoder.decode("");
        StringDecoder.decode("");
    }

    public VipEquityPresenter() {
        new ArrayList<>();
        WechatPayLauncher.INSTANCE.onAttach(new BaseFragment() {});
        handler = new RetryHandler(VipEquityPresenter.this, Looper.getMainLooper());
    }

    // Accessors used by the presenter's handler and coroutine classes.
    public static final void access$setAttemptCount$p(VipEquityPresenter presenter, int count) {
        presenter.attemptCount = count;
    }

    public static final void access$loadRightsData(VipEquityPresenter presenter) {
        presenter.loadRightsData();
    }

    public static final void access$buildResult(VipEquityPresenter presenter, ItemMenu itemMenu,
            IAPCommonApi.IAPCallback iAPCallback) {
        presenter.buildResult(itemMenu, iAPCallback);
    }

    /**
     * Bit 2 of mask means the caller left out the callback, so null is passed in its place; marker
     * is ignored.
     */
    public static void checkRights$default(VipEquityPresenter presenter, boolean shouldApply,
            IAPCommonApi.IAPCallback iAPCallback, int mask, Object marker) {
        presenter.checkRights(shouldApply, (mask & 2) != 0 ? null : iAPCallback);
    }

    public static final void access$applyRights(VipEquityPresenter presenter, int type, long expireTime) {
        presenter.applyRights(type, expireTime);
    }

    public static final int access$getVipStatus$p(VipEquityPresenter presenter) {
        return presenter.vipStatus;
    }

    public static final void access$pollVipStatus(VipEquityPresenter presenter, boolean shouldApply) {
        presenter.pollVipStatus(shouldApply);
    }

    public static final void access$setGoodsList$p(VipEquityPresenter presenter, List list) {
        presenter.goodsList = list;
    }

    public static final void access$setVipStatus$p(VipEquityPresenter presenter, int status) {
        presenter.vipStatus = status;
    }

    public static final RetryHandler access$getHandler$p(VipEquityPresenter presenter) {
        return presenter.handler;
    }

    @Override
    public void release() {
        super.release();
        // A null token matches every message, so no pending retry or first-run message runs after
        // release.
        handler.removeCallbacksAndMessages(null);
    }

    public interface StatusListener {
        void onResult(String str);
    }

    public final void setListener(StatusListener statusListener) {
        this.listener = statusListener;
    }

    public final StatusListener getListener() {
        return this.listener;
    }

    /**
     * Scans the whole list rather than stopping at the first id match, so true is returned if any
     * entry with that id has the decoded pay mode. A null extra compares as a null pay mode.
     */
    public final boolean isTipGoods(String goodsId) {
        List<VipGoods> list = this.goodsList;
        if (list != null) {
            for (VipGoods next : list) {
                if (Intrinsics.areEqual(next.getGoodsId(), goodsId)) {
                    GoodsExtra extra = next.getExtra();
                    if (Intrinsics.areEqual(extra == null ? null : extra.getPayMode(), StringDecoder.decode(""))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Entries with a matching id but no extra are skipped; the first matching entry that has an
     * extra supplies the result. An empty string means nothing matched or the list is null.
     */
    public final String getBindGoodsId(String goodsId) {
        List<VipGoods> list = this.goodsList;
        if (list != null) {
            for (VipGoods next : list) {
                if (Intrinsics.areEqual(next.getGoodsId(), goodsId)) {
                    GoodsExtra extra = next.getExtra();
                    if (extra == null) {
                        continue;
                    }
                    return extra.getBindGoodsId();
                }
            }
        }
        return "";
    }

    public final void setOnRightsChecked(Function0<Unit> function0) {
        this.onRightsChecked = function0;
    }

    /**
     * Does nothing when no view or context is attached; otherwise the goods request coroutine is
     * launched through runOnUI.
     */
    public final void loadRightsData() {
        ViewHost viewHost = getView();
        Context context = viewHost == null ? null : viewHost.getContext();
        if (context == null) {
            return;
        }
        runOnUI(new VipEquityPresenter$loadGoodListRequest$1(context, this, null));
    }

    public void startCheck() {
        ViewHost viewHost = getView();
        Context context = viewHost == null ? null : viewHost.getContext();
        if (context == null) {
            return;
        }
        // The preference defaults to true, so only the first call sends the arg1 2000 message;
        // clearing the flag right after sends every later call to loadRightsData.
        if (CommonSharedPrefs.loadBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), true)) {
            Message obtain = Message.obtain();
            obtain.arg1 = 2000;
            handler.sendMessage(obtain);
            CommonSharedPrefs.saveBoolean(StringDecoder.decode(""), context, StringDecoder.decode(""), false);
            return;
        }
        loadRightsData();
    }

    /**
     * Sets the lifetime flag before checking for a null callback, so the flag sticks even when no
     * one receives the map. The map holds 1 for lifetime and 0 otherwise under one key.
     */
    public final void buildResult(ItemMenu itemMenu, IAPCommonApi.IAPCallback iAPCallback) {
        HashMap<String, Object> hashMap = new HashMap<>();
        // An expiry more than ten years away counts as a lifetime membership.
        if (itemMenu.getExpireTime() - System.currentTimeMillis() > 315360000000L) {
            // The threshold is 3650 days of 86,400,000 ms each, which is 315,360,000,000 ms.
            this.lifetime = true;
            hashMap.put(StringDecoder.decode(""), 1);
        } else {
            hashMap.put(StringDecoder.decode(""), 0);
        }
        if (iAPCallback == null) {
            return;
        }
        iAPCallback.onResult(IAPResult.success(hashMap));
    }

    public final IAPCommonApi.IAPCallback getCallback() {
        return this.callback;
    }

    public final void setCallback(IAPCommonApi.IAPCallback iAPCallback) {
        this.callback = iAPCallback;
    }

    public final void purchase(Context context, int payType, String goodsId, IAPCommonApi.IAPCallback iAPCallback) {
        // A lifetime member gets both a toast and a fail result with the same string, and no
        // purchase runs.
        if (this.lifetime) {
            ToastUtils.showToast(context, context.getString(R.string.bh));
            if (iAPCallback != null) {
                iAPCallback.onResult(IAPResult.fail(context.getString(R.string.bh)));
            }
            return;
        }
        String bindGoodsId = null;
        boolean isTipGoods = isTipGoods(goodsId);
        if (isTipGoods) {
            bindGoodsId = getBindGoodsId(goodsId);
        }
        // The throttle applies only to tip goods that have a non-empty bind id; every other goods
        // id goes straight to the purchase coroutine.
        boolean hasBindGoods = isTipGoods && bindGoodsId != null && bindGoodsId.length() > 0;
        if (hasBindGoods && !ClickThrottle.INSTANCE.canPurchase(context, goodsId)) {
            // When throttled, only a toast is shown and the callback is never called.
            ToastUtils.show(context, StringDecoder.decode(""), 0);
        } else {
            runOnUI(new LoadTemplateFeedContinuation(context, iAPCallback, this, payType, goodsId, isTipGoods, bindGoodsId, hasBindGoods, null));
        }
    }

    public final void checkRights(final boolean shouldApply, final IAPCommonApi.IAPCallback iAPCallback) {
        ViewHost viewHost = getView();
        Context context = viewHost == null ? null : viewHost.getContext();
        if (context == null) {
            return;
        }
        // Without a network the check is dropped and no retry is scheduled.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, AppInfo.getContext().getString(R.string.at4));
            return;
        }
        @DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$checkRights$1", f = "VipEquityPresenter.kt", l = 552, m = "invokeSuspend")
        final class CheckRightsTask extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                int state = label;
                done: {
                    failed: {
                        if (state != 0) {
                            if (state != 1) {
                                // Only labels 0 and 1 exist, so any other value is an illegal
                                // resume.
                                throw new IllegalStateException(StringDecoder.decode(""));
                            }
                            try {
                                // A failure carried by the resumed result takes the failed path,
                                // which ends in a poll.
                                ResultKt.throwOnFailure(result);
                            } catch (Exception ignored) {
                                break failed;
                            }
                        } else {
                            ResultKt.throwOnFailure(result);
                            try {
                                Dispatchers dispatchers = Dispatchers.INSTANCE;
                                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                                RightsDataCoroutine query = new RightsDataCoroutine(null);
                                label = 1;
                                // withContext runs the query on the IO dispatcher; if it suspends,
                                // the marker is returned, and this method runs again with label 1.
                                result = BuildersKt.withContext(dispatcher, query, this);
                                if (result == suspended) {
                                    return suspended;
                                }
                            } catch (Exception ignored) {
                                break failed;
                            }
                        }
                        try {
                            ItemMenu info = (ItemMenu) result;
                            // Only type 1 counts as success. It builds the result, applies the
                            // rights if asked, and resets the retry counter.
                            if (info != null && info.getType() == 1) {
                                VipEquityPresenter.access$buildResult(VipEquityPresenter.this, info, iAPCallback);
                                if (shouldApply) {
                                    VipEquityPresenter.access$applyRights(VipEquityPresenter.this,
                                            info.getType(), info.getExpireTime());
                                }
                                VipEquityPresenter.access$setAttemptCount$p(VipEquityPresenter.this, 0);
                                return Unit.INSTANCE;
                            }
                            // A null result or a type other than 1 schedules a retry, and the
                            // callback gets nothing.
                            VipEquityPresenter.access$pollVipStatus(VipEquityPresenter.this, shouldApply);
                            break done;
                        } catch (Exception ignored) {
                        }
                    }
                    VipEquityPresenter.access$pollVipStatus(VipEquityPresenter.this, shouldApply);
                }
                return Unit.INSTANCE;
            }

            public CheckRightsTask(Continuation<? super CheckRightsTask> continuation) {
                // Arity 2 matches the Function2 of scope and continuation.
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new CheckRightsTask((Continuation) continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                // Each invocation builds a new instance, so label starts at 0 every run.
                return ((CheckRightsTask) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        runOnUI(new CheckRightsTask(null));
    }

    public final void applyRights(int type, long expireTime) {
        // A type 1 right without a login, while the global status is not 2, opens phone login. A
        // missing context returns early, which also skips the event and the onRightsChecked
        // callback.
        if (type == 1 && !SessionManager.INSTANCE.isLoggedIn() && AppInfo.getVipStatus() != 2) {
            ViewHost viewHost = getView();
            Context context2 = viewHost == null ? null : viewHost.getContext();
            if (context2 == null) {
                return;
            }
            PhoneLoginActivity.startActivity(context2, Boolean.valueOf(UserAttributionManager.INSTANCE.isUnnatural(context2)));
        }
        if (type == 1) {
            // Posted for any type 1 right, whether or not the login screen was opened.
            VipEvents.post(new VipEvents.Event<>(6));
        }
        // onRightsChecked runs only when the global status is not 2.
        if (AppInfo.getVipStatus() != 2) {
            Function0<Unit> function0 = this.onRightsChecked;
            if (function0 != null) {
                function0.invoke();
            }
        }
    }

    /**
     * Counts 0, 1 and 2 send a message delayed 10 s, 30 s and 60 s, and then count up. For
     * example, after three failed checks the count is 3, so the fourth call sends nothing. It
     * applies the stored rights instead, then resets to 0.
     */
    public final void pollVipStatus(boolean shouldApply) {
        Message obtain = Message.obtain();
        obtain.arg1 = 1000;
        // arg2 stores shouldApply as 1 for true and 2 for false, next to arg1 1000, so the handler
        // gets the flag back.
        obtain.arg2 = shouldApply ? 1 : 2;
        int count = this.attemptCount;
        if (count != 0) {
            if (count == 1) {
                this.handler.sendMessageDelayed(obtain, 30000L);
            } else if (count != 2) {
                // Both values default to 0 when absent. Type 0 skips the login and the event, so
                // applyRights can only call onRightsChecked.
                long loadLong = CommonSharedPrefs.loadLong(StringDecoder.decode(""), AppInfo.getContext(), StringDecoder.decode(""), 0L);
                int loadInt = CommonSharedPrefs.loadInt(StringDecoder.decode(""), AppInfo.getContext(), StringDecoder.decode(""), 0);
                if (shouldApply) {
                    applyRights(loadInt, loadLong);
                }
                this.attemptCount = 0;
                return;
            } else {
                this.handler.sendMessageDelayed(obtain, 60000L);
            }
        } else {
            this.handler.sendMessageDelayed(obtain, 10000L);
        }
        // The fallback path returns before this line, so the counter goes up only when a retry was
        // scheduled.
        this.attemptCount++;
    }
}
