/*
 * Declares a void callback that binds a Fragment to an activity hash code and an audio duration.
 */
package example.app.ui.callback;

import androidx.fragment.app.Fragment;

public  interface BaseFragment {
   
    void bind(Fragment fragment, int activityHashCode, int audioDuration);
}
