package app.camera.order;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.editor.parcel.Sticker;
import app.eventbus.ListenerHub;

/**
 * 监听注册辅助类，配合 {@link app.eventbus.ListenerHub} 使用。
 */
public class ListenerRegistry {

    /**
     * 通过 ListenerHub 注册监听器。
     */
    public static void register(Listener2 listener) {
        // Registration goes through the shared hub singleton, so every caller registers with the
        // same hub.
        ListenerHub.getInstance().register(listener);
    }

    /**
     * 当未注册时才注册监听器。
     */
    public static void registerIfAbsent(Listener2 listener) {
        // Checks membership first so a listener already in the hub is not added a second time.
        if (!ListenerHub.getInstance().contains(listener)) {
            ListenerHub.getInstance().add(listener);
        }
    }

    /**
     * 从 ListenerHub 注销监听器。
     */
    public static void unregister(Listener2 listener) {
        ListenerHub.getInstance().unregister(listener);
    }

    /**
     * Binds an editor page to the hub while it lives: when the page itself comes back from the
     * system settings page (message 1 while it is started, not while a page above it is), it asks
     * again for the storage grant it still lacks.
     */
    public static void bind(Activity activity) {
        final PageBinding binding = new PageBinding(activity);
        register(binding);
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    unregister(binding);
                }
            });
        }
    }

    /**
     * The hub listener of one bound page.
     */
    public static class PageBinding implements Listener2 {
        public final Activity activity;

        public PageBinding(Activity activity) {
            this.activity = activity;
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEventMainThread(Message2 event) {
            if (event == null || event.what() != 1 || activity.isFinishing()) {
                return;
            }
            if (activity instanceof LifecycleOwner && !((LifecycleOwner) activity).getLifecycle()
                    .getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                return;
            }
            new Sticker().requestStoragePermission(activity, "gallery", true);
        }
    }

    /**
     * 通过 ListenerHub 发送消息。
     */
    public static <T> void dispatch(Message2<T> message) {
        ListenerHub.getInstance().post(message);
    }

    /**
     * 通用消息描述类（带或不带自定义数据）。
     */
    public static class Message2<T> {
        public final int what;
        public final T obj;

        /**
         * With no payload given, obj stays null.
         */
        public Message2(int what) {
            this(what, null);
        }

        public Message2(int what, T obj) {
            this.what = what;
            this.obj = obj;
        }

        public int what() {
            return what;
        }

        public T obj() {
            return obj;
        }
    }

    /**
     * 监听器标记接口。
     */
    public interface Listener2 {
    }

    /** The states of the items the app's pages know, by item id. */
    public static final java.util.Map<Integer, app.lib.base.ui.widget.model.ItemState> registry = new java.util.HashMap<>();

    /** A page or listener that drops what it holds when its page is cleared. */
    public interface Cleanable {
        default void onCleared() {
        }
    }
}
