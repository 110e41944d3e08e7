/*
 * Binds a layout with a LinearLayout root that holds a StickerImageView and a RecyclerView, both
 * looked up by id. The inflate overloads inflate the layout unattached, attach it only on request,
 * and delegate to bind. bind checks the image first and the recycler second, so when both are
 * absent the error names the image id.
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

public final class Sticker implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final StickerImageView image;

  @NonNull
  public final RecyclerView recycler;

  public Sticker(@NonNull LinearLayout rootView, @NonNull StickerImageView image,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.image = image;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Sticker inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Sticker inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false here, so addView below does the attaching. A null parent combined with
    // attachToParent set to true fails at addView.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Sticker bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the id that was not found.
    int id;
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

      // The root is cast only after both lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new Sticker((LinearLayout) rootView, image, recycler);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
