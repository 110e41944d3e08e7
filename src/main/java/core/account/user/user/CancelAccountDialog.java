/*
 * A DialogFragment that builds its view in onCreateView and wires two buttons: confirm passes the
 * click to the listener given to setOnConfirmListener, and cancel dismisses the dialog. Instances
 * come from Companion.newInstance.
 */
package core.account.user.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/** Asks once more before the account is deleted: confirm runs the listener, cancel closes. */
public class CancelAccountDialog extends DialogFragment {
    public static final Companion Companion = new Companion();

    /**
     * This is kept only in a field, so it must be set on each instance, and while it is null,
     * confirm does nothing.
     */
    private View.OnClickListener onConfirmListener;

    public void setOnConfirmListener(View.OnClickListener listener) {
        this.onConfirmListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cancel_account, container, false);
        // Confirm does not dismiss the dialog, so closing it after a confirm is up to the
        // listener.
        view.findViewById(R.id.tvCancelAccountConfirm).setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(v);
            }
        });
        view.findViewById(R.id.tvCancelAccountCancel).setOnClickListener(v -> dismiss());
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        public CancelAccountDialog newInstance() {
            return new CancelAccountDialog();
        }
    }
}
