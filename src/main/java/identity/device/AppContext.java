/*
 * Wraps the cn.shuzilm.core.Main SDK in static methods that reach Main only once setup has reached
 * the right stage. initialize claims the started flag once, loads the SDK classes on the main
 * looper and then hands off to startInitThread. That thread loads the native library and calls
 * Main.init, and sets ready on success. If id and key are both given, it then sets the store
 * config, stores the id and asks for a query ID, caching any non-empty result in queryId. The
 * methods that forward to Main check enabled first and then some of started, ready and configured,
 * returning null or -1 when a check fails.
 */
package identity.device;

import android.content.Context;

import androidx.annotation.MainThread;

import cn.shuzilm.core.Main;

import java.util.Map;

import app.camera.order.NativeLibLoader;

public class AppContext
{
  /**
   * Cached query ID; set by the init thread's callback or by the first fetchQueryId lookup while
   * it is empty.
   */
  public static String queryId;
  /**
   * ready becomes true once Main.init returns without throwing.
   */
  public static java.util.concurrent.atomic.AtomicBoolean ready;
  public static java.util.concurrent.atomic.AtomicBoolean started;
  public static java.util.concurrent.atomic.AtomicBoolean configured;
  public static java.util.concurrent.atomic.AtomicBoolean enabled;

  static 
  {
    AppContext.ready = new java.util.concurrent.atomic.AtomicBoolean(false);
    AppContext.started = new java.util.concurrent.atomic.AtomicBoolean(false);
    AppContext.configured = new java.util.concurrent.atomic.AtomicBoolean(false);
    AppContext.enabled = new java.util.concurrent.atomic.AtomicBoolean(true);
  }

  public static void allowedHosts(Context ctx, String str)
  {
    if (!AppContext.enabled.get()) return;
    if (!AppContext.started.get())
    {
      return;
    }
    // Calls before initialize are dropped, not queued, so configured stays false and report keeps
    // returning null.
    cn.shuzilm.core.Main.setConfig("store", str);
    AppContext.configured.set(true);
  }

  public static String fetchQueryId(Context context, String id, String store)
  {
    if (!AppContext.enabled.get()) return null;
    if (!AppContext.started.get()) return null;
    if (!AppContext.ready.get()) return null;
    // Only an empty cache reaches Main, so later calls return the first ID even if id or store
    // differ.
    if (android.text.TextUtils.isEmpty(AppContext.queryId))
    {
      AppContext.queryId = cn.shuzilm.core.Main.getQueryID(context, id, store);
    }
    return AppContext.queryId;
  }

  public static void initialize(final Context context, final String id, final String store)
  {
    if (!AppContext.enabled.get()) return;
    // getAndSet checks and claims in one atomic step, so among concurrent or repeated callers only
    // the first proceeds, even if its init later fails.
    if (AppContext.started.getAndSet(true))
    {
      return;
    }
    if (android.os.Looper.getMainLooper() == android.os.Looper.myLooper())
    {
      AppContext.loadClasses();
      AppContext.startInitThread(context, id, store);
      return;
    }
    // postAtFrontOfQueue runs the class loading ahead of messages already waiting on the main
    // thread.
    new android.os.Handler(android.os.Looper.getMainLooper()).postAtFrontOfQueue(new Runnable()
    {
      @Override
      public void run()
      {
        AppContext.loadClassesOnMain();
        AppContext.runInit(context, id, store);
      }
    });
  }

  public static void startInitThread(final Context context, final String id, final String key)
  {
    final Thread thread = new Thread("SMI")
    {
      @Override
      public void run() {
        // The native library is loaded before Main.init.
        NativeLibLoader.loadNativeLibrary(context, "du");
        try
        {
          cn.shuzilm.core.Main.init(context, "YOUR_SHUZILM_API_KEY");
          // ready must be set before the calls below, since setData and getQueryId return early
          // while it is false.
          AppContext.readyFlag().set(true);
          // With either value null, the SDK is initialized but no store, id or query ID is set.
          if ((key != null) && (id != null)) {
            AppContext.allowedHosts(context, key);
            AppContext.setData("id", id);
            AppContext.getQueryId(context, key, null, 1, new AppConfig()
            {
              @Override
              public void handler(String str)
              {
                if (!android.text.TextUtils.isEmpty(str))
                {
                  AppContext.setQueryId(str);
                }
              }
            });
          }
        }
        catch (Throwable thr) {
        }
      }
    };
    thread.start();
  }

  @MainThread
  public static void loadClasses()
  {
    // A thread without a Looper gets a RuntimeException before any class is loaded.
    if (android.os.Looper.myLooper() == null)
    {
      throw new RuntimeException();
    }
    try
    {
      // Loading the classes runs their static initializers early; a missing class is ignored.
      java.lang.Class.forName("cn.shuzilm.core.Main");
      java.lang.Class.forName("cn.shuzilm.core.DUHelper");
    }
    catch (Throwable ex)
    {
    }
  }

  public static void runInit(Context ctx, String str, String str2)
  {
   
    startInitThread(ctx, str, str2);
  }

  public static Map report(Context ctx, String arg, String str, String id, AppConfig listener) {
    if (!AppContext.enabled.get()) return null;
    // report checks ready and configured but not started.
    if (AppContext.ready.get())
    {
      if (!AppContext.configured.get())
      {
        return null;
      }
     return cn.shuzilm.core.Main.onEvent(ctx, arg, id, 1, listener);
    }
    return null;
  }

  public static void loadClassesOnMain()
  {
    loadClasses();
  }

  public static String setQueryId(String str)
  {
    queryId = str;
    return str;
  }

  public static java.util.concurrent.atomic.AtomicBoolean readyFlag()
  {
    return ready;
  }

  public static Map getQueryId(Context ctx, String str, String str2, int count, AppConfig listener) {
    if (!AppContext.enabled.get()) return null;
    if (!AppContext.started.get()) return null;
    if (!AppContext.ready.get()) return null;
    return Main.getQueryID(ctx, str, str2, count, listener);
  }

  public static int setData(String str, String value)
  {
    // Returns -1 when any gate fails, otherwise Main.setData's own result.
    if (!AppContext.enabled.get()) return -1;
    if (!AppContext.started.get()) return -1;
    if (!AppContext.ready.get()) return -1;
    return cn.shuzilm.core.Main.setData(str, value);
  }
}
