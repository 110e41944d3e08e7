/*
 * Binds the views of the nc_camerax_item_album_list layout. inflate turns the layout resource into
 * a view tree and hands its root to bind. bind looks up the content frame, the duration text and
 * the media image by id and stores them with the root in final fields. The root is cast to
 * FrameLayout, so the layout must have one at the top.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class CameraxItemAlbumListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextView duration;

  @NonNull
  public final ImageView media;

  public CameraxItemAlbumListBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout content, @NonNull TextView duration, @NonNull ImageView media) {
    this.root = root;
    this.content = content;
    this.duration = duration;
    this.media = media;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static CameraxItemAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraxItemAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the returned view is the item's root, not parent; parent only
    // provides layout params here.
    View root = inflater.inflate(LayoutRes.nc_camerax_item_album_list, parent, false);
    // Attaching needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraxItemAlbumListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order content, duration, media; the first null breaks out with id set to
    // that view's id, which getResourceName turns into the name shown in the exception.
    missingId: {
      id = IdRes2.content;
      FrameLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = IdRes2.duration;
      TextView duration = rootView.findViewById(id);
      if (duration == null) {
        break missingId;
      }

      id = IdRes2.media;
      ImageView media = rootView.findViewById(id);
      if (media == null) {
        break missingId;
      }

      // A root view that is not a FrameLayout makes this cast throw ClassCastException.
      return new CameraxItemAlbumListBinding((FrameLayout) rootView, content, duration, media);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
