/*
 * Parcelable contract: an enabled flag plus a dialog shown on a FragmentActivity from three
 * strings.
 */
package app.gallery.picture.player.contract;

import android.os.Parcelable;

import androidx.fragment.app.FragmentActivity;

public interface DimenUtils extends Parcelable {
    boolean isEnabled();
    void showDialog(FragmentActivity activity, String picture, String size, String days);
}
