package app.ui.dialog;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

public final class PrivacyPolicy {
   public static final PrivacyPolicy.Companion Companion = new PrivacyPolicy.Companion();
   public static boolean accepted;

   public static final boolean isAccepted() {
      return accepted;
   }

   public static final class Companion {
      public Companion() {
      }

      public final boolean shouldShowPolicy(Context context) {
         // The in-memory accepted flag wins. Otherwise the stored value applies, which defaults to
         // true until reject() stores false.
         return PrivacyPolicy.isAccepted() ? false : CommonSharedPrefs.getBoolean("privacy_name", context, "privacy_key", true);
      }

      public final boolean isFirstInitWallpaper(Context context) {
         return CommonSharedPrefs.getBoolean("privacy_name", context, "first_init_wallpaper", true);
      }

      public final void reject(Context context) {
         // Once stored, shouldShowPolicy returns false on later launches too.
         CommonSharedPrefs.putBoolean("privacy_name", context, "privacy_key", false);
      }
   }
}
