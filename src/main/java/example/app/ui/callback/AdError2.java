/*
 * Declares a void callback that takes a Fragment and an int hash code.
 */
package example.app.ui.callback;

import androidx.fragment.app.Fragment;

public  interface AdError2 {
  void apply(Fragment activity, int audioHashCode);
}
