/*
 * Collects option titles and their click listeners in two lists that share an index, together with
 * title and cancel settings, then turns them into an AlertDialog list in create(). Calls made
 * before create() decide what the dialog shows; a tap looks up the listener at the tapped
 * position.
 */
package app.dialog.core.builder.base.option;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a dialog that lists options by title; tapping one runs that option's listener with the
 * dialog and the option's index. The listener decides whether the dialog closes.
 */
public class OptionDialog {

    public final Context context;
    /**
     * Title i and listener i belong to the same option, so the two lists must only grow together,
     * through addOption.
     */
    public final List<String> titles = new ArrayList<>();
    public final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();
    public CharSequence title;
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;

    public OptionDialog(Context context) {
        this.context = context;
    }

    public OptionDialog addOption(String title, DialogInterface.OnClickListener listener) {
        titles.add(title);
        listeners.add(listener);
        return this;
    }

    public OptionDialog setTitle(int titleRes) {
        // The resource is turned into text at once, so the context must already be able to resolve
        // strings.
        this.title = context.getString(titleRes);
        return this;
    }

    public OptionDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public OptionDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public Dialog create() {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(titles.toArray(new CharSequence[0]), (d, which) -> {
                    // The listener list is read at tap time; a null listener gives the tap no
                    // action of its own.
                    DialogInterface.OnClickListener listener = listeners.get(which);
                    if (listener != null) {
                        listener.onClick(d, which);
                    }
                })
                .setCancelable(cancelable)
                .create();
        // Set on the built dialog because the builder has no setter for touch-outside cancelling.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }
}
