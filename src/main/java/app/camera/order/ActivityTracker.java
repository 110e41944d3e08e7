/*
 * Tracks Activity lifecycle events in static state shared by the whole app. register installs one
 * callbacks instance on the Application. Created and destroyed events adjust a live count and a
 * set of class names. Resumed records the front Activity and clears the stopped name, and stopped
 * records the stopped name. hasActiveActivity combines the count with a comparison of the stopped
 * name against the latest created or resumed name, and onActivityStopped uses it to decide when to
 * clear Glide's memory cache.
 */
package app.camera.order;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import app.channel.AppInfo;

/**
 * Activity的生命周期追踪类
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityTracker instance;//单例

    public static String currentActivityName;
    public static String stoppedActivityName;//执行过onStop()但还没走到下一个Activity的onResume()的activity
    public static WeakReference<Activity> currentActivityRef;//当前活动中的Activity
    public static int activeCount = 0;//计数器
    public static final HashSet<String> activityClassNames = new HashSet<>();//已创建且尚未销毁的Activity类名

    //空实现
    public static void setEnabled(boolean enabled) {
    }

    //是否还有处在前台的Activity
    public static boolean hasActiveActivity() {
        if (activeCount <= 0) {//没有存活的Activity
            return false;
        }
        // The stopped name equals the most recently created or resumed Activity's class name, so that Activity is in
        // the background and nothing counts as in front even though activeCount is positive.
        if (null != stoppedActivityName && TextUtils.equals(stoppedActivityName, currentActivityName)) {//最后创建或恢复的Activity已经stop，则说明没有活动中的activity
            return false;
        }
        // Reached only when activeCount is positive, so this returns true.
        return activeCount > 0;//其他情况统计是否大于0
    }

    public static String getCurrentActivityName() {
        return currentActivityName;
    }

    /**
     * Returns null before any Activity has resumed, or once the last resumed Activity has been
     * garbage-collected.
     */
    public static Activity getCurrentActivity() {
        if (null != currentActivityRef) {
            return currentActivityRef.get();
        }
        return null;
    }

    /**
     * The instance is created only on the first call and reused afterwards, and each call
     * registers it with the given application.
     */
    public static void register(@NonNull Application application) {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        application.registerActivityLifecycleCallbacks(instance);//注册activity生命周期
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (activity != null) {
            currentActivityName = activity.getClass().getName();
        }
        // Entries are keyed by class name, so two live instances of one class share one entry, and
        // destroying either one removes it.
        activityClassNames.add(activity.getClass().getName());
        ++activeCount;//相当于注册了activity活动中的一个事件
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        String className = activity.getClass().getName();
        currentActivityName = className;
        stoppedActivityName = null;
        // A weak reference lets the Activity be collected after it is destroyed instead of being
        // kept alive by this static field.
        currentActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity != null) {
            stoppedActivityName = activity.getClass().getName();
        }
        //出现所有的activity执行onStop()
        if (!hasActiveActivity()) {
            Glide.get(AppInfo.getContext()).clearMemory();//释放图片缓存
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Pairs with the increment in onActivityCreated, so the count drops to zero once every
        // created Activity is destroyed.
        --activeCount;//所有活动中的Activity会依次销毁（除非奔溃闪退）
        activityClassNames.remove(activity.getClass().getName());
    }

}
