/*
 * Receives showShareApp results: one call per tapped share target, plus the dialog-button results.
 */
package com.miladex.utils.dialogs;

import android.content.DialogInterface;

public interface DialogShareCallback {
    void shareFb();
    void shareTw();
    void shareWu();
    void shareEmail();
    void onPositive(DialogInterface dialog, int positive, String text);
    void onCancel(DialogInterface dialog);
}
