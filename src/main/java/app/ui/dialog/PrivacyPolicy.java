/*
 * Decides whether the privacy policy still has to be shown by combining an in-memory static flag
 * with booleans stored in shared prefs under privacy_name. The logic lives in the companion
 * methods.
 */
package app.ui.dialog;

import android.content.Context;

import com.filter.camera.common.pref.CommonSharedPrefs;

public final class PrivacyPolicy {
   public static final PrivacyPolicy.Companion Companion = new PrivacyPolicy.Companion();
   /** The same companion under the name the splash view model reads it by. */
   public static final PrivacyPolicy.Companion INSTANCE = Companion;
   public static boolean accepted;

   public static final boolean isAccepted() {
      return accepted;
   }

   public static final class Companion {
      public Companion() {
      }

      public final boolean shouldShowPolicy(Context context) {
         // A true static flag wins; otherwise privacy_key decides, defaulting to true, and after
         // reject stores false this returns false.
         return PrivacyPolicy.isAccepted() ? false : CommonSharedPrefs.loadBoolean("privacy_name", context, "privacy_key", true);
      }

      /** Whether the user has agreed, so the policy need not be shown. */
      public final boolean hasAgreed(Context context) {
         return !shouldShowPolicy(context);
      }

      public final boolean isAccepted(Context context) {
         return hasAgreed(context);
      }

      public final boolean isFirstInitWallpaper(Context context) {
         // Reads a separate first_init_wallpaper key, true when never stored; nothing in this
         // class writes it.
         return CommonSharedPrefs.loadBoolean("privacy_name", context, "first_init_wallpaper", true);
      }

      public final void reject(Context context) {
         CommonSharedPrefs.saveBoolean("privacy_name", context, "privacy_key", false);
      }
   }
}
