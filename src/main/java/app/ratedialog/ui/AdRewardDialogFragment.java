/*
 * Shows a dialog holding a native ad, with watch-video and close actions. A subscribe row is
 * hidden but still gets a click listener. onCreateView styles the window and installs a key
 * listener before it inflates the layout. onViewCreated then shows the ad container, sets the
 * watch-video row's top margin, loads an ad and wires up the clicks. Each action dismisses the
 * dialog first and then runs its optional callback, which comes from the setters.
 */
package app.ratedialog.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ad.flow.nativead.NativeAdView;
import ads.interstitial.AdPlacementRules;
import app.display.hdr.device.analytics.EventTracker;
import app.ui.base.DisplayUtils;

public final class AdRewardDialogFragment extends DialogFragment {
   /**
    * When this is null, onViewCreated builds a fresh ad view for placement 63 inside shot_ad_view.
    * That fresh view is loaded but is not stored back here.
    */
   public NativeAdView nativeAdView;
   /**
    * May stay null, in which case tapping the subscribe row only dismisses.
    */
   public Function0<Unit> subscribeCallback;
   public Function0<Unit> watchVideoCallback;

   // Consumes every key; back dismisses the dialog.
   public static final boolean handleKey(AdRewardDialogFragment fragment, DialogInterface dialogInterface, int keyCode, KeyEvent event) {
      // Key code 4 is KeyEvent.KEYCODE_BACK. dismissAllowingStateLoss avoids the exception a plain
      // dismiss throws once the fragment's state has been saved.
      if (keyCode == 4) {
         fragment.dismissAllowingStateLoss();
      }

      return true;
   }

   public static final void onCloseClick(AdRewardDialogFragment fragment, View clicked) {
      fragment.dismissAllowingStateLoss();
   }

   public static final void onSubscribeClick(AdRewardDialogFragment fragment, View clicked) {
      // The dismissal is requested before the callback runs, so the callback executes while the
      // fragment is on its way out.
      fragment.dismissAllowingStateLoss();
      Function0<Unit> callback = fragment.getSubscribeCallback();
      if (callback != null) {
         callback.invoke();
      }

   }

   public static final void onWatchVideoClick(AdRewardDialogFragment fragment, View clicked) {
      fragment.dismissAllowingStateLoss();
      Function0<Unit> callback = fragment.getWatchVideoCallback();
      if (callback != null) {
         callback.invoke();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         // requestWindowFeature must be called before the dialog's content is set, which is why it
         // comes before the inflate at the end of this method.
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      }

      dialog = this.getDialog();
      if (dialog != null) {
         Window window = dialog.getWindow();
         if (window != null) {
            // The 30dp side padding on the decor view, combined with a width of -1 (MATCH_PARENT),
            // makes the dialog span the screen minus 30dp per side. Height -2 is WRAP_CONTENT and
            // gravity 17 is Gravity.CENTER.
            int padding = (int) DisplayUtils.dp2px(window.getContext(), 30.0F);
            window.getDecorView().setPadding(padding, 0, padding, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = -1;
            attributes.height = -2;
            attributes.gravity = 17;
            // A transparent window background lets only the inflated layout's own background show.
            window.setBackgroundDrawable(new ColorDrawable(0));
         }
      }

      dialog = this.getDialog();
      if (dialog != null) {
         dialog.setOnKeyListener((dialogInterface, keyCode, event) -> handleKey(this, dialogInterface, keyCode, event));
      }

      return inflater.inflate(R.layout.z5, container, false);
   }

   @Override
   public void onViewCreated(final View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      View root = this.getView();
      ((FrameLayout) (root == null ? null : root.findViewById(R.id.shot_ad_view))).setVisibility(View.VISIBLE);
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.ll_subscribe))).setVisibility(View.GONE);
      Context context = view.getContext();
      int topMargin = (int) DisplayUtils.dp2px(context, 20.0F);
      root = this.getView();
      ViewGroup.LayoutParams layoutParams = ((RelativeLayout) (root == null ? null
            : root.findViewById(R.id.ll_watch_video))).getLayoutParams();
      ViewGroup.MarginLayoutParams params;
      // The 20dp top margin is applied only when the row sits in a ConstraintLayout; under any
      // other parent its margin stays as inflated.
      if (layoutParams instanceof ConstraintLayout.LayoutParams) {
         params = (ConstraintLayout.LayoutParams) layoutParams;
      } else {
         params = null;
      }

      if (params != null) {
         params.topMargin = topMargin;
      }

      NativeAdView adView = this.nativeAdView;
      if (adView == null) {
         View adRoot = this.getView();
         // The same placement number, 63, serves as the ad view's id and as the key for looking up
         // its unit id.
         adView = new NativeAdView(view.getContext(), 63, AdPlacementRules.getAdUnitId(63), NativeAdView.ViewType.SHOT_SMALL,
               (FrameLayout) (adRoot == null ? null : adRoot.findViewById(R.id.shot_ad_view)));
      }

      adView.load();
      // Logs one operation_native_ad event each time the view is created, right after the load is
      // requested, whatever the load's outcome.
      EventTracker.trackEvent$default("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
      root = this.getView();
      ((LinearLayout) (root == null ? null : root.findViewById(R.id.ll_subscribe)))
            .setOnClickListener(clicked -> onSubscribeClick(this, clicked));
      root = this.getView();
      ((RelativeLayout) (root == null ? null : root.findViewById(R.id.ll_watch_video)))
            .setOnClickListener(clicked -> onWatchVideoClick(this, clicked));
      root = this.getView();
      ((ImageView) (root == null ? null : root.findViewById(R.id.iv_close)))
            .setOnClickListener(clicked -> onCloseClick(this, clicked));
   }

   /**
    * Click handlers read the callbacks at tap time, so a callback assigned after the view exists
    * still takes effect.
    */
   public final Function0<Unit> getWatchVideoCallback() {
      return this.watchVideoCallback;
   }

   public final void setWatchVideoCallback(Function0<Unit> watchVideoCallback) {
      this.watchVideoCallback = watchVideoCallback;
   }

   public final Function0<Unit> getSubscribeCallback() {
      return this.subscribeCallback;
   }

   public final void setSubscribeCallback(Function0<Unit> subscribeCallback) {
      this.subscribeCallback = subscribeCallback;
   }
}
