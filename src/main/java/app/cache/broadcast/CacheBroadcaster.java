/*
 * Sends this app's internal broadcasts about cache request outcomes and results, and turns result
 * intents back into Result objects. Each sender pins the intent to the app's own package and
 * swallows any send failure. register() sets up a receiver that handles a single matching
 * broadcast, removes itself, and hands the parsed Result to a callback on a background thread.
 * getEventTrackers wraps each stored app record in an EventTracker.
 */
package app.cache.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.store.AppRecord;
import app.store.StoreFacade;

import app.network.Result;

import app.cache.broadcast.core.AppContext;
import app.cache.base.BaseCache;

import app.display.hdr.device.StringDecryptor;

@Deprecated
public class CacheBroadcaster {
  public static final String ACTION_BROADCAST = StringDecryptor.decode("");

  public static final String EXTRA_FLAG = StringDecryptor.decode("");
  public static final String EXTRA_INDEX = StringDecryptor.decode("");
  public static final String EXTRA_CODE = StringDecryptor.decode("");
  public static final String EXTRA_TAG = StringDecryptor.decode("");
  public static final String EXTRA_TIME = StringDecryptor.decode("");

  /**
   * Packs the request's source name, index, success flag, code and time into one intent.
   * setPackage limits delivery to this app, and a failed send is ignored rather than thrown to the
   * caller.
   */
  public static void sendCacheBroadcast(Context context, BaseCache.Request2 request, int index, boolean success, int code, long time) {
    Intent intent = new Intent(ACTION_BROADCAST);
    intent.putExtra(EXTRA_FLAG, success);
    intent.putExtra(EXTRA_TAG, request.source.name);
    intent.putExtra(EXTRA_INDEX, index);
    intent.putExtra(EXTRA_CODE, code);
    intent.putExtra(EXTRA_TIME, time);
    intent.setPackage(context.getPackageName());
    try {
      context.sendBroadcast(intent);
    } catch (Throwable ignored) {
    }
  }

  public static void sendResult(Context context, @NonNull Result<Integer> result) {
    Intent intent = new Intent(StringDecryptor.decode(""));
    intent.putExtra(StringDecryptor.decode(""), result.code);
    intent.putExtra(StringDecryptor.decode(""), result.httpStatus);
    // The boolean is true only for non-null data of zero or more. For example, 0 gives true, while
    // -1 or null gives false.
    intent.putExtra(StringDecryptor.decode(""), result.data != null && result.data >= 0);
    intent.setPackage(context.getPackageName());
    try {
      context.sendBroadcast(intent);
    } catch (Throwable ignored) {
    }
  }

  @WorkerThread
  public static List<EventTracker> getEventTrackers(Context context) {
    // A null record list from the store yields an empty list rather than null.
    List<EventTracker> trackers = new ArrayList<>();
    List<AppRecord> records = StoreFacade.loadApps();
    if (records != null) {
      for (AppRecord record : records) {
        trackers.add(new EventTracker(record));
      }
    }

    return trackers;
  }

  public static void refresh(Context context, String dataCode) {
    AppContext.dispatch(context, dataCode);
  }

  public static Result parseResult(Intent intent) {
    // Missing int extras read as -1 and a missing boolean reads as false, so an incomplete intent
    // still produces a Result.
    int code = intent.getIntExtra(StringDecryptor.decode(""), -1);
    int count = intent.getIntExtra(StringDecryptor.decode(""), -1);
    boolean flag = intent.getBooleanExtra(StringDecryptor.decode(""), false);
    Result result = new Result(code, count);
    result.data = flag;
    return result;
  }

  /**
   * Waits for a single broadcast, then hands the parsed result to the callback on a background thread.
   */
  public static void register(Context context, ResultCallback callback) {
    // AppContext is initialized before the receiver is registered.
    AppContext.initialize(context);
    BroadcastReceiver receiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Unregistering on the first delivery makes the receiver one-shot. The callback then runs
        // through Task.callInBackground, off the thread that delivered the broadcast.
        context.unregisterReceiver(this);
        Task.callInBackground(new Callable<Void>() {
          @Override
          public Void call() throws Exception {
            callback.onResult(parseResult(intent));
            return null;
          }
        });
      }
    };
    IntentFilter filter = new IntentFilter(StringDecryptor.decode(""));
    // From API 33 the registerReceiver overload with flags is used. RECEIVER_NOT_EXPORTED keeps
    // broadcasts from other apps out.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      context.registerReceiver(receiver, filter);
    }
  }

  /**
   * Called once per register() call, on a background thread.
   */
  public interface ResultCallback {

    void onResult(Result result);
  }
}
