package app.photo.edit.ui.loading;

import androidx.fragment.app.DialogFragment;

/**
 * The loading dialog a page shows under the tag "Loading" while its picture is prepared.
 */
public class LoadingDialog extends DialogFragment {

    public void dismissLoading() {
        dismissAllowingStateLoss();
    }
}
