package Fragments;

/** The screen app.ad.flow.nativead.ActivityHolder.attach is handed; attach reads no member of it. */
public class BaseFragment {
}
