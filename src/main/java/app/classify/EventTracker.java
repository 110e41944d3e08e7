package app.classify;

import androidx.fragment.app.Fragment;

/**
 * The page of one classify; ClassifyFragmentFactory hands it the classify's id, name and type in
 * its arguments.
 */
public class EventTracker extends Fragment {
}
