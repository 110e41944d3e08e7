/*
 * Serves a full-screen guide that opens a face or age effect's camera screen, either directly or
 * after a rewarded ad unlocks it. onCreate reads many intent extras into fields, uses deep-link
 * paths and a version extra to settle the final function name, and logs a page view. It then
 * either opens the camera and finishes, or binds a function-specific layout whose buttons start
 * the reward-ad flow or open the camera without unlocking. The report id and reward key are lazy
 * values computed from `function` on first read, so they must not be read before onCreate has
 * fixed `function`. openCamera copies the fields into a Bundle, and a static 2.5-second throttle
 * lets only one camera launch through.
 */
package valrirel;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.filter.camera.lite.R;
import com.bramerel.edit.free.CameraApp;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub95ub95ubbe.ubb7ub9fubb8ubbeubbeubae_2;
import kotlin.text.StringsKt;

import app.bar.core.ImmersiveBar;
import com.filter.camera.lite.tricks.StepDefaults;
import com.filter.camera.lite.tricks.FaceEffectManager;
import app.display.hdr.device.analytics.EventTracker;
import com.camera.core.feature.util.ListUtils;
import com.camera.core.feature.util.ClickThrottle;
import app.ad.flow.nativead.RewardAdLoader;
import app.camera.core.base.BaseActivity;
import app.payment.config.RemoteConfig;
import app.ui.util.ToastUtils;
import app.ui.util.ViewUtils;
import app.editor.parcel.AdConfig2;
import app.ads.core.TextPair;
import sdk.core.flow.ad.AdInstance;

/**
 * Its fields are public and filled mostly from intent extras in onCreate, then read by
 * bindContent, openCamera and the reward-ad callbacks.
 */
public final class GrowOldPageActivity extends BaseActivity {
  /**
   * Passed on unchanged as extra_age; empty when the intent has no age extra.
   */
  public String age;
  /**
   * Holds the result of FlagCheck.instance, computed once on first isReady call; when false,
   * onCreate preloads the reward ad.
   */
  public final Lazy readyLazy;
  public String title;

  /**
   * Evaluated with whatever `function` holds on first read, then cached for the activity's
   * lifetime.
   */
  public final Lazy reportIdLazy;
  /**
   * Maps `function` to an ad placement key through Companion.getRewardKey, cached after the first
   * read.
   */
  public final Lazy rewardKeyLazy;
  /**
   * Static, so the acquire throttle is shared by every instance of this activity, not reset per
   * screen.
   */
  public static long lastClickTime;
  public String topicId;

  /**
   * True only when the play_stimulate extra is exactly "1"; a missing extra or any other value
   * gives false.
   */
  public boolean playStimulate;

  /**
   * Kept as the raw string; openCamera turns it into a boolean that is true only for "1".
   */
  public String onlyTcCategory;

  /**
   * Defaults to "1", which makes the exchange_gender flag in openCamera false; only "0" makes it
   * true.
   */
  public String exchangeGender;

  public String crop;

  public String isCameraFullCover;

  public String shortcutFreead;

  public String increase;

  public String version;

  public String function;
  public static final Companion Companion = new Companion(null);

  public String gender = "";

  public String subType = "";

  /**
   * Parsed from the face_count extra in onCreate; non-numeric text falls back to 1, and the
   * face_fusion and multi_face_fusion rules then clamp it.
   */
  public int faceCount = 1;
  public String formSource;
  /**
   * Created on the first unlockWithAd call and reused afterwards, so onBackPressed can only cancel
   * a load once a loader exists.
   */
  public RewardAdLoader adLoader;

