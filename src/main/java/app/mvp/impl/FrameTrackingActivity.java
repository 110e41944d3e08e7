package app.mvp.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.Choreographer;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedList;

import app.ui.util.ViewUtils;
import app.ui.loading.Attachment;
import app.ui.loading.LoadingOverlay;
import app.ui.loading.ViewHost;

/**
 * 通用 Activity 基类：
 * - 管理 Attachment 的生命周期，结束时释放；
 * - 支持 Choreographer 帧回调；
 * - 实现 ViewHost 的默认功能（showMessage/showLoading/hideLoading/getViewContext）。
 */
public abstract class FrameTrackingActivity extends AppCompatActivity implements ViewHost, Choreographer.FrameCallback {

    public long lastFrameTime = 0L;
    public final LinkedList<Attachment> attachments = new LinkedList<>();

    /* ----------------------------------------------------------------------
     *  Choreographer 回调
     * ---------------------------------------------------------------------- */

    @Override
    public void doFrame(long frameTimeNanos) {
        // Zero marks the first frame, which only records a baseline and computes no interval.
        if (lastFrameTime == 0) {
            lastFrameTime = frameTimeNanos;
        } else {
            // Nanoseconds to whole milliseconds, truncated; 50,000,000 ns gives 50 ms, and 50 / 16
            // gives 3 frames.
            long diffMs = (frameTimeNanos - lastFrameTime) / 1_000_000;
            long frames = diffMs / 16; // 按 16ms 一帧估算的帧数
            int frameComparison = Long.compare(frames, 16L);
            lastFrameTime = frameTimeNanos;
        }
        // Re-posting on every call keeps this callback firing each frame once it has started.
        Choreographer.getInstance().postFrameCallback(this);
    }

    /* ----------------------------------------------------------------------
     *  生命周期管理
     * ---------------------------------------------------------------------- */

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so unregistering happens once the base teardown is done.
        ViewUtils.unregister(this);
    }

    @Override
    public void onStop() {
        // Attachments are released only when the activity is finishing, so an ordinary stop, such
        // as going to the background, keeps them bound.
        if (isFinishing()) {
            for (Attachment uv : attachments) {
                uv.detachView(this);
                uv.release();
            }
            attachments.clear();
            showLoading();
        }
        super.onStop();
    }

    /* ----------------------------------------------------------------------
     *  Attachment 管理
     * ---------------------------------------------------------------------- */

    /**
     * 附加一个 Attachment，Activity 结束时随之解绑并释放。
     */
    public final void attach(Attachment uv) {
        // Duplicates (by equals) are ignored, so attachTo runs once per instance and onStop
        // releases it once.
        if (!attachments.contains(uv)) {
            uv.attachView(this);
            attachments.add(uv);
        }
    }

    /**
     * 默认空实现，子类按需重写。
     */
    @Override
    public void onShown() {
    }

    @Override
    public void onHidden() {
    }

    /* ----------------------------------------------------------------------
     *  ViewHost 默认行为
     * ---------------------------------------------------------------------- */

    @Override
    public Context getViewContext() {
        self();
        return this;
    }

    @Override
    public void showLoading() {
        LoadingOverlay.Companion.get(this).show(this);
    }

    @Override
    public void hideLoading() {
        LoadingOverlay.Companion.get(this).hide(this);
    }

    @Override
    public void showMessage(String message) {
        // Activity 默认空实现，子类可重写
    }

    /**
     * 返回当前 Activity，可在子类中重写为更精确的类型。
     */
    public FrameTrackingActivity self() {
        return this;
    }
}
