/*
 * Turns the effect layout into a binding. inflate builds the view tree and hands its root to bind,
 * which finds the filtered image and the effect list by id and keeps them with the root
 * LinearLayout. bind can also wrap a tree inflated elsewhere, and it throws as soon as either view
 * is missing.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;
import valrirel.FilterImageView;

/**
 * Binding for the filter effect layout: the filtered image above the horizontal effect list.
 */
public final class EffectFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FilterImageView image;

  @NonNull
  public final RecyclerView effectList;

  public EffectFragmentBinding(@NonNull LinearLayout rootView, @NonNull FilterImageView image,
      @NonNull RecyclerView effectList) {
    this.rootView = rootView;
    this.image = image;
    this.effectList = effectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EffectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root get layout params made for that parent. Attaching stays
    // manual, so inflate gets the layout's own root back for bind.
    View root = inflater.inflate(LayoutRes.nc_camerax_effect_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EffectFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the id that was not found.
    int id;
    missingId: {
      id = IdRes2.image;
      FilterImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = IdRes2.effect_list;
      RecyclerView effectList = rootView.findViewById(id);
      if (effectList == null) {
        break missingId;
      }

      // Reached only when both views were found. The root is cast, so a root that is not a
      // LinearLayout throws ClassCastException.
      return new EffectFragmentBinding((LinearLayout) rootView, image, effectList);
    }
    // getResourceName turns the stored id into its full resource name for the message. For
    // example, if the image was found but the list was not, the message names the effect list's
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