  /**
   * Lazy values are only wrapped here; their lambdas read `function` later, which is why they are
   * built before `function` is set.
   */
  public GrowOldPageActivity() {
    Lazy id = LazyKt.lazy(() -> Companion.getConfigValue(function));
    this.reportIdLazy = id;
    Lazy key = LazyKt.lazy(() -> Companion.getRewardKey(function));
    this.rewardKeyLazy = key;
    this.isCameraFullCover = "";
    this.age = "";
    this.increase = "0";

    Intent from = getIntent();
    // When no form_source extra is found here, "deeplink" is the default; onCreate overwrites it
    // whenever the extra exists.
    String source = from == null ? null : from.getStringExtra("form_source");
    if (source == null) {
      source = "deeplink";
    }
    this.formSource = source;
    this.readyLazy = LazyKt.lazy(FlagCheck.instance);
    this.shortcutFreead = "0";
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    Drawable drawable;
    // The window and decor backgrounds are set before super.onCreate so the screen shows this
    // color from the first frame.
    Window window = this.getWindow();
    if (window != null) {
      int color = com.lanlevel.cameraaccts.R.color.st;
      CameraApp instance = CameraApp.Companion.getInstance();
      drawable = ContextCompat.getDrawable(instance, color);
      window.setBackgroundDrawable(drawable);
    }


    Window window1 = getWindow();
    View decor = null;
    if (window1 != null)
      decor = window1.getDecorView();

    if (decor != null) {
      int color = com.lanlevel.cameraaccts.R.color.st;
      CameraApp instance = CameraApp.Companion.getInstance();
      drawable = ContextCompat.getDrawable(instance, color);
      decor.setBackground(drawable);
    }

    super.onCreate(savedInstanceState);
    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, so the page is locked to portrait.
    setRequestedOrientation(1);
    Intent formSourceIntent = getIntent();
    String formSourceExtra = formSourceIntent == null ? null : formSourceIntent.getStringExtra("form_source");
    if (formSourceExtra != null) {
      this.formSource = formSourceExtra;
    }

    Intent functionIntent = getIntent();
    String functionExtra = functionIntent == null ? null : functionIntent.getStringExtra("function");
    this.function = functionExtra == null ? "" : functionExtra;
    Intent topicIdIntent = getIntent();
    String topicIdExtra = topicIdIntent == null ? null : topicIdIntent.getStringExtra("topicId");
    this.topicId = topicIdExtra == null ? "" : topicIdExtra;
    Intent titleIntent = getIntent();
    String from = null;
    if (titleIntent == null) {
      from = null;
    } else {
      from = titleIntent.getStringExtra("title");
    }
    // A missing title extra falls back to a string resource; the switch below later clears the
    // title for age_set, younger and grow_old.
    this.title = from == null ? getString(com.lanlevel.cameraaccts.R.string.ug) : from;
    Intent versionIntent = getIntent();
    String versionExtra = versionIntent == null ? null : versionIntent.getStringExtra("version");
    this.version = versionExtra == null ? "" : versionExtra;
    Intent onlyTcCategoryIntent = getIntent();
    String onlyTcCategoryExtra = onlyTcCategoryIntent == null ? null : onlyTcCategoryIntent
            .getStringExtra("only_tc_category");
    this.onlyTcCategory = onlyTcCategoryExtra == null ? "0" : onlyTcCategoryExtra;
    Intent exchangeGenderIntent = getIntent();
    String exchangeGenderExtra = exchangeGenderIntent == null ? null : exchangeGenderIntent
            .getStringExtra("exchange_gender");
    this.exchangeGender = exchangeGenderExtra == null ? "1" : exchangeGenderExtra;
    Intent faceCountIntent = getIntent();
    // Kept as text here and parsed into faceCount after the other extras are read.
    String from1 = faceCountIntent == null ? null : faceCountIntent.getStringExtra("face_count");
    if (from1 == null) {
      from1 = "1";
    }
    Intent cropIntent = getIntent();
    String cropExtra = cropIntent == null ? null : cropIntent.getStringExtra("crop");
    this.crop = cropExtra == null ? "1" : cropExtra;
    Intent ageIntent = getIntent();
    String ageExtra = ageIntent == null ? null : ageIntent.getStringExtra("age");
    this.age = ageExtra == null ? "" : ageExtra;
    Intent isCameraFullCoverIntent = getIntent();
    String isCameraFullCoverExtra = isCameraFullCoverIntent == null ? null : isCameraFullCoverIntent
            .getStringExtra("is_camera_full_cover");
    this.isCameraFullCover = isCameraFullCoverExtra == null ? "0" : isCameraFullCoverExtra;
    Intent shortcutFreeadIntent = getIntent();
    String shortcutFreeadExtra = shortcutFreeadIntent == null ? null : shortcutFreeadIntent
            .getStringExtra("shortcut_freead");
    this.shortcutFreead = shortcutFreeadExtra == null ? "0" : shortcutFreeadExtra;
    Intent increaseIntent = getIntent();
    String increaseExtra = increaseIntent == null ? null : increaseIntent.getStringExtra("increase");
    this.increase = increaseExtra == null ? "0" : increaseExtra;

    Intent stimulate = getIntent();
    this.playStimulate = Intrinsics.areEqual(stimulate == null ? null : stimulate
            .getStringExtra("play_stimulate"), "1");

    Intent subTypeIntent = getIntent();
    String subTypeExtra = subTypeIntent == null ? null : subTypeIntent.getStringExtra("sub_type");
    this.subType = subTypeExtra == null ? "" : subTypeExtra;
    Intent type = getIntent();

    if (type != null) {
      type.getStringExtra("type");
    }

    Intent genderIntent = getIntent();
    String genderExtra = genderIntent == null ? null : genderIntent.getStringExtra("gender");
    this.gender = genderExtra == null ? "" : genderExtra;

    // Any parse failure, such as "two" or an empty string, resets faceCount to 1 instead of ending
    // onCreate.
    try {
      faceCount = Integer.parseInt(from1);
    } catch (Exception e) {
      faceCount = 1;
    }

    Intent intent = getIntent();
    Uri uriData = null;
    if (intent == null) {
      uriData = null;
    } else {
      uriData = intent.getData();
    }

    // openDeep stays null when there is no data URI or no path, and areEqual(null, true) is false,
    // so only an explicit true result selects grow_old.
    Boolean openDeep = null;
    if (uriData != null) {
      String path = uriData.getPath();
      if (path != null) {
        openDeep = ubb7ub9fubb8ubbeubbeubae_2.பகபோே(path, "grow_old", false, 2, null);
      }
    }

    if (Intrinsics.areEqual(openDeep, true)) {
      this.function = "grow_old";
    } else {
      Intent intent2 = getIntent();
      Uri uriData2 = null;
      if (intent2 == null) {
        uriData2 = null;
      } else {
        uriData2 = intent2.getData();
      }

      Boolean openDeep2 = null;
      if (uriData2 != null) {
        String path2 = uriData2.getPath();
        if (path2 != null) {
          openDeep2 = ubb7ub9fubb8ubbeubbeubae_2.பகபோே(path2, "function_play", false, 2, null);
        }
      }

      // For a function_play link, an empty function becomes grow_old, and any name outside the
      // accepted set below is also replaced.
      if (Intrinsics.areEqual(openDeep2, true)) {
        if (function == null || function.length() == 0) {
          this.function = "grow_old";
        }
        // unknown functions fall back to grow_old
        if (!Intrinsics.areEqual("grow_old", function)) {
          if (!Intrinsics.areEqual("younger", function) && !Intrinsics.areEqual("cartoon_face", function) && !Intrinsics.areEqual("cartoon_face_3d", function) && !Intrinsics.areEqual("change_gender", function) && !Intrinsics.areEqual("photo_age", function) && !Intrinsics.areEqual("face_fusion", function) && !Intrinsics.areEqual("old_fusion", function) && !Intrinsics.areEqual("younger_fusion", function) && !Intrinsics.areEqual("multi_face_fusion", function) && !Intrinsics.areEqual("younger_fusion_v3", function) && !Intrinsics.areEqual("old_fusion_v3", function) && !Intrinsics.areEqual("baby_prediction", function) && !Intrinsics.areEqual("cartoon_face_two_dimensional", function) && !Intrinsics.areEqual("age_set", function) && !Intrinsics.areEqual("magic_face", function) && !Intrinsics.areEqual("magic_age", function) && !Intrinsics.areEqual("magic_face_value", function) && !Intrinsics.areEqual("magic_fusion", function) && !Intrinsics.areEqual("magic_gender", function) && !Intrinsics.areEqual("change_hair", function))
            this.function = "grow_old";
        }
      }
    }

    // The switch runs only once, so a face_fusion renamed to multi_face_fusion never enters that
    // case; its faceCount is already above 1. Example: faceCount 3 turns face_fusion into
    // multi_face_fusion with faceCount 3, and faceCount 0 keeps face_fusion with faceCount raised
    // to 1.
    if (function != null) {
      switch (function) {
        case "face_fusion":
          if (faceCount > 1) {
            this.function = "multi_face_fusion";
          } else if (faceCount < 1) {
            faceCount = 1;
          }
          break;
        case "age_set":
          this.title = "";
          break;
        case "younger":
          // Version "2" gives younger_fusion and "3" gives younger_fusion_v3; any other version
          // keeps younger. The title is cleared in every case.
          if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "2"))
            this.function = "younger_fusion";
          else if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "3"))
            this.function = "younger_fusion_v3";
          this.title = "";
          break;

        case "multi_face_fusion":
          // Raises a count of 0 or 1 to 2 so a multi-face run always asks for at least two faces.
          if (faceCount >= 2) {
          } else {
            faceCount = 2;
          }
          break;

        case "grow_old":
          // Same version mapping as younger: "2" gives old_fusion and "3" gives old_fusion_v3.
          if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "2"))
            this.function = "old_fusion";
          else if (this.version != null && !StringsKt.isBlank(this.version) && Intrinsics.areEqual(this.version, "3"))
            this.function = "old_fusion_v3";
          this.title = "";
          break;
      }

    }

    // This is the first read of getReportId, so the lazy report id is fixed from the final
    // `function` decided above.
    EventTracker.trackPageView("fun_unlock_guide", formSource, null, null, null, null, null, getReportId(), null, null, null, 1916, null);
    // finish does not end onCreate, so execution continues into the auto-unlock branch. That
    // branch's second openCamera call comes within 2500 ms of this one and is dropped by
    // Companion.acquire.
    if (Intrinsics.areEqual(this.shortcutFreead, "1")) {
      openCamera(false);
      finish();
    }
    // shouldAutoUnlock returns a constant true, so this branch opens the camera without unlocking,
    // finishes and logs an "auto" event.
    if (shouldAutoUnlock()) {
      openCameraDefault(this, false, 1, null);
      finish();
      EventTracker.track("fun_unlock_guide", formSource, "auto", null, null, null, null, null, null, null, getReportId(), null, null, null, null, null, null, 130040, null);
    } else {
      bindContent();
    }
    // When the ready flag is false, the reward ad for this function's key is loaded ahead of time.
    if (!isReady())
      reportTopic();

  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Undoes the registration for this activity when the screen is destroyed.
    ViewUtils.unregister(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // A missing view yields null and an idle view yields false; both fail the equality with true,
    // so playback starts whenever the view exists and is not already animating.
    if (!Intrinsics.areEqual((Object) (((LottieAnimationView) findViewById(R.id.lottieView)) == null ? null : ((LottieAnimationView) findViewById(R.id.lottieView)).isAnimating()), (Object) true)) {
      InterruptibleLottieView lottieView = (InterruptibleLottieView) findViewById(R.id.lottieView);
      if (lottieView != null) lottieView.playAnimation();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Only an explicit true triggers the call. Null from a missing view does not.
    if (Intrinsics.areEqual((Object) (((LottieAnimationView) findViewById(R.id.lottieView)) == null ? null : ((LottieAnimationView) findViewById(R.id.lottieView)).isAnimating()), (Object) true)) {
      InterruptibleLottieView lottieView = (InterruptibleLottieView) findViewById(R.id.lottieView);
      if (lottieView != null) lottieView.pauseAnimation();
    }
  }

  @Override
  public int getLayoutResId() {
    return com.lanlevel.cameraaccts.R.layout.aj;
  }

  /**
   * Returns a constant; onCreate uses it to choose between opening the camera at once and binding
   * the guide layout.
   */
  public final boolean shouldAutoUnlock() {
    return true;
  }

  /**
   * Sets the accent color, picture, gift title and gift text for the current function, then wires
   * the buttons and loads the Lottie animation. A null function and unmatched names get the same
   * grow_old look as the default case.
   */
  public final void bindContent() {
    ((TextView) findViewById(R.id.tvContent)).setOnClickListener(view -> GrowOldPageActivity.onTryClick(this, view));
    if (function != null) {
      switch (function) {
        case "grow_old": {
          applyTextColor(com.lanlevel.cameraaccts.R.color.f9);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wt);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aid);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        case "younger": {
          applyTextColor(com.lanlevel.cameraaccts.R.color.d9);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.anu);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.ww);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        case "younger_fusion": {
          // When the configured count is above 1, it is formatted into the ui template; a count of
          // 1 or less falls back to the fixed ard text. Example: a count of 3 puts "3" into the
          // template's placeholder.
          int reward1 = StepDefaults.youngerFusionCount();
          applyTextColor(com.lanlevel.cameraaccts.R.color.d9);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.anu);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.ww);
          if (reward1 > 1) {
            String template1 = getString(com.lanlevel.cameraaccts.R.string.ui);

            String vcInfo1 = String.format(template1, new Object[]{String.valueOf(reward1)});
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(vcInfo1);
          } else {
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          }
          break;
        }
        case "younger_fusion_v3": {
          int reward2 = StepDefaults.youngerFusionV3Count();
          applyTextColor(com.lanlevel.cameraaccts.R.color.d9);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.anu);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.ww);
          if (reward2 > 1) {
            String template2 = getString(com.lanlevel.cameraaccts.R.string.ui);

            String vcInfo2 = String.format(template2, new Object[]{String.valueOf(reward2)});
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(vcInfo2);
          } else {
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          }
          break;
        }
        case "cartoon_face": {
          applyTextColor(com.lanlevel.cameraaccts.R.color.dq);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wo);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aga);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        case "cartoon_face_3d": {
          applyTextColor(org.lorvaria.mediation.ssp.R.color.white);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wp);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.ag9);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        case "cartoon_face_two_dimensional": {
          applyTextColor(org.lorvaria.mediation.ssp.R.color.white);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.e6);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.ag_);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        case "change_gender": {
          applyTextColor(com.lanlevel.cameraaccts.R.color.dk);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wq);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.agd);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        case "face_fusion": {
          applyTextColor(com.lanlevel.cameraaccts.R.color.ej);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aht);
          // With a face fusion category, the title goes into the uj template; without one, the
          // configured face fusion count goes into ui. The gift title then shows the raw title.
          String str = StepDefaults.hasFaceFusionCategory() ? //有分类
                  String.format(getString(com.lanlevel.cameraaccts.R.string.uj), new Object[]{title})
                  : String.format(getString(com.lanlevel.cameraaccts.R.string.ui), new Object[]{String.valueOf(StepDefaults.faceFusionCount())});
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) {
            giftContent.setText(str);
            giftContent.setVisibility(View.VISIBLE);
          }
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(title);
          break;
        }
        case "multi_face_fusion": {
          // Color and icon depend on whether the title equals string ws; see getColorRes and
          // getIconRes.
          applyTextColor(getColorRes());
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(getIconRes());
          String str2 = StepDefaults.hasMultiFaceCategory() ? //有分类
                  String.format(getString(com.lanlevel.cameraaccts.R.string.uj), new Object[]{title})
                  : String.format(getString(com.lanlevel.cameraaccts.R.string.ui), new Object[]{String.valueOf(StepDefaults.multiFaceCount())});

          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) {
            giftContent.setText(str2);
            giftContent.setVisibility(View.VISIBLE);
          }
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(title);
          break;
        }

        case "old_fusion": {
          int reward = StepDefaults.oldFusionCount();
          applyTextColor(com.lanlevel.cameraaccts.R.color.f9);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aid);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wt);
          if (reward > 1) {
            String template = getString(com.lanlevel.cameraaccts.R.string.ui);

            String vcInfo = String.format(template, new Object[]{String.valueOf(reward)});
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(vcInfo);
          } else {
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          }
          break;
        }
        case "old_fusion_v3": {
          int reward3 = StepDefaults.oldFusionV3Count();
          applyTextColor(com.lanlevel.cameraaccts.R.color.f9);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aid);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wt);
          if (reward3 > 1) {
            String template3 = getString(com.lanlevel.cameraaccts.R.string.ui);

            String vcInfo3 = String.format(template3, new Object[]{String.valueOf(reward3)});
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(vcInfo3);
          } else {
            TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
            if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          }
          break;
        }
        case "photo_age": {
          applyTextColor(com.lanlevel.cameraaccts.R.color.fa);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wv);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.akk);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
        default: {
          applyTextColor(com.lanlevel.cameraaccts.R.color.f9);
          TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
          if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wt);
          ImageView pic = (ImageView) findViewById(R.id.ivPic);
          if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aid);
          TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
          if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
          break;
        }
      }
    } else {
      applyTextColor(com.lanlevel.cameraaccts.R.color.f9);
      TextView giftTitle = (TextView) findViewById(R.id.tvGiftTitle);
      if (giftTitle != null) giftTitle.setText(com.lanlevel.cameraaccts.R.string.wt);
      ImageView pic = (ImageView) findViewById(R.id.ivPic);
      if (pic != null) pic.setImageResource(com.lanlevel.cameraaccts.R.drawable.aid);
      TextView giftContent = (TextView) findViewById(R.id.tvGiftContent);
      if (giftContent != null) giftContent.setText(com.lanlevel.cameraaccts.R.string.ard);
    }
    // The Get button and the Lottie view both lead to unlockWithAd, and the close button finishes
    // the page with a "close" event.
    TextView get = (TextView) findViewById(R.id.tvGet);
    if (get != null) get.setOnClickListener(view -> GrowOldPageActivity.onGetClick(this, view));
    FrameLayout close = (FrameLayout) findViewById(R.id.ivClose);
    if (close != null) close.setOnClickListener(view -> GrowOldPageActivity.onCloseClick(this, view));
    InterruptibleLottieView lottieView = (InterruptibleLottieView) findViewById(R.id.lottieView);
    lottieView.setOnClickListener(view -> GrowOldPageActivity.onLottieClick(this, view));
    lottieView.setVisibility(View.VISIBLE);
    // The image assets folder is set before setAnimation so Lottie can resolve the animation's
    // images under assets/anim when the composition loads.
    lottieView.setImageAssetsFolder("anim");
    lottieView.setAnimation(com.lanlevel.cameraaccts.R.raw.g);
    ((TextView) findViewById(R.id.tvContent)).setVisibility(View.VISIBLE);
  }

  @Override
  public void setupImmersiveBar() {
    // Sets the navigation bar color, an opaque status bar with the same color as the window
    // background, and dark navigation icons, then applies them with init.
    ImmersiveBar bar = ImmersiveBar.with(this);
    bar.navigationBarColor(org.lorvaria.mediation.ssp.R.color.colorAccent);
    bar.translucent(false);
    bar.statusBarColor(com.lanlevel.cameraaccts.R.color.st);
    bar.navigationBarDarkIcon(true);
    bar.init();
  }

  /**
   * Resolves the color resource id to a color value once, then applies it to the free-use label
   * and the gift title when each view exists.
   */
  public final void applyTextColor(int id) {
    int color = ContextCompat.getColor(this, id);
    if (((TextView) findViewById(R.id.tvFreeUse)) != null) {
      ((TextView) findViewById(R.id.tvFreeUse)).setTextColor(color);
    }
    if (((TextView) findViewById(R.id.tvGiftTitle)) != null)
      ((TextView) findViewById(R.id.tvGiftTitle)).setTextColor(color);
  }

  /**
   * A title equal to string ws picks color dq; any other title, including empty, picks ej.
   */
  public final int getColorRes() {
    if (Intrinsics.areEqual(this.title, getString(com.lanlevel.cameraaccts.R.string.ws)))
      return com.lanlevel.cameraaccts.R.color.dq;
    else
      return com.lanlevel.cameraaccts.R.color.ej;
  }

  /**
   * Uses the same title test as getColorRes, giving drawable anq for a match and ajc otherwise.
   */
  public final int getIconRes() {
    if (Intrinsics.areEqual(this.title, getString(com.lanlevel.cameraaccts.R.string.ws)))
      return com.lanlevel.cameraaccts.R.drawable.anq;
    else
      return com.lanlevel.cameraaccts.R.drawable.ajc;
  }

  /**
   * The first call computes the value from the current `function` through FaceEffectManager; later
   * calls return that cached value.
   */
  public final String getReportId() {
    return (String) reportIdLazy.getValue();
  }

  public final String getRewardKey() {
    return (String) rewardKeyLazy.getValue();
  }

  /**
   * The cast unboxes the lazy Boolean; the first call evaluates FlagCheck.instance.
   */
  public final boolean isReady() {
    return (Boolean) readyLazy.getValue();
  }

  /**
   * Preloads the reward ad under this function's reward key, so a later unlockWithAd may find it
   * ready.
   */
  public final void reportTopic() {
    RewardAdLoader.preloadAd(getRewardKey());
  }

  /**
   * Shows the progress ring, loads the rewarded ad for this function's key and logs an "unlock"
   * event. On a granted reward, the camera opens with unlock true and the page finishes.
   */
  public final void unlockWithAd() {
    ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).show();
    // Reuses an existing loader so that repeated taps, and onBackPressed, act on the same loader
    // instance.
    RewardAdLoader loader = (adLoader == null) ? new RewardAdLoader() : adLoader;
    adLoader = loader;
    loader.setCallback(new RewardAdLoader.BaseFragment() {

      @Override
      public void onLoadFailed(TextPair pos) {
        onFailed(pos);
      }

      @Override
      public void onError(TextPair pos) {
        onFailed(pos);
      }

      // Shared by the load-failed and error callbacks. It hides the ring and shows a literal
      // message when the title equals either of two fixed strings, and the ac5 resource otherwise.
      public void onFailed(TextPair pos) {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
        if (Intrinsics.areEqual("单人换脸", GrowOldPageActivity.this.title) || Intrinsics.areEqual("多人换脸", GrowOldPageActivity.this.title))
          ToastUtils.showToast(GrowOldPageActivity.this, "加载失败，请重试");
        else
          ToastUtils.showToast(GrowOldPageActivity.this, com.lanlevel.cameraaccts.R.string.ac5);
      }

      @Override
      public void onRewardGranted() {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
        // The unlocked flag is set before openCamera so the camera screen can read it when it
        // starts.
        ListUtils.INSTANCE.setUnlocked(true);
        openCamera(true);
        finish();
      }

      @Override
      public void onAdClosed() {
        ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
      }

      @Override
      public void onAdImpression() {
      }

      @Override
      public void onAdLoaded() {
      }

      @Override
      public void onAdReady(AdInstance ad) {
      }
    });
    // The activity's simple class name is passed with the reward key; the callback above must
    // already be set before this call.
    loader.load(getClass().getSimpleName(), getRewardKey());
    EventTracker.track("fun_unlock_guide", formSource, "unlock", null, null, null, null, null, null, null, getReportId(), null, null, null, null, null, null, 130040, null);
  }

  @Override
  public void onBackPressed() {
    // While an ad is loading, back hides the ring and tells the loader, and the page stays open.
    if (((CircleProgressBar) findViewById(R.id.circle_progress_bar)).isShowing()) {
      ((CircleProgressBar) findViewById(R.id.circle_progress_bar)).hide();
      RewardAdLoader loader = adLoader;
      if (loader != null)
        loader.onBackPressed(getRewardKey());

    } else {
      EventTracker.track("fun_unlock_guide", formSource, "back", null, null, null, null, null, null, null, getReportId(), null, null, null, null, null, null, 130040, null);
      // When the tip switch is on, back only logs the event and the activity is not closed here.
      if (!RemoteConfig.isTipEnabled())
        super.onBackPressed();
    }
  }

  /**
   * Builds the launch Bundle from the fields read in onCreate and starts the screen for
   * `function`. Calls within 2500 ms of the last accepted one do nothing.
   */
  public final void openCamera(boolean unlock) {
    if (!Companion.acquire())
      return;
    Bundle bundle = new Bundle();
    bundle.putBoolean("gallery_to_camera", false);
    bundle.putString("form_source", "grow_old_page");
    bundle.putString("extra_type", function);
    bundle.putBoolean("extra_arg1", unlock);
    bundle.putBoolean("extra_arg2", playStimulate);
    // The two string flags become booleans here: only_tc_category "1" gives true, and
    // exchange_gender "0" gives true.
    bundle.putBoolean("extra_arg3", Intrinsics.areEqual(this.onlyTcCategory, "1"));
    bundle.putBoolean("exchange_gender", Intrinsics.areEqual(this.exchangeGender, "0"));
    bundle.putInt("face_count", faceCount);
    bundle.putString("crop", crop);
    bundle.putString("is_camera_full_cover", isCameraFullCover);
    bundle.putString("extra_id", title);
    bundle.putString("mTopicId", topicId);
    bundle.putString("extra_age", this.age);
    bundle.putString("extra_increase", this.increase);
    bundle.putString("extra_menu_id", subType);
    bundle.putString("extra_gender", gender);

    Intent intent;
    // The magic_* functions open TricksActivity, baby_prediction opens PredictionHostActivity, and
    // all others, including a null function, open CameraActivity.
    if (function != null) {
      switch (function) {
        case "magic_face":
        case "magic_age":
        case "magic_face_value":
        case "magic_fusion":
        case "magic_gender":
          intent = new Intent(this, TricksActivity.class);
          break;
        case "baby_prediction":
          intent = new Intent(this, PredictionHostActivity.class);
          break;
        default:
          intent = new Intent(this, CameraActivity.class);
      }
    } else {
      intent = new Intent(this, CameraActivity.class);
    }
    // For the v3 fusions, face_fusion, multi_face_fusion and change_hair, AdConfig2.launch takes
    // over with just the function name, and the Bundle and chosen intent are not started.
    if (Intrinsics.areEqual(this.function, "younger_fusion_v3") || Intrinsics.areEqual(this.function, "old_fusion_v3") || Intrinsics.areEqual(this.function, "face_fusion") || Intrinsics.areEqual(this.function, "multi_face_fusion") || Intrinsics.areEqual(this.function, "change_hair")) {
      AdConfig2.launch(GrowOldPageActivity.this, this.function != null ? this.function : "old_fusion_v3");
    } else {
      intent.putExtras(bundle);
      startActivity(intent);
    }
  }

  /**
   * Uses the default-argument pattern: bit 0 of flag replaces unlock with false. Example: flag 1
   * always opens with unlock false, whatever unlock was passed.
   */
  public static void openCameraDefault(GrowOldPageActivity growOldPageActivity, boolean unlock, int flag, Object obj) {
    if ((flag & 1) != 0) {
      unlock = false;
    }
    growOldPageActivity.openCamera(unlock);
  }

  /**
   * The page finishes before the "close" event is logged; the log call only reads fields that are
   * still set.
   */
  public static final void onCloseClick(GrowOldPageActivity p, View view) {
    p.finish();
    EventTracker.track("fun_unlock_guide", p.formSource, "close", null, null, null, null, null, null, null, p.getReportId(), null, null, null, null, null, null, 130040, null);
  }

  /**
   * The Lottie view is hidden and paused even when ClickThrottle refuses the tap, so the animation
   * stops after any tap.
   */
  public static final void onLottieClick(GrowOldPageActivity p, View view) {
    if (ClickThrottle.isAllowed())
      p.unlockWithAd();

    ((InterruptibleLottieView) p.findViewById(R.id.lottieView)).setVisibility(View.GONE);
    ((InterruptibleLottieView) p.findViewById(R.id.lottieView)).pauseAnimation();
  }

  /**
   * Starts the reward-ad flow only when ClickThrottle allows the tap.
   */
  public static final void onGetClick(GrowOldPageActivity p, View view) {
    if (ClickThrottle.isAllowed())
      p.unlockWithAd();
  }

  /**
   * Records the function, opens the camera without unlocking, finishes and logs a "try" event; the
   * openCamera throttle can still drop the launch.
   */
  public static final void onTryClick(GrowOldPageActivity p, View view) {
    ListUtils.INSTANCE.record(p.function);
    GrowOldPageActivity.openCameraDefault(p, false, 1, null);
    p.finish();
    EventTracker.track("fun_unlock_guide", p.formSource, "try", null, null, null, null, null, null, null, p.getReportId(), null, null, null, null, null, null, 130040, null);
  }

  /** The unlock-guide key that the camera screen logs for a function. */
  public static final Companion guideHelper = Companion;

  /** The tab (the function) a camera page was opened for, as the logs name it. */
  public static final class Tab {
    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    public static String getMode(String function) {
      return function == null ? "" : function;
    }
  }

  /**
   * Holds static helpers that map a function name to indexes and keys, plus the shared launch
   * throttle built on lastClickTime.
   */
  public static final class Companion {

    /**
     * Only multi_face_fusion differs (89); face_fusion, any other name and null all return 75.
     */
    public final int getDisplayIndex(String function) {
      if (Intrinsics.areEqual(function, "face_fusion"))
        return 75;
      else if (Intrinsics.areEqual(function, "multi_face_fusion"))
        return 89;
      else
        return 75;
    }

    /**
     * Same shape as getDisplayIndex: 88 for multi_face_fusion and 76 for everything else,
     * including null.
     */
    public final int getAltIndex(String function) {
      if (Intrinsics.areEqual(function, "face_fusion"))
        return 76;
      else if (Intrinsics.areEqual(function, "multi_face_fusion"))
        return 88;
      else
        return 76;
    }

    public Companion() {
    }

    /**
     * Returns the same value as getRewardKey for the same function.
     */
    public final String getGuideKey(String function) {
      return getRewardKey(function);
    }

    /**
     * Passes the id straight to FaceEffectManager and returns its result.
     */
    public final int getStyleIndex(String designId) {
      return FaceEffectManager.INSTANCE.getStyleId(designId);
    }

    /**
     * Null and unlisted names, for example magic_face or age_set, keep the default key set on the
     * first line. Paired names such as younger_fusion and younger_fusion_v3 share one key.
     */
    public final String getRewardKey(String function) {
      String key = "PICKU2_GROW_OLD_Reward_VC8";
      if (function != null) {
        switch (function) {
          case "grow_old":
            key = "PICKU2_GROW_OLD_Reward_VC1";
            break;
          case "cartoon_face":
            key = "PICKU2_CARTOON_FACE_Reward_VC8";
            break;
          case "younger":
            key = "PICKU2_BECOME_YOUNG_Reward_VC8";
            break;
          case "cartoon_face_3d":
            key = "PICKU2_CARTOON_FACE_Reward_VC8";
            break;
          case "change_gender":
            key = "PICKU2_CHANGE_SEX_Reward_VC8";
            break;
          case "baby_prediction":
            key = "PICKU2_GROW_OLD_Reward_VC8";
            break;
          case "face_fusion":
            key = "PICKU2_FACE_FUSION_Reward_VC24";
            break;
          case "younger_fusion":
          case "younger_fusion_v3":
            key = "PICKU2_YOUNGER_FUSION_Reward_VC27";
            break;
          case "old_fusion":
          case "old_fusion_v3":
            key = "PICKU2_OLD_FUSION_Reward_VC27";
            break;
          case "multi_face_fusion":
            key = "PICKU2_MULTI_FACE_FUSION_Reward_VC42";
            break;
          case "photo_age":
            key = "PICKU2_FACE_VALUE_Reward_VC8";
            break;
        }
      }
      return key;
    }


    /**
     * Delegates to FaceEffectManager and is the source of the lazy report id used in every tracked
     * event.
     */
    public final String getConfigValue(String function) {
      return FaceEffectManager.INSTANCE.getRewardKey(function);
    }

    // lets one action through per 2.5 seconds
    public final boolean acquire() {
      long current = System.currentTimeMillis();
      // Math.abs also accepts a clock that moved backwards by more than 2.5 s. The first call
      // passes because lastClickTime starts at 0; a call 1200 ms after an accepted one returns
      // false and leaves the timestamp unchanged.
      if (Math.abs(current - lastClickTime) > 2500L) {
        lastClickTime = current;
        return true;
      }
      return false;
    }

    /**
     * Matches the generated constructor signature used by the static Companion field; the marker
     * argument is ignored.
     */
    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
