/*
 * Base screen that subclasses extend, supplying their layout through getLayoutResId and steering
 * bar handling through overridable boolean hooks. onCreate may pick a notch theme before the
 * framework's onCreate, inflates the layout, then either hands off to setupCustomStatusBar and
 * stops, or makes notch-dependent bar and margin changes. With the defaults, useCustomStatusBar
 * returns true, so only the custom path runs and onResume never sets immersive flags. finish adds
 * an exit transition, onActivityResult lets result codes close screens in a chain, and onDestroy
 * clears a field inside the framework's ActivityThread by reflection.
 */
package app.ui.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;

import app.core.common.device.notch.EventTracker;
import app.device.notch.NotchDetector;
import app.mvp.impl.FrameTrackingActivity;
import app.statusbar.immersive.ImmersiveBar;

/**
 * 基类Activity
 */

public abstract class BaseActivity extends FrameTrackingActivity {

    /**
     * Starts false, so applyImmersiveIfEnabled does nothing until a subclass sets it; it is read
     * on each onResume, so a change made after resuming takes effect on the next resume or an
     * explicit applyImmersiveIfEnabled call.
     */
    public boolean immersiveEnabled = false;
    public boolean animateExit = true; // 默认启用退出动画

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly to affect this closing; an enter
        // animation of 0 means the screen underneath appears without one, and animateExit false
        // leaves the default transition.
        if (animateExit) {
            // 设置退出动画
            overridePendingTransition(0, Anims.activity_out);
        }
    }

    // 始终使用 Application 的 Context 获取共享参数
    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        // Every name and mode is looked up on the application context, so this activity gets the
        // application context's preferences for that name.
        return getApplicationContext()
                .getSharedPreferences(name, mode);
    }

    /** Adds a fragment without a view (a presenter) to this screen at once. */
    public void addFragment(Fragment fragment) {
        // The tag is the class name, so two fragments of one class share a tag and
        // findFragmentByTag finds only one of them; commitNow attaches the fragment before
        // returning and throws IllegalStateException if the activity has already saved its state.
        getSupportFragmentManager().beginTransaction().add(fragment, fragment.getClass().getName()).commitNow();
    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9000 is handled; any other result code, for example RESULT_OK (-1),
        // leaves this screen open. 9001 closes only this screen, while 9002 is passed on before
        // finishing, so a caller that is also a BaseActivity and started this one with 9000
        // finishes too, unwinding the chain one screen at a time.
        if (requestCode == 9000) {
            switch (resultCode) {
                case 9001:
                    finish();
                    break;
                case 9002:
                    setResult(9002);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // ========== 必须在 super.onCreate() 之前设置主题 ==========
        if (!useCustomStatusBar()) {
        // Reached only when useCustomStatusBar returns false; API 26 exactly gets its own notch
        // style, while API 25 or 27 use the general one.
        if (isStatusBarTransparent()) {
            if (NotchDetector.hasNotch(this)) {
                // Android 8.0 (API 26) 使用单独的主题
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                    setTheme(Styles.NotchActivityStyle_O);
                } else {
                    setTheme(Styles.NotchActivityStyle);
                }
            }
        }
        }
        
        super.onCreate(savedInstanceState);
        
        // ========== 先设置内容视图 ==========
        int layoutResId = getLayoutResId();
        // A value of 0 skips setContentView, leaving the subclass to set its own view; the
        // hidden-notch check below then finds no first child and does not set FULLSCREEN.
        if (layoutResId != 0) {
            setContentView(layoutResId);
        }
        
        // ========== 自定义状态栏优先 ==========
        if (useCustomStatusBar()) {
            // Returning here skips all notch handling below, so the custom bars never combine with
            // the notch flags or the top margin.
            setupCustomStatusBar();
            return;
        }
        
        // ========== 系统默认行为（遵循屏幕安全区）==========
        if (NotchDetector.hasNotch(this)) {
                // 刘海屏/水滴屏设备 - 可选的沉浸式背景延伸
                if (isStatusBarTransparent()) {
                    // 沉浸式状态栏
                    EventTracker.applyImmersive(this);
                    EventTracker.setStatusBarDark(this, true);
                    EventTracker.setNavBarLight(this, true);
                    // FULLSCREEN is set only when the notch is hidden and the layout's root view
                    // has no background; setSystemUiVisibility replaces the whole flag set with
                    // this one flag instead of adding it.
                    if (NotchDetector.isNotchHidden(this)) {
                        ViewGroup rootView = findViewById(android.R.id.content);
                        if (rootView != null) {
                            View contentView = rootView.getChildAt(0);
                            if (contentView != null && contentView.getBackground() == null) {
                                getWindow().getDecorView().setSystemUiVisibility(
                                        View.SYSTEM_UI_FLAG_FULLSCREEN
                                );
                            }
                        }
                    }
                } else {
                    // 非透明模式下，确保content不被刘海覆盖
                    // 在内容设置完成后添加顶部边距
                    if (NotchDetector.hasNotchSafeArea(this)) {
                        View contentView = findViewById(android.R.id.content);
                        if (contentView != null) {
                            // The margin is assigned, not added, so running this again still gives
                            // one status-bar height; e.g. a 72px status bar moves the content 72px
                            // down. Layout params of any other type than LinearLayout or
                            // FrameLayout leave the content where it is.
                            int statusBarHeight = ImmersiveBar.getStatusBarHeight(this);
                            
                            // 获取布局参数并添加边距
                            ViewGroup.LayoutParams params = contentView.getLayoutParams();
                            if (params instanceof android.widget.LinearLayout.LayoutParams) {
                                ((android.widget.LinearLayout.LayoutParams) params).topMargin = statusBarHeight;
                                contentView.setLayoutParams(params);
                            } else if (params instanceof android.widget.FrameLayout.LayoutParams) {
                                ((android.widget.FrameLayout.LayoutParams) params).topMargin = statusBarHeight;
                                contentView.setLayoutParams(params);
                            }
                        }
                    }
                }
            // 非刘海屏设备使用系统默认行为，不做特殊处理
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the framework's onDestroy on every destroy, including recreation after a
        // configuration change.
        clearNextIdle();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume, so the immersive flags are set again when the user comes back;
        // skipped while the custom status bar is in use, which is the default.
        if (!useCustomStatusBar()) {
            applyImmersiveIfEnabled();
        }
    }

    /**
     * Second gate after immersiveEnabled; both must allow it before setImmersiveFlags runs.
     */
    public boolean shouldApplyImmersive() {
        return true;
    }

    public void setStatusBarColor(@ColorRes int colorResId) {
        ActivityHolder holder = new ActivityHolder(this);
        // Translucency is set before the try, so it stays even when setColor throws; such an
        // exception is dropped and the caller is not told.
        holder.setTranslucent(true);
        try {
            holder.setColor(colorResId);
        } catch (Exception e) {
        }
    }

    public void applyImmersiveIfEnabled() {
        if (!immersiveEnabled) {
            return;
        }

        if (shouldApplyImmersive()) {
            setImmersiveFlags();
        }
    }

    /**
     * Return 0 to skip setContentView in onCreate.
     */
    public abstract int getLayoutResId();
    
    /**
     * 是否使用自定义状态栏
     */
    public boolean useCustomStatusBar() {
        // The default true sends onCreate to setupCustomStatusBar and switches off the notch
        // theme, the notch handling and the onResume immersive flags; a subclass must return false
        // to reach them.
        return true;
    }
    
    /**
     * 是否使用透明/沉浸式状态栏
     */
    public boolean isStatusBarTransparent() {
        // Consulted only when useCustomStatusBar returns false, once to choose the notch theme and
        // once to choose between immersive bars and the top margin.
        return true;
    }

    public void setupCustomStatusBar() {
        ImmersiveBar immersiveBar = ImmersiveBar.from(this);
        // Status and navigation bars get the same colour, and nothing takes effect until apply()
        // at the end.
        immersiveBar.setStatusBarColor(Colors.colorAccent);
        immersiveBar.setNavBarColor(Colors.colorAccent);
        immersiveBar.setLightStatusBar(true);
        if (!skipLightNavBar()) {
            immersiveBar.setLightNavBar(true);
        }
        immersiveBar.apply();
    }
    
    /**
     * Read only by setupCustomStatusBar; returning true leaves out the light navigation bar
     * setting.
     */
    public boolean skipLightNavBar() {
        return false;
    }

    /**
     * Told by the confirm dialogs (ConfirmDialog3) after one of their buttons closed them.
     */
    public void onDialogClosed() {
    }

    public final void clearNextIdle() {
        // 获取 ActivityThread 的 currentActivityThread()
        try {
            // Looks up android.app.ActivityThread by name, then sets nextIdle on the head of its
            // mNewActivities list to null, cutting the head off from any entries after it. If the
            // list is null, the field is absent on a given Android version or access is refused,
            // the exception is caught and only printed.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);

            // 获取 mNewActivities 链表
            Field mNewActivitiesField = activityThreadClass.getDeclaredField("mNewActivities");
            mNewActivitiesField.setAccessible(true);
            Object mNewActivities = mNewActivitiesField.get(currentActivityThread);

            // 获取 nextIdle 字段
            Field nextIdleField = mNewActivities.getClass().getDeclaredField("nextIdle");
            nextIdleField.setAccessible(true);
            nextIdleField.set(mNewActivities, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setImmersiveFlags() {
        // The current flags are read and the two new ones ORed in, so flags set earlier, such as
        // FULLSCREEN from onCreate, are kept.
        int flags = getWindow().getDecorView().getSystemUiVisibility();

        // Immersive Mode：隐藏导航栏（粘性沉浸）
        flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
