/*
 * Binds the about-screen layout's views to typed fields. inflate builds the view tree from a
 * layout resource and hands it to bind. bind looks up each child by id in a fixed order and either
 * returns a binding holding all of them or throws. The root is cast to LinearLayout, so the
 * layout's top element must be one. The fields are final and are set only by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import app.ui.DimenUtils;
import app.ui.Sticker;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RoundedImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final QMUITopBar toolbar;

  @NonNull
  public final TextView userAgreement;

  public ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView appIcon, @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull TextView copyright, @NonNull QMUITopBar toolbar, @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appVersion = appVersion;
    this.copyright = copyright;
    this.toolbar = toolbar;
    this.userAgreement = userAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, so the parent only supplies layout params and the view is
    // attached by hand on the next line; a null parent with attachToParent true throws a
    // NullPointerException from addView.
    View root = inflater.inflate(Sticker.nc_base_activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so when a lookup fails and control leaves the block, it
    // names the missing view in the error.
    int id;
    // Each failed lookup breaks out of this labeled block; reaching the return inside it means
    // every view was found.
    missingId: {
      id = DimenUtils.app_icon;
      RoundedImageView appIcon = rootView.findViewById(id);
      if (appIcon == null) {
        break missingId;
      }

      id = DimenUtils.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      id = DimenUtils.app_version;
      TextView appVersion = rootView.findViewById(id);
      if (appVersion == null) {
        break missingId;
      }

      id = DimenUtils.copyright;
      TextView copyright = rootView.findViewById(id);
      if (copyright == null) {
        break missingId;
      }

      id = DimenUtils.toolbar;
      QMUITopBar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = DimenUtils.user_agreement_and_privacy_policy;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      return new ActivityAboutUsBinding((LinearLayout) rootView, appIcon, appName, appVersion,
          copyright, toolbar, userAgreement);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
