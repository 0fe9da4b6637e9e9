// Stand-in for the Facebook SDK's com.facebook.share.widget.AppInviteDialog (app invite service not
// available here). Showing an invite starts the stand-in FacebookActivity, which accepts it, or
// refuses it when it has no app link URL; the app registers no callback for invites.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookActivity;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {

    /**
     * The stand-in invite screen ships with the app, so it can always be shown.
     */
    public static boolean canShow() {
        return true;
    }

    public static void show(Activity activity, AppInviteContent content) {
        boolean hasLink = content != null && content.getApplinkUrl() != null && !content.getApplinkUrl().isEmpty();
        FacebookActivity.startForDialog(activity, FacebookActivity.REQUEST_APP_INVITE, hasLink ? null : "An app invite needs an app link URL");
    }
}
