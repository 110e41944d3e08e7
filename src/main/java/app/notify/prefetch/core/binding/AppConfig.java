/*
 * Binds a layout whose root is a RelativeLayout to typed references for an inner RelativeLayout, a
 * ViewPager2, an ImageView, a floating action button and a TabLayout. inflate builds the view
 * tree, optionally adds it to a parent, then hands it to bind, which looks up each child by id in
 * a fixed order. The first missing child ends the lookup with an error naming its id. The result
 * holds final references, and getRoot returns the outer layout.
 */
package app.notify.prefetch.core.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lanlevel.cameraaccts.R;

public final class AppConfig implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TabLayout tabs;

  public AppConfig(@NonNull RelativeLayout root, @NonNull RelativeLayout content,
      @NonNull ViewPager2 pager, @NonNull ImageView image, @NonNull FloatingActionButton fab,
      @NonNull TabLayout tabs) {
    this.root = root;
    this.content = content;
    this.pager = pager;
    this.image = image;
    this.fab = fab;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppConfig inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view by hand keeps the returned view the
    // layout's own root rather than the parent; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.bl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppConfig bind(@NonNull View rootView) {
    // id holds the child being looked up, so a missing one can be named in the error.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code below it, with id
    // still set to the failing child; only a full match reaches the return and skips that code.
    missingId: {
      id = R.id.kj;
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.kk;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // This id is read from a different R class than the other children, but it is looked up
      // under the same root view.
      id = org.lorvaria.mediation.ssp.R.id.cut;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.q2;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.asd;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here, even after every child was found.
      return new AppConfig((RelativeLayout) rootView, content, pager, image, fab, tabs);
    }
    // getResourceName turns the numeric id into its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
