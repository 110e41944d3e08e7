/*
 * Binds the enhance layout: a LinearLayout root holding three radio buttons, a radio group, three
 * seek bars, a relative layout container and an image view, each exposed as a final field. Both
 * inflate overloads inflate the layout unattached, add it to the parent if asked, then call bind.
 * bind resolves every child by id in a fixed order and fails on the first one missing. Once bind
 * returns, every field refers to a view in the same tree.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class EnhanceFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonBrightness;

  @NonNull
  public final RadioButton buttonContrast;

  @NonNull
  public final RadioButton buttonSaturation;

  @NonNull
  public final RelativeLayout contentContainer;

  @NonNull
  public final ImageView cropImageView;

  /**
   * Refers to the same object as rootView, because bind passes the root itself for this field
   * instead of looking up a child.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RadioGroup layoutTab;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final SeekBar contrastSeekBar;

  @NonNull
  public final SeekBar saturationSeekBar;

  /**
   * Stores the views as given without checking them. bind is the path that confirms each one is
   * non-null and found under the root.
   */
  public EnhanceFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton buttonBrightness, @NonNull RadioButton buttonContrast,
      @NonNull RadioButton buttonSaturation, @NonNull RelativeLayout contentContainer,
      @NonNull ImageView cropImageView, @NonNull LinearLayout contentLayout,
      @NonNull RadioGroup layoutTab, @NonNull SeekBar brightnessSeekBar,
      @NonNull SeekBar contrastSeekBar, @NonNull SeekBar saturationSeekBar) {
    this.rootView = rootView;
    this.buttonBrightness = buttonBrightness;
    this.buttonContrast = buttonContrast;
    this.buttonSaturation = buttonSaturation;
    this.contentContainer = contentContainer;
    this.cropImageView = cropImageView;
    this.contentLayout = contentLayout;
    this.layoutTab = layoutTab;
    this.brightnessSeekBar = brightnessSeekBar;
    this.contrastSeekBar = contrastSeekBar;
    this.saturationSeekBar = saturationSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnhanceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnhanceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the parent, when given, only supplies layout params. If
    // attachToParent is true, the parent must be non-null because addView is called on it.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_enhance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnhanceFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the id that was not found.
    int id;
    // A break leaves the labeled block at the first null lookup and skips the return, so control
    // falls to the error path while id holds that view's id. For example, if button_contrast is
    // missing, button_brightness passes, id becomes button_contrast, and the exception names it.
    missingId: {
      id = IdRes2.button_brightness;
      RadioButton buttonBrightness = rootView.findViewById(id);
      if (buttonBrightness == null) {
        break missingId;
      }

      id = IdRes2.button_contrast;
      RadioButton buttonContrast = rootView.findViewById(id);
      if (buttonContrast == null) {
        break missingId;
      }

      id = IdRes2.button_saturation;
      RadioButton buttonSaturation = rootView.findViewById(id);
      if (buttonSaturation == null) {
        break missingId;
      }

      id = IdRes2.content_container;
      RelativeLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      id = IdRes2.cropImageView;
      ImageView cropImageView = rootView.findViewById(id);
      if (cropImageView == null) {
        break missingId;
      }

      // No lookup happens here, and id keeps its previous value, which is harmless because this
      // step cannot miss. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = IdRes2.layout_tab;
      RadioGroup layoutTab = rootView.findViewById(id);
      if (layoutTab == null) {
        break missingId;
      }

      id = IdRes2.seekbar_brightness;
      SeekBar brightnessSeekBar = rootView.findViewById(id);
      if (brightnessSeekBar == null) {
        break missingId;
      }

      id = IdRes2.seekbar_contrast;
      SeekBar contrastSeekBar = rootView.findViewById(id);
      if (contrastSeekBar == null) {
        break missingId;
      }

      id = IdRes2.seekbar_saturation;
      SeekBar saturationSeekBar = rootView.findViewById(id);
      if (saturationSeekBar == null) {
        break missingId;
      }

      return new EnhanceFragmentBinding((LinearLayout) rootView, buttonBrightness, buttonContrast,
          buttonSaturation, contentContainer, cropImageView, contentLayout, layoutTab,
          brightnessSeekBar, contrastSeekBar, saturationSeekBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
