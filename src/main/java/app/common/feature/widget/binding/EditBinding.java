package app.common.feature.widget.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the cutout edit page's root view; the page reads its child views through its own
 * fields.
 */
public final class EditBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public EditBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new EditBinding(rootView);
  }
}
