/*
 * Binds the video filter layout, a RelativeLayout root with four buttons, a spinner and a
 * TextureView, each exposed as a final field. inflate creates the tree unattached, attaches it on
 * request and hands it to bind. bind resolves the six children by id in field order and throws a
 * NullPointerException naming the first id not found. Because the lookups stop at the first miss,
 * a layout missing several views reports only the earliest one in that order.
 */
package app.camera.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.camera.IdRes2;
import app.camera.LayoutRes;

public final class VideoFilterBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button cropButton;

  @NonNull
  public final Spinner filterSpinner;

  @NonNull
  public final Button flipButton;

  @NonNull
  public final Button rotationButton;

  @NonNull
  public final Button saveButton;

  /**
   * Looked up under the id texture, so the layout must keep that id for bind to succeed.
   */
  @NonNull
  public final TextureView textureView;

  public VideoFilterBinding(@NonNull RelativeLayout rootView, @NonNull Button cropButton,
      @NonNull Spinner filterSpinner, @NonNull Button flipButton, @NonNull Button rotationButton,
      @NonNull Button saveButton, @NonNull TextureView textureView) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.filterSpinner = filterSpinner;
    this.flipButton = flipButton;
    this.rotationButton = rotationButton;
    this.saveButton = saveButton;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that addView below does the attaching. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(LayoutRes.nc_camerax_fragment_video_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilterBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a miss reports the id that was not found.
    int id;
    // Order matters for the message. If save_button and texture are both absent, the first four
    // lookups pass, id becomes save_button, the break skips the rest, and the exception names
    // save_button.
    missingId: {
      id = IdRes2.crop_button;
      Button cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = IdRes2.filter_spinner;
      Spinner filterSpinner = rootView.findViewById(id);
      if (filterSpinner == null) {
        break missingId;
      }

      id = IdRes2.flip_button;
      Button flipButton = rootView.findViewById(id);
      if (flipButton == null) {
        break missingId;
      }

      id = IdRes2.rotation_button;
      Button rotationButton = rootView.findViewById(id);
      if (rotationButton == null) {
        break missingId;
      }

      id = IdRes2.save_button;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = IdRes2.texture;
      TextureView textureView = rootView.findViewById(id);
      if (textureView == null) {
        break missingId;
      }

      // Reached only when all six lookups are non-null. The root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new VideoFilterBinding((RelativeLayout) rootView, cropButton, filterSpinner,
          flipButton, rotationButton, saveButton, textureView);
    }
    // getResourceName throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
