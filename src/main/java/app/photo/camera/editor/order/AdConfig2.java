/*
 * Gathers screen options through chained setters and turns them into one of four Android
 * fragments. Every setter except setCallback replaces null with an empty string, false or 0.
 * buildFragment branches on photoMode. When photoMode is false it builds the ActivityHolder
 * screen. When it is true it first rewrites extraType through resolveType, then picks the grow-old
 * preview for "photo_age", the face-fusion screen for fusion types, or the cartoon builder for
 * anything else. The builders read the fields at call time, so every setter must run before
 * buildFragment.
 */
package app.photo.camera.editor.order;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;

import app.ui.core.screen.FaceFusionFragment;
import app.ui.core.screen.GrowOldPreviewFragment;
import app.payment.config.RemoteConfig;
import app.photo.edit.ui.photo.photograph.ActivityHolder;
import com.filter.camera.lite.tricks.AgeStyleUtil;
import com.filter.camera.lite.tricks.CartoonFragment;
import app.photo.camera.editor.tricks.CartoonFragmentBuilder;
import app.photo.camera.editor.tricks.CartoonHelper;
import com.filter.camera.lite.tricks.ExitCutEditHelper;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AdConfig2 {
   /**
    * Written only by setExtraArg2 and passed on under the "extra_arg2" key.
    */
   public boolean faceFusionResultLive;
   /**
    * Only the cartoon path invokes this, from its exit helper, with the exit result; it stays null
    * unless setCallback supplies one.
    */
   public Function1<? super Boolean, Unit> callback;
   public int editMode;
   public boolean photoMode;
   public boolean isAutoFinish;
   public boolean hasCate;
   public int filterId;
   public boolean extraArg1;
   public boolean galleryToCamera;
   public boolean exchangeGender;
   public String imagePath;
   /**
    * Also serves as a marker. When it equals "come_from_album", the fusion, preview and cartoon
    * screens get a from-album flag, while the photo screen receives the raw string.
    */
   public String noWatermarkImagePath;
   public String keyStr;
   public String extraType;
   /**
    * resolveType compares this text with "2" and "3" to choose a versioned effect type.
    */
   public String attemptCount;
   public String extraId;
   /**
    * Only the value 2, together with the type "face_fusion", changes the resolved type.
    */
   public int faceCount;
   public String formSource;
   public String extraKey;
   public String faceCountText;

   /**
    * Strings start as "" except faceCountText, which starts as "0", and faceCount starts at 1, so
    * an untouched config hands no null strings to the builders.
    */
   public AdConfig2() {
      this.imagePath = "";
      this.noWatermarkImagePath = "";
      this.keyStr = "";
      this.extraType = "";
      this.attemptCount = "";
      this.extraId = "";
      this.faceCount = 1;
      this.formSource = "";
      this.extraKey = "";
      this.faceCountText = "0";
   }

   /**
    * Static accessor used by the anonymous exit helper; it returns whatever callback is stored at
    * exit time, possibly null.
    */
   public static final Function1 getCallback(AdConfig2 config) {
      return config.callback;
   }

   public AdConfig2 setFormSource(String value) {
      if (value == null) {
         value = "";
      }

      this.formSource = value;
      return this;
   }

   public AdConfig2 setImagePath(String value) {
      if (value == null) {
         value = "";
      }

      this.imagePath = value;
      return this;
   }

   public AdConfig2 setNoWatermarkImagePath(String value) {
      if (value == null) {
         value = "";
      }

      this.noWatermarkImagePath = value;
      return this;
   }

   public AdConfig2 setCallback(Function1<? super Boolean, Unit> callback) {
      this.callback = callback;
      return this;
   }

   public AdConfig2 setPhotoMode(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.photoMode = flag;
      return this;
   }

   public AdConfig2 setAutoFinish(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.isAutoFinish = flag;
      return this;
   }

   public AdConfig2 setEditMode(Integer value) {
      int number;
      if (value != null) {
         number = value;
      } else {
         number = 0;
      }

      this.editMode = number;
      return this;
   }

   public AdConfig2 setGalleryToCamera(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.galleryToCamera = flag;
      return this;
   }

   public AdConfig2 setFilterId(Integer value) {
      int number;
      if (value != null) {
         number = value;
      } else {
         number = 0;
      }

      this.filterId = number;
      return this;
   }

   public AdConfig2 setKeyStr(String value) {
      if (value == null) {
         value = "";
      }

      this.keyStr = value;
      return this;
   }

   public AdConfig2 setExtraType(String value) {
      if (value == null) {
         value = "";
      }

      this.extraType = value;
      return this;
   }

   public AdConfig2 setExtraArg1(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.extraArg1 = flag;
      return this;
   }

   /**
    * Despite its name, this stores into faceFusionResultLive.
    */
   public AdConfig2 setExtraArg2(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.faceFusionResultLive = flag;
      return this;
   }

   public AdConfig2 setAttemptCount(String value) {
      if (value == null) {
         value = "";
      }

      this.attemptCount = value;
      return this;
   }

   public AdConfig2 setHasCate(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.hasCate = flag;
      return this;
   }

   public AdConfig2 setExchangeGender(Boolean value) {
      boolean flag;
      if (value != null) {
         flag = value;
      } else {
         flag = false;
      }

      this.exchangeGender = flag;
      return this;
   }

   public AdConfig2 setExtraId(String value) {
      if (value == null) {
         value = "";
      }

      this.extraId = value;
      return this;
   }

   /**
    * A null argument gives 0, not the constructor default of 1, so passing null clears the count
    * instead of restoring it.
    */
   public AdConfig2 setFaceCount(Integer value) {
      int number;
      if (value != null) {
         number = value;
      } else {
         number = 0;
      }

      this.faceCount = number;
      return this;
   }

   public AdConfig2 setExtraKey(String value) {
      if (value == null) {
         value = "";
      }

      this.extraKey = value;
      return this;
   }

   public AdConfig2 setFaceCountText(String value) {
      if (value == null) {
         value = "";
      }

      this.faceCountText = value;
      return this;
   }

   /**
    * Note the direction of the branch: photoMode false leads to the photo screen, and only
    * photoMode true reaches the effect screens.
    */
   public final Fragment buildFragment() {
      if (!this.photoMode) {
         return this.buildPhotoFragment();
      } else {
         // The resolved type overwrites extraType. A second call is stable: "grow_old" with
         // attemptCount "2" becomes "old_fusion", and calling again leaves "old_fusion", because
         // no rule matches it.
         this.extraType = this.resolveType();
         // Example: "younger" with attemptCount "3" resolves to "younger_fusion_v3". That gives
         // the face-fusion screen only when the new-user flow is off; otherwise the cartoon
         // fragment is built.
         return Intrinsics.areEqual(this.extraType, "photo_age") ? this.buildGrowOldPreview() : (this.isFaceFusionType(this.extraType) ? this.buildFaceFusion() : this.buildCartoonFragment());
      }
   }

   /**
    * With the remote flag on, only "face_fusion" and "multi_face_fusion" qualify, so the old and
    * younger fusion types fall through to the cartoon fragment.
    */
   public final boolean isFaceFusionType(String type) {
      boolean result;
      if (RemoteConfig.isNewUserFlowEnabled()) {
         result = Intrinsics.areEqual(type, "face_fusion") || Intrinsics.areEqual(type, "multi_face_fusion");
      } else {
         result = Intrinsics.areEqual(type, "face_fusion") || Intrinsics.areEqual(type, "old_fusion") || Intrinsics.areEqual(type, "younger_fusion") || Intrinsics.areEqual(type, "old_fusion_v3") || Intrinsics.areEqual(type, "younger_fusion_v3") || Intrinsics.areEqual(type, "multi_face_fusion");
      }

      return result;
   }

   // Picks the concrete effect type from the base type, its version and the face count.
   public final String resolveType() {
      // Only the face_fusion branch assigns extraType itself; the other branches just return a
      // value, which buildFragment then stores. Any other combination returns extraType unchanged.
      // For example, "grow_old" with attemptCount "1", or "face_fusion" with faceCount 3, stay as
      // they are.
      return Intrinsics.areEqual(this.extraType, "grow_old") && Intrinsics.areEqual("2", this.attemptCount) ? "old_fusion" : (Intrinsics.areEqual(this.extraType, "grow_old") && Intrinsics.areEqual("3", this.attemptCount) ? "old_fusion_v3" : (Intrinsics.areEqual(this.extraType, "younger") && Intrinsics.areEqual("2", this.attemptCount) ? "younger_fusion" : (Intrinsics.areEqual(this.extraType, "younger") && Intrinsics.areEqual("3", this.attemptCount) ? "younger_fusion_v3" : (Intrinsics.areEqual(this.extraType, "face_fusion") && this.faceCount == 2 ? (this.extraType = "multi_face_fusion") : this.extraType))));
   }

   public final CartoonFragment buildCartoonFragment() {
      CartoonFragmentBuilder builder = new CartoonFragmentBuilder();
      builder.setExtraType(this.extraType);
      builder.setHelper(new CartoonHelper());
      // The helper runs its base exit handling first and only then forwards the result. It looks
      // up the callback when the exit happens, not when the fragment is built.
      builder.setExitHelper(new ExitCutEditHelper() {
         @Override
         public void onExit(boolean result) {
            super.onExit(result);
            Function1 listener = AdConfig2.getCallback(AdConfig2.this);
            if (listener != null) {
               listener.invoke(result);
            }

         }
      });
      // Reached through buildFragment, this style comes from the already resolved type, such as
      // "old_fusion_v3", rather than the base type.
      builder.setStyle(AgeStyleUtil.resolveStyle(this.extraType));
      builder.setFormSource(this.formSource);
      builder.setExtraArg1(this.extraArg1);
      builder.setKeyStr(this.keyStr);
      builder.setExtraArg2(this.faceFusionResultLive);
      // The builder gets the from-album flag and imagePath together in one call.
      boolean fromAlbum = Intrinsics.areEqual("come_from_album", this.noWatermarkImagePath);
      String path = this.imagePath;
      builder.setFromAlbum(fromAlbum, path);
      builder.setHasCate(this.hasCate);
      builder.setExchangeGender(this.exchangeGender);
      builder.setExtraId(this.extraId);
      builder.setFaceCount(this.faceCount);
      builder.setExtraKey(this.extraKey);
      builder.setFaceCountText(this.faceCountText);
      return builder.build();
   }

   public final FaceFusionFragment buildFaceFusion() {
      FaceFusionFragment fragment = new FaceFusionFragment();
      // Beyond the preview's keys, this bundle adds extra_id, hasCate, exchange_gender and
      // face_count; extra_arg3 carries the from-album test. extraKey and faceCountText are not
      // passed here, only to the cartoon builder.
      fragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("image_path", this.imagePath), TuplesKt.to("key_str", this.keyStr), TuplesKt.to("form_source", this.formSource), TuplesKt.to("extra_type", this.extraType), TuplesKt.to("extra_arg1", this.extraArg1), TuplesKt.to("extra_arg2", this.faceFusionResultLive), TuplesKt.to("extra_id", this.extraId), TuplesKt.to("hasCate", this.hasCate), TuplesKt.to("exchange_gender", this.exchangeGender), TuplesKt.to("face_count", this.faceCount), TuplesKt.to("extra_arg3", Intrinsics.areEqual("come_from_album", this.noWatermarkImagePath))}));
      return fragment;
   }

   public final GrowOldPreviewFragment buildGrowOldPreview() {
      GrowOldPreviewFragment fragment = new GrowOldPreviewFragment();
      // This gets the smallest effect bundle: image, key, source, the resolved type, the two flags
      // and the from-album flag.
      fragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("image_path", this.imagePath), TuplesKt.to("key_str", this.keyStr), TuplesKt.to("form_source", this.formSource), TuplesKt.to("extra_type", this.extraType), TuplesKt.to("extra_arg1", this.extraArg1), TuplesKt.to("extra_arg2", this.faceFusionResultLive), TuplesKt.to("extra_arg3", Intrinsics.areEqual("come_from_album", this.noWatermarkImagePath))}));
      return fragment;
   }

   public final ActivityHolder buildPhotoFragment() {
      ActivityHolder fragment = new ActivityHolder();
      // None of the effect fields are sent here. Instead the raw no-watermark path, filter_id,
      // gallery_to_camera, EDIT_MODE and isAutoFinish are passed, so setters for those values
      // matter only when photoMode is false.
      fragment.setArguments(BundleKt.bundleOf(new Pair[]{TuplesKt.to("image_path", this.imagePath), TuplesKt.to("no_water_mark_image_path", this.noWatermarkImagePath), TuplesKt.to("key_str", this.keyStr), TuplesKt.to("form_source", this.formSource), TuplesKt.to("filter_id", this.filterId), TuplesKt.to("gallery_to_camera", this.galleryToCamera), TuplesKt.to("EDIT_MODE", this.editMode), TuplesKt.to("isAutoFinish", this.isAutoFinish)}));
      return fragment;
   }
}
