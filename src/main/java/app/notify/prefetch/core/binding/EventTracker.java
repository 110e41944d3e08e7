/*
 * Binds a layout whose root is a LinearLayout to its icon ImageView and its TextView. Both inflate
 * overloads build the tree and pass it to bind, which finds the two children in order and throws
 * on the first one missing. The layout comes from the app's own R class, while the child ids come
 * from the imported R class, so the inflated file must use those ids.
 */
package app.notify.prefetch.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.kwad.sdk.R;

public final class EventTracker implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public EventTracker(@NonNull LinearLayout root, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.root = root;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EventTracker inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false never reaches addView, so no parent is needed; the
    // root's layout params are then not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventTracker inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(com.lanlevel.cameraaccts.R.layout.a4z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventTracker bind(@NonNull View rootView) {
    // id holds the child being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing the error names the icon.
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or ClassCastException is thrown.
      return new EventTracker((LinearLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
