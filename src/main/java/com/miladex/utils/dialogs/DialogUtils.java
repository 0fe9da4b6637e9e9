/*
 * Builds and shows AppCompat alert dialogs for an Activity, all with the same style, and reports
 * taps back through DialogCallback or DialogShareCallback. Each public method creates a builder,
 * attaches its buttons and any custom view, passes title and message through buildContent, and
 * shows the dialog at once; no state is kept between calls. Every onPositive call passes
 * BUTTON_POSITIVE, even from a neutral button, and only the edit-text dialog passes non-null text.
 */
package com.miladex.utils.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miladex.R;
import com.miladex.entities.User;
import com.miladex.utils.AppUtils;
import com.miladex.utils.DateUtils;

public class DialogUtils {

    /**
     * Two-button confirm dialog with the standard accept and cancel labels: accept calls
     * onPositive with null text and cancel calls onCancel. Closing with back or an outside tap
     * fires neither callback, because no cancel listener is set.
     */
    public static void showWithPositiveAndNegative(final Activity activity, String title, String content, final DialogCallback callBack) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        builder.setPositiveButton(activity.getResources().getText(R.string.dialog_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callBack.onPositive(dialog, DialogInterface.BUTTON_POSITIVE, null);
            }
        });

        builder.setNegativeButton(activity.getResources().getText(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callBack.onCancel(dialog);
            }
        });

        buildContent(builder, title, content);
        builder.show();
    }

    /**
     * Same as showWithPositiveAndNegative but with caller-chosen string resources; the parameters
     * come cancel before accept, so swapping them puts each label on the wrong button.
     */
    public static void showWithPositiveAndNegativeCustomActions(final Activity activity, String title, String content, int cancel, int accept, final DialogCallback callBack) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        builder.setPositiveButton(activity.getResources().getText(accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callBack.onPositive(dialog, DialogInterface.BUTTON_POSITIVE, null);
            }
        });

        builder.setNegativeButton(activity.getResources().getText(cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callBack.onCancel(dialog);
            }
        });

        buildContent(builder, title, content);
        builder.show();
    }


    /**
     * Prompt with a single text field. The text is read when accept is pressed, so onPositive gets
     * the current input, an empty string if nothing was typed, rather than null.
     */
    public static void showDialogWithEditText(final Activity activity, String title, String content, final DialogCallback callBack) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        // Created before the listeners so the accept handler can capture it as a final local.
        final EditText input = new EditText(activity);
        builder.setPositiveButton(activity.getResources().getText(R.string.dialog_button_accept), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callBack.onPositive(dialog, DialogInterface.BUTTON_POSITIVE, input.getText().toString());
            }
        });

        builder.setNegativeButton(activity.getResources().getText(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callBack.onCancel(dialog);
            }
        });
        // The field sits in a vertical LinearLayout so the 16 dp margin on every side takes effect
        // through LinearLayout.LayoutParams; it fills the width and wraps its height.
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16), AppUtils.dpToPx(16));
        linearLayout.addView(input, params);
        builder.setView(linearLayout);

        buildContent(builder, title, content);

        builder.show();
    }

    /**
     * Single OK dialog that back and outside taps cannot dismiss, so the user must press OK, which
     * calls onPositive with null text.
     */
    public static void showWithNeutral(final Activity activity, String title, String content, final DialogCallback callBack) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        builder.setNeutralButton(activity.getResources().getText(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositive(dialog, DialogInterface.BUTTON_POSITIVE, null);
            }
        });

        builder.setCancelable(false);
        buildContent(builder, title, content);
        builder.show();
    }

    /**
     * Skips a null title or message and leaves it unset; showUserDetails and showShareApp pass
     * both as null because their custom view carries the content.
     */
    private static void buildContent(android.support.v7.app.AlertDialog.Builder materialDialog, String title, String content) {
        if (title != null) {
            materialDialog.setTitle(title);
        }

        if (content != null) {
            materialDialog.setMessage(content);
        }
    }

    /**
     * Read-only profile summary: inflates view_user_detail, fills it from user, and offers one OK
     * button that calls onPositive.
     */
    public static void showUserDetails(final Activity activity, User user, final DialogCallback callBack) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        builder.setNeutralButton(activity.getResources().getText(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositive(dialog, DialogInterface.BUTTON_POSITIVE, null);
            }
        });

        // Inflated with a null parent, so the dialog supplies the container and the root's layout_
        // attributes from the XML are not applied.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_user_detail, null, false);
        final TextView userInfo = view.findViewById(R.id.txt_info);
        // The since-registration text from DateUtils is lower-cased and substituted as the only
        // argument of the user_detail_info format string.
        userInfo.setText(activity.getString(R.string.user_detail_info, DateUtils.getSinceTimeText(activity, user.getRegisteredSince()).toLowerCase()));

        final TextView numberThanks = view.findViewById(R.id.number_thanks);
        final TextView numberMemories = view.findViewById(R.id.number_memories);
        final TextView numberSent = view.findViewById(R.id.number_sent);
        final TextView numberReceived = view.findViewById(R.id.number_received);

        numberThanks.setText(String.valueOf(user.getNumberThanks()));
        // The memories count is not stored but derived as sent plus received, so 3 sent and 4
        // received shows 7.
        numberMemories.setText(String.valueOf(user.getRevivalsSent() + user.getRevivalsRecieved()));
        numberSent.setText(String.valueOf(user.getRevivalsSent()));
        numberReceived.setText(String.valueOf(user.getRevivalsRecieved()));

        builder.setView(view);
        buildContent(builder, null, null);
        builder.show();
    }

    /**
     * Share picker: each of the four targets in view_sharing_revival calls its DialogShareCallback
     * method and then dismisses the dialog, while the OK button calls onPositive instead.
     */
    public static void showShareApp(final Activity activity, final DialogShareCallback callBack) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);

        builder.setNeutralButton(activity.getResources().getText(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callBack.onPositive(dialog, DialogInterface.BUTTON_POSITIVE, null);
            }
        });

        View view = LayoutInflater.from(activity).inflate(R.layout.view_sharing_revival, null, false);
        builder.setView(view);
        buildContent(builder, null, null);

        // show() returns the dialog, kept so the share handlers can dismiss it; attaching the
        // handlers after showing still works because view is the same inflated layout passed to
        // setView.
        final android.support.v7.app.AlertDialog ad = builder.show();

        // Each handler calls the callback before dismiss, so the share method runs first and the
        // dialog closes right after.
        final TextView shareFacebook = view.findViewById(R.id.img_share_facebook);
        shareFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.shareFb();
                ad.dismiss();
            }
        });

        final TextView shareTwitter = view.findViewById(R.id.img_share_twitter);
        shareTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.shareTw();
                ad.dismiss();
            }
        });

        final TextView shareWhatsapp = view.findViewById(R.id.img_share_whatsapp);
        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.shareWu();
                ad.dismiss();
            }
        });

        final TextView shareEmail = view.findViewById(R.id.img_share_email);
        shareEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.shareEmail();
                ad.dismiss();
            }
        });
    }
}
