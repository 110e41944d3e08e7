/*
 * Builds one overlay view, a transparent root centering a translucent dark card that holds a
 * tinted indeterminate spinner and a caption, and moves it in and out of an activity's content
 * view. The view is built lazily, forced once during construction, and then read through a soft
 * reference by show and hide; both do nothing once that reference is cleared. Because show first
 * detaches the view from any earlier parent, the same view can move between activities.
 * Companion.get hands out one shared instance built from the application context, using
 * double-checked locking on the volatile instance field.
 */
package app.ui.loading;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.ui.widget.base.ClickThrottle;
import app.ui.widget.base.StringUtils;

/**
 * Lightweight overlay that shows a centered progress spinner
 * with a caption. Can be attached to and detached from any Activity's content view.
 */
public final class LoadingOverlay {

    /**
     * Builds the view on its first getValue call and returns that same view afterwards, so each
     * instance makes only one overlay view.
     */
    public final Lazy viewLazy;
    /**
     * When get() returns null, show and hide skip both the view work and their
     * callbacks.
     */
    public SoftReference<View> viewRef;
    /**
     * The same LayoutParams object is reused on every show, and likewise for the caption in
     * buildView.
     */
    public final Lazy matchParamsLazy;
    public final Lazy wrapParamsLazy;
    /**
     * Runs after the view is added in show; a null value skips it.
     */
    public Function0<Unit> attachCallback;
    /**
     * Runs after removeView in hide, even if the view was not a child of that activity's content
     * view.
     */
    public Function0<Unit> detachCallback;

    public LoadingOverlay(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        new SoftReference<>(context);

        // ViewFactory is an inner class, so the lazy calls buildView on this instance with the
        // captured context.
        viewLazy = LazyKt.lazy(createViewFactory(context));
        LazyKt.lazy(new InflaterProvider(context));
        matchParamsLazy = LazyKt.lazy(LoadTemplateFeedCoroutine.INSTANCE);
        wrapParamsLazy = LazyKt.lazy(WrapContentParams.INSTANCE);

        new ArrayList<>();
        // This must come after wrapParamsLazy is assigned, because forcing the view runs
        // buildView, which calls getWrapParams.
        this.viewRef = new SoftReference<>(getView());
    }

    /** Initializer lambda for the view lazy inside the constructor. */
    private final class ViewFactory extends Lambda<View>
            implements Function0<View> {
        private final Context context;

        ViewFactory(Context context) {
            super(0);
            this.context = context;
        }

        @Override
        public View invoke() {
            return buildView(context);
        }
    }

    private ViewFactory createViewFactory(Context context) {
        return new ViewFactory(context);
    }

    // --- lambdas / helpers ---

    public final float spToPx(Context context, float sp) {
        // Returns unrounded pixels; for example, at density 2 with font scale 1, 8sp gives 16.0.
        return android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_SP,
                sp,
                context.getResources().getDisplayMetrics());
    }

    public final int dpToPx(Context context, float dp) {
        // The cast truncates, so 6dp at density 1.33 gives 7.98, which becomes 7.
        return (int) android.util.TypedValue.applyDimension(
                android.util.TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics());
    }

    public final LinearLayout.LayoutParams getMatchParams() {
        return (LinearLayout.LayoutParams) matchParamsLazy.getValue();
    }

    public final LinearLayout.LayoutParams getWrapParams() {
        return (LinearLayout.LayoutParams) wrapParamsLazy.getValue();
    }

    public final View getView() {
        return (View) viewLazy.getValue();
    }

    /** Moves the overlay view from its current parent into the activity's content view. */
    public final void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View existing = viewRef.get();
        if (existing != null) {
            ViewParent parent = existing.getParent();
            // A view that still has a parent cannot be added elsewhere, so any earlier parent,
            // possibly another activity's content view, releases it first.
            ViewGroup parentGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if (parentGroup != null) parentGroup.removeView(existing);
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            ViewGroup contentParent = (ViewGroup) decor.findViewById(android.R.id.content);
            // Being added last, the overlay is drawn above the activity's existing content.
            contentParent.addView(existing, getMatchParams());
            if (attachCallback != null) attachCallback.invoke();
        }
    }

    /** Removes the overlay from the activity's content view. */
    public final void hide(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        View existing = viewRef.get();
        if (existing != null) {
            Window window = activity.getWindow();
            View decor = window.getDecorView();
            ViewGroup contentParent = (ViewGroup) decor.findViewById(android.R.id.content);
            contentParent.removeView(existing);
            if (detachCallback != null) detachCallback.invoke();
        }
    }

    /** Builds the overlay view. */
    public final View buildView(Context context) {
        // Root container (full screen, transparent background)
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.TRANSPARENT);

        // Card container
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER);
        card.setBackgroundColor(Color.parseColor("#73000000"));

        // Progress spinner
        ProgressBar spinner = new ProgressBar(context);
        // The tint APIs need API 21, so older devices keep the default spinner colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            spinner.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            spinner.setIndeterminateTintList(
                    ColorStateList.valueOf(context.getResources().getColor(StringUtils.colorPrimary)));
        }
        // The spinner is a fixed square, 72px on each side at density 1.5.
        card.addView(spinner, dpToPx(context, 48), dpToPx(context, 48));

        // Text label
        TextView label = new TextView(context);
        label.setText(context.getString(ClickThrottle.loading));
        // spToPx already applies the scaling, so the PX unit keeps it from being scaled twice.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, spToPx(context, 8f));
        label.setPadding(0, dpToPx(context, 6), 0, 0);
        label.setTextColor(Color.WHITE);
        card.addView(label, getWrapParams());

        // The card is a fixed 114dp square, centered by the root's gravity.
        root.addView(card, dpToPx(context, 114), dpToPx(context, 114));
        return root;
    }

    // --- companion ---

    public static final class Companion {
        public Companion() { }

        /** Returns the shared overlay, creating it from the application context on first use. */
        public LoadingOverlay get(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // This fast path reads the volatile field without locking once an instance exists.
            LoadingOverlay result = getInstance();
            if (result == null) {
                synchronized (this) {
                    // A second check under the lock stops two threads that both saw null from each
                    // creating an instance.
                    result = getInstance();
                    if (result == null) {
                        // The application context keeps the shared overlay from holding on to the
                        // calling activity.
                        Context appContext = context.getApplicationContext();
                        Intrinsics.checkNotNullExpressionValue(appContext, "context.applicationContext");
                        result = new LoadingOverlay(appContext);
                        setInstance(result);
                    }
                }
            }
            return result;
        }
    }

    // --- shared instance ---
    public static volatile LoadingOverlay instance;

    public static final Companion Companion = new Companion();

    /**
     * Assigns the field without a lock; get does its creation under synchronized.
     */
    public static final void setInstance(LoadingOverlay o) { instance = o; }

    public static final LoadingOverlay getInstance() { return instance; }
}
