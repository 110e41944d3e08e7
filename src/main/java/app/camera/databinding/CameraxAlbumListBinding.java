/*
 * Turns the album list layout into a binding: inflate builds the view and hands its root to bind,
 * which needs no id lookup and casts the root itself to a RecyclerView. As a result, rootView and
 * list hold the same object.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.camera.LayoutRes;

/**
 * Binding for the album list layout, whose root is the list itself.
 */
public final class CameraxAlbumListBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  public CameraxAlbumListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraxAlbumListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraxAlbumListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching returns the layout's own root, which is what
    // bind expects. Attaching is then done by hand, and only when asked.
    View root = inflater.inflate(LayoutRes.nc_camerax_album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraxAlbumListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a RecyclerView fails here with ClassCastException rather than with the
    // missing-view message.
    RecyclerView list = (RecyclerView) rootView;
    return new CameraxAlbumListBinding(list, list);
  }
}
