/*
 * Runs one purchase attempt as a resumable coroutine body. It checks the network, fetches a pay
 * string from BuyDataSuspendLambda on the IO dispatcher, and then hands that string to
 * WechatPayLauncher when payType is 43, or to AlipayHelper for any other type. Each failure path
 * shows a toast, sends IAPResult.fail to the optional callback and, on most paths, calls onFail on
 * the presenter's view when that view is a VipEquityView. The label field records whether the body
 * is starting fresh (0) or resuming after the fetch (1).
 */
package com.bramerel.edit.free.vip.presenter;

import android.app.Activity;
import android.content.Context;

import com.chaos.plugin.iap.api.IAPCommonApi;
import com.chaos.plugin.iap.model.IAPResult;
import app.core.network.info.NetworkUtils;
import app.ui.util.ToastUtils;
import app.display.hdr.device.StringDecryptor;
import com.common.core.utils.cache.AppSingleton;
import com.bramerel.edit.free.vip.presenter.PayException;
import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.vip.view.VipEquityView;
import app.calendar.pay.AlipayHelper;
import wechat.pay.WechatPayLauncher;
import wechat.pay.WechatPayRes;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import app.channel.AppInfo;

@DebugMetadata(
   c = "com.bramerel.edit.free.vip.presenter.VipEquityPresenter$buy$1",
   f = "VipEquityPresenter.kt",
   l = {337},
   m = "invokeSuspend"
)
public final class LoadTemplateFeedContinuation extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
   // 0 on first entry and 1 after the fetch has been scheduled; invokeSuspend rejects any other
   // value.
   public int label;
   public final Context context;
   public final IAPCommonApi.IAPCallback callback;
   public final VipEquityPresenter presenter;
   public final int payType;
   public final String orderNo;
   public final boolean flag;
   public final String extra;
   public final boolean flag2;

   public LoadTemplateFeedContinuation(Context context, IAPCommonApi.IAPCallback callback, VipEquityPresenter presenter, int payType, String orderNo, boolean flag, String extra, boolean flag2, Continuation<? super LoadTemplateFeedContinuation> $completion) {
      // Arity 2 matches Function2, which takes a scope and a continuation.
      super(2, (Continuation) $completion);
      this.context = context;
      this.callback = callback;
      this.presenter = presenter;
      this.payType = payType;
      this.orderNo = orderNo;
      this.flag = flag;
      this.extra = extra;
      this.flag2 = flag2;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      int state = this.label;
      // Only states 0 and 1 exist, so any other label means the coroutine was resumed in a way
      // this body does not expect.
      if (state != 0 && state != 1) {
         throw new IllegalStateException(StringDecryptor.decode(""));
      }

      if (state == 0) {
         // A fresh start can still carry a failed result, which is rethrown here before any work
         // begins.
         ResultKt.throwOnFailure($result);
      }

      try {
         Object value;
         if (state == 1) {
            // resumed with the pay string fetched on the background dispatcher
            ResultKt.throwOnFailure($result);
            value = $result;
         } else {
            // Without a network the method returns before the fetch, and unlike later failures it
            // does not call the view's onFail.
            if (!NetworkUtils.isNetworkAvailable(this.context)) {
               ToastUtils.showToast(this.context, AppInfo.getContext().getString(R.string.at4));
               if (this.callback != null) {
                  this.callback.onResult(IAPResult.fail(this.context.getString(R.string.at4)));
               }

               return Unit.INSTANCE;
            }

            // The presenter's attempt count is reset to 0 before each new fetch.
            VipEquityPresenter.access$setAttemptCount$p(this.presenter, 0);
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            BuyDataSuspendLambda block = new BuyDataSuspendLambda(this.orderNo, this.payType, this.flag, this.extra, null);
            // label must be set before withContext. If the call suspends, the resume then takes
            // the state 1 branch instead of fetching a second time.
            this.label = 1;
            value = BuildersKt.withContext(dispatcher, block, this);
            // The suspension marker goes back to the caller, and the result arrives later as
            // $result with label 1.
            if (value == suspended) {
               return suspended;
            }
         }

         String payStr = (String) value;
         // A null or empty pay string is treated like a failed fetch: toast, callback fail and
         // view onFail.
         if (payStr == null || payStr.length() == 0) {
            ToastUtils.showToast(this.context, AppInfo.getContext().getString(R.string.at4));
            if (this.callback != null) {
               this.callback.onResult(IAPResult.fail(this.context.getString(R.string.at4)));
            }

            Object view = this.presenter.getView();
            VipEquityView goodsCallback = view instanceof VipEquityView ? (VipEquityView) view : null;
            if (goodsCallback != null) {
               goodsCallback.onFail();
            }

            return Unit.INSTANCE;
         }

         // pay type 43 goes through WeChat, everything else through Alipay
         if (this.payType == 43) {
            WechatPayLauncher.INSTANCE.pay(this.context, new WechatPayRes(StringDecryptor.decode(""), StringDecryptor.decode(""), StringDecryptor.decode(""), payStr, null, null, null, null, null, null, 1008, null), new PurchaseFailureTask(this.callback, this.context, this.presenter));
            return Unit.INSTANCE;
         }

         // AlipayHelper needs an Activity, so an application or service context ends in the
         // failure branch below.
         Activity activity = this.context instanceof Activity ? (Activity) this.context : null;
         if (activity == null) {
            Object view = this.presenter.getView();
            VipEquityView goodsCallback = view instanceof VipEquityView ? (VipEquityView) view : null;
            if (goodsCallback != null) {
               goodsCallback.onFail();
            }

            if (this.callback != null) {
               this.callback.onResult(IAPResult.fail(StringDecryptor.decode("")));
            }

            return Unit.INSTANCE;
         }

         // Success, failure and cancel each get their own task. They share orderNo, the callback
         // and the presenter so they can report the outcome.
         AlipayHelper.INSTANCE.pay(activity, payStr, new PurchaseSuccessTask(this.context, this.flag2, this.orderNo, this.presenter, this.callback), new PurchaseFailureCallback(this.orderNo, this.callback, this.presenter), new PurchaseCancelTask(this.orderNo, this.callback, this.context, this.presenter));
      } catch (PayException e) {
         // Every PayException gets a toast chosen by its code, and then the shared fail reporting
         // below. Code 10035 also drops the presenter's goods list, empties the AppSingleton VIP
         // list and calls onAuthFail.
         if (e.getCode() == 10035) {
            ToastUtils.showToast(this.context, AppInfo.getContext().getString(R.string.at6));
            VipEquityPresenter.access$setGoodsList$p(this.presenter, null);
            AppSingleton.INSTANCE.setVipList(new ArrayList<>());
            Object view = this.presenter.getView();
            VipEquityView goodsCallback = view instanceof VipEquityView ? (VipEquityView) view : null;
            if (goodsCallback != null) {
               goodsCallback.onAuthFail();
            }
         } else if (e.getCode() == 10031) {
            ToastUtils.showToast(this.context, AppInfo.getContext().getString(R.string.at5));
         } else {
            ToastUtils.showToast(this.context, AppInfo.getContext().getString(R.string.at4));
         }

         // This runs for every PayException code, so a 10035 error leads to both onAuthFail and
         // onFail.
         if (this.callback != null) {
            this.callback.onResult(IAPResult.fail(this.context.getString(R.string.at4)));
         }

         Object view = this.presenter.getView();
         VipEquityView goodsCallback = view instanceof VipEquityView ? (VipEquityView) view : null;
         if (goodsCallback != null) {
            goodsCallback.onFail();
         }
      } catch (Exception e) {
         ToastUtils.showToast(this.context, AppInfo.getContext().getString(R.string.at4));
         if (this.callback != null) {
            this.callback.onResult(IAPResult.fail(this.context.getString(R.string.at4)));
         }

         Object view = this.presenter.getView();
         VipEquityView goodsCallback = view instanceof VipEquityView ? (VipEquityView) view : null;
         if (goodsCallback != null) {
            goodsCallback.onFail();
         }
      }

      return Unit.INSTANCE;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
      // The value argument is ignored. Only the captured fields are copied into a new instance
      // whose label starts at 0.
      return (Continuation<Unit>) (Continuation) (new LoadTemplateFeedContinuation(this.context, this.callback, this.presenter, this.payType, this.orderNo, this.flag, this.extra, this.flag2, (Continuation) $completion));
   }

   @Override
   public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
      // Each invoke builds a fresh instance and starts it with Unit, so the run begins at state 0.
      return ((LoadTemplateFeedContinuation) (Object) this.create(p1, p2)).invokeSuspend(Unit.INSTANCE);
   }
}
