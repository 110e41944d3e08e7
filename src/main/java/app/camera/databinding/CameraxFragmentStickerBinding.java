/*
 * Binds the views of the nc_camerax_fragment_sticker layout. Either inflate method builds the view
 * tree from that layout resource and passes its root to bind, which finds the StickerImageView and
 * RecyclerView by id and keeps them, with the root, in final fields. bind casts the root to
 * LinearLayout, so the layout's top view must be one.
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
import valrirel.StickerImageView;

/**
 * A view binding for the {@code nc_camerax_fragment_sticker} layout file.
 */
public final class CameraxFragmentStickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final StickerImageView image;

  @NonNull
  public final RecyclerView recycler;

  public CameraxFragmentStickerBinding(@NonNull LinearLayout root, @NonNull StickerImageView image,
      @NonNull RecyclerView recycler) {
    this.root = root;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraxFragmentStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraxFragmentStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps inflate returning the layout's own root rather than parent, so bind
    // gets the right view; parent still supplies layout params, and attaching is done by hand
    // below.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_sticker, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraxFragmentStickerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // not found, so the exception names the first missing view, checking image before recycler.
    missingId: {
      id = IdRes2.image;
      StickerImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = IdRes2.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a LinearLayout.
      return new CameraxFragmentStickerBinding((LinearLayout) rootView, image, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
