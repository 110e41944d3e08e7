package app.ads;

import androidx.fragment.app.Fragment;

/** Fragment page handed out by DimenUtils.createAdFragment. */
public class AdFragment extends Fragment {
}
