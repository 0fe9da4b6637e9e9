/*
 * Receives DialogUtils button results; text carries typed input or null.
 */
package com.miladex.utils.dialogs;

import android.content.DialogInterface;

public interface DialogCallback {
    void onPositive(DialogInterface dialog, int positive, String text);
    void onCancel(DialogInterface dialog);
}
