package com.widget;

import android.app.AlertDialog;
import android.content.Context;

/** A plain message dialog with an OK button. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The last two parameters are Kotlin's default-argument mask and marker, as callers pass them. */
    public static void showDialog(Context context, String title, String message, boolean cancelable, int mask, Object marker) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
