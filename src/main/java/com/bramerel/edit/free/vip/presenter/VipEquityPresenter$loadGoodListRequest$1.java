/*
 * Loads VIP goods groups on the IO dispatcher when the network is available and reports the whole
 * list to the presenter's IAP callback. It then either stores and shows the first group's goods or
 * puts the view into its error state. The constructor captures a context and a presenter, `create`
 * makes a fresh instance for each start, and `invoke` runs the first step through `invokeSuspend`.
 * `invokeSuspend` is a state machine keyed on `label`: state 0 checks the network and starts the
 * load, and state 1 resumes with the loaded list. Both states apply the same handling to the
 * result.
 */
package com.bramerel.edit.free.vip.presenter;

import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import com.filter.camera.lite.utils.VipGoods;
import com.filter.camera.lite.utils.VipGoodsGroup;

import java.util.HashMap;
import java.util.List;

import app.ui.loading.ViewHost;
import com.bramerel.edit.free.vip.view.VipEquityView;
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

import app.ui.util.ToastUtils;
import com.common.edit.util.StringDecoder;
import app.camera.order.VipApi;
import app.net.http.ApiException;
import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

/* compiled from: VipEquityPresenter.kt */
@DebugMetadata(c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$loadGoodListRequest$1", f = "VipEquityPresenter.kt", l = {224}, m = "invokeSuspend")
public final class VipEquityPresenter$loadGoodListRequest$1 extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    // Used for the network check and for showing the offline toast.
    public final Context $context;
    // Supplies the IAP callback and the view, and receives the loaded goods list.
    public final VipEquityPresenter $presenter;
    // Resume point of the state machine: 0 before the load starts, 1 once `withContext` has been
    // entered, so a resumed call lands in case 1.
    public int label;

    @Override
    public final Object invokeSuspend(Object $result) {
        // `withContext` returns this marker when it suspends, which tells a real pause apart from
        // an immediate result.
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Exception failure;
        ApiException apiFailure;
        // label 0: first run; label 1: resumed after the goods were loaded on the IO dispatcher
        switch (this.label) {
            case 0:
                // On the first run `$result` carries no data; this only rethrows if it holds a
                // failure.
                ResultKt.throwOnFailure($result);
                try {
                    // lets the ApiException catch below compile; the Kotlin callees do not declare it
                    if (false) {
                        throw (ApiException) null;
                    }
                    // Without a network no load is attempted; the user sees a toast and the view's
                    // error state instead.
                    if (app.core.network.info.NetworkUtils.isNetworkAvailable(this.$context)) {
                        Dispatchers dispatchers = Dispatchers.INSTANCE;
                        CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                        // The block run on the IO dispatcher; its return value is cast to a `List`
                        // of `VipGoodsGroup` below.
                        LoadContentDataSuspend hdrNetworkPresenter$loadGoodListRequest$1$caller = new LoadContentDataSuspend(null);
                        // Set before the call because, if `withContext` suspends, this object is
                        // resumed through `invokeSuspend` and must enter case 1 rather than start
                        // the load again.
                        this.label = 1;
                        $result = BuildersKt.withContext(ioDispatcher, hdrNetworkPresenter$loadGoodListRequest$1$caller, this);
                        // Returning the marker hands the thread back; the rest of the work then
                        // runs in case 1.
                        if ($result == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                        List vipGoodsGroups = (List) $result;
                        HashMap<String, Object> map = new HashMap<>();
                        // The success map carries every group, not just the first one.
                        String decode = StringDecoder.decode("DQNKIQ==");
                        map.put(decode, vipGoodsGroups);
                        IAPResult iapResult = IAPResult.success(map);
                        // The callback may be null. It receives success even when the list turns
                        // out to be empty, because it runs before the emptiness check.
                        IAPCommonApi.IAPCallback callback = this.$presenter.getCallback();
                        if (callback != null) {
                            callback.onResult(iapResult);
                        }
                        // Only the first group counts. For example, two groups where the first has
                        // no goods are treated as empty even if the second has some. `get(0)` is
                        // reached only once the list is known to be non-empty.
                        if (vipGoodsGroups.isEmpty() || ((VipGoodsGroup) vipGoodsGroups.get(0)).getGoods().isEmpty()) {
                            VipEquityPresenter appContext = this.$presenter;
                            ViewHost viewHost$iv3 = appContext.getView();
                            VipEquityView appContext2 = (viewHost$iv3 instanceof VipEquityView ? (VipEquityView) viewHost$iv3 : null);
                            if (appContext2 != null) {
                                appContext2.onError();
                            }
                            // Returning early leaves the equity version and the presenter's stored
                            // goods list unchanged.
                            return Unit.INSTANCE;
                        }
                        List<VipGoods> goods = ((VipGoodsGroup) vipGoodsGroups.get(0)).getGoods();
                        // The first group's equity version is recorded before its goods are stored
                        // and shown.
                        VipApi.INSTANCE.setEquityVersion(((VipGoodsGroup) vipGoodsGroups.get(0)).getEquityVersion());
                        // Writes the presenter's private goods list through its accessor.
                        VipEquityPresenter.access$setGoodsList$p(this.$presenter, goods);
                        VipEquityPresenter appContext3 = this.$presenter;
                        ViewHost viewHost$iv2 = appContext3.getView();
                        // If the view is missing or is not a `VipEquityView`, the cast yields null
                        // and only the display step is skipped; the goods stay stored.
                        VipEquityView appContext4 = (viewHost$iv2 instanceof VipEquityView ? (VipEquityView) viewHost$iv2 : null);
                        if (appContext4 != null) {
                            appContext4.setGoods(goods);
                        }
                    } else {
                        // The text comes from a string resource read through the application
                        // context, and the toast is shown with the captured context.
                        ToastUtils.showToast(this.$context, CameraApp.getContext().getString(R.string.at4));
                        VipEquityPresenter appContext5 = this.$presenter;
                        ViewHost viewHost$iv = appContext5.getView();
                        VipEquityView appContext6 = (viewHost$iv instanceof VipEquityView ? (VipEquityView) viewHost$iv : null);
                        if (appContext6 != null) {
                            appContext6.onError();
                        }
                    }
                } catch (ApiException e) {
                    apiFailure = e;
                    VipEquityPresenter appContext7 = this.$presenter;
                    ViewHost viewHost$iv4 = appContext7.getView();
                    VipEquityView appContext8 = (viewHost$iv4 instanceof VipEquityView ? (VipEquityView) viewHost$iv4 : null);
                    if (appContext8 != null) {
                        appContext8.onError();
                    }
                } catch (Exception e2) {
                    failure = e2;
                    VipEquityPresenter appContext9 = this.$presenter;
                    ViewHost viewHost$iv5 = appContext9.getView();
                    VipEquityView appContext10 = (viewHost$iv5 instanceof VipEquityView ? (VipEquityView) viewHost$iv5 : null);
                    if (appContext10 != null) {
                        appContext10.onError();
                    }
                }
                // The coroutine completes with `Unit` whether the load succeeded, failed or was
                // skipped.
                return Unit.INSTANCE;
            // Resumed after the IO load; `$result` holds either the list or the failure thrown
            // while loading.
            case 1:
                try {
                    // lets the ApiException catch below compile; the Kotlin callees do not declare it
                    if (false) {
                        throw (ApiException) null;
                    }
                    // Called inside the `try` so that a failed load reaches the catch blocks and
                    // shows the error state rather than propagating.
                    ResultKt.throwOnFailure($result);
                    List vipGoodsGroups2 = (List) $result;
                    HashMap<String, Object> map2 = new HashMap<>();
                    String decode2 = StringDecoder.decode("DQNKIQ==");
                    map2.put(decode2, vipGoodsGroups2);
                    IAPResult iapResult2 = IAPResult.success(map2);
                    IAPCommonApi.IAPCallback callback2 = this.$presenter.getCallback();
                    if (callback2 != null) {
                        callback2.onResult(iapResult2);
                    }
                    // The same first-group check as in case 0, with the same early return.
                    if (vipGoodsGroups2.isEmpty() || ((VipGoodsGroup) vipGoodsGroups2.get(0)).getGoods().isEmpty()) {
                        VipEquityPresenter appContext11 = this.$presenter;
                        ViewHost viewHost$iv6 = appContext11.getView();
                        VipEquityView appContext12 = (viewHost$iv6 instanceof VipEquityView ? (VipEquityView) viewHost$iv6 : null);
                        if (appContext12 != null) {
                            appContext12.onError();
                        }
                        return Unit.INSTANCE;
                    }
                    List<VipGoods> goods2 = ((VipGoodsGroup) vipGoodsGroups2.get(0)).getGoods();
                    // As in case 0, the equity version is updated before the goods are stored and
                    // displayed.
                    VipApi.INSTANCE.setEquityVersion(((VipGoodsGroup) vipGoodsGroups2.get(0)).getEquityVersion());
                    VipEquityPresenter.access$setGoodsList$p(this.$presenter, goods2);
                    VipEquityPresenter appContext13 = this.$presenter;
                    ViewHost viewHost$iv7 = appContext13.getView();
                    VipEquityView appContext14 = (viewHost$iv7 instanceof VipEquityView ? (VipEquityView) viewHost$iv7 : null);
                    if (appContext14 != null) {
                        appContext14.setGoods(goods2);
                    }
                } catch (ApiException e3) {
                    // Handled exactly like the case 0 failures, so a failure before or after
                    // suspension looks the same to the view.
                    apiFailure = e3;
                    VipEquityPresenter appContext15 = this.$presenter;
                    ViewHost viewHost$iv42 = appContext15.getView();
                    VipEquityView appContext82 = (viewHost$iv42 instanceof VipEquityView ? (VipEquityView) viewHost$iv42 : null);
                    if (appContext82 != null) {
                        appContext82.onError();
                    }
                } catch (Exception e4) {
                    failure = e4;
                    VipEquityPresenter appContext16 = this.$presenter;
                    ViewHost viewHost$iv52 = appContext16.getView();
                    VipEquityView appContext102 = (viewHost$iv52 instanceof VipEquityView ? (VipEquityView) viewHost$iv52 : null);
                    if (appContext102 != null) {
                        appContext102.onError();
                    }
                }
                return Unit.INSTANCE;
            // Any other `label` value means `invokeSuspend` was called after completion or in a
            // broken state.
            default:
                throw new IllegalStateException(StringDecoder.decode("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
        }
    }

    // The arity of 2 matches the (scope, continuation) signature; `$completion` receives the final
    // `Unit`.
    public VipEquityPresenter$loadGoodListRequest$1(Context $context, VipEquityPresenter $presenter, Continuation<? super VipEquityPresenter$loadGoodListRequest$1> $completion) {
        super(2, (Continuation) $completion);
        this.$context = $context;
        this.$presenter = $presenter;
    }

    // The scope argument is ignored because the body never uses it; the new instance starts with
    // `label` 0.
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        return (Continuation<Unit>) (Continuation) new VipEquityPresenter$loadGoodListRequest$1(this.$context, this.$presenter, (Continuation) $completion);
    }

    // Each call builds a new instance, so no state is shared between runs, and its first step runs
    // with `Unit` as the initial result.
    @Override
    public final Object invoke(CoroutineScope p1, Continuation<? super Unit> continuation) {
        return ((VipEquityPresenter$loadGoodListRequest$1) (Object) create(p1, continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
