package com.base.camera.ui.loading;

import androidx.fragment.app.Fragment;

/**
 * Base of the camera pages' fragments, as the puzzle launcher receives them.
 */
public abstract class BaseFragment extends Fragment {
}
