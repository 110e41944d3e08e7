/*
 * Runs an Alipay order payment off the main thread and routes its outcome to one of three
 * callbacks. pay starts payOrder on a background task, which hands the order string to the SDK's
 * PayTask and requests RSA2 signing when the string's sign_type parameter says so. handleResult
 * then runs on the UI thread, reads resultStatus from the returned map and invokes the success,
 * cancel or error callback.
 */
package app.calendar.pay;

import android.app.Activity;

import bolts.Task;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlipayHelper {
    public static final AlipayHelper INSTANCE = new AlipayHelper();

    public static final Map payOrder(String $prepayId, Activity $act) {
        Intrinsics.checkNotNullParameter($prepayId, "$prepayId");
        Intrinsics.checkNotNullParameter($act, "$act");
        // Any failure yields an empty map instead of an exception; for example, an empty order
        // string makes parse return null, map.get then throws, and the catch returns an empty map.
        try {
            Map<String, String> map = QueryParser.parse($prepayId);
            return new PayTask($act).payV2($prepayId, Intrinsics.areEqual(map.get("sign_type"), "RSA2"));
        } catch (Exception e) {
            return MapsKt.emptyMap();
        }
    }

    public final void pay(Activity act, String prepayId, Function0<Unit> onSuccess, Function1<? super String, Unit> onError, Function0<Unit> onCancel) {
        Intrinsics.checkNotNullParameter(act, "act");
        Intrinsics.checkNotNullParameter(prepayId, "prepayId");
        Task.callInBackground(() -> {
          return payOrder(prepayId, act);
        }).continueWith(task -> {
          return AlipayHelper.handleResult(onError, onSuccess, onCancel, task);
        }, Task.UI_THREAD_EXECUTOR);
    }

    public static final Unit handleResult(Function1 onError, Function0 onSuccess, Function0 onCancel, Task task) {
        Unit unit;
        // An empty map sends a fixed message through onError, and execution still goes on to parse
        // the map and pick a branch by status.
        if (((Map) task.getResult()).isEmpty()) {
            if (onError != null) {
                onError.invoke("返回数据为空");
            }
        }
        ResultParser resultParser = new ResultParser((Map) task.getResult());
        String resultStatus = resultParser.getResultStatus();
        // "9000" means paid, "6001" means cancelled; anything else is reported as an error
        boolean isSuccess = Intrinsics.areEqual(resultStatus, "9000");
        unit = null;
        if (isSuccess) {
            if (onSuccess != null) {
                onSuccess.invoke();
                unit = Unit.INSTANCE;
            }
        } else if (Intrinsics.areEqual(resultStatus, "6001")) {
            if (onCancel != null) {
                onCancel.invoke();
                unit = Unit.INSTANCE;
            }
        } else {
            if (onError != null) {
                String status = resultParser.getResultStatus();
                Intrinsics.checkNotNullExpressionValue(status, "result.resultStatus");
                onError.invoke(status);
                unit = Unit.INSTANCE;
            }
        }
        // This is null when the callback for the chosen branch was not supplied, and Unit
        // otherwise.
        return unit;
    }
}
