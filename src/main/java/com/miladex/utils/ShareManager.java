/*
 * Holds one Activity and passes it, with each share request, to the matching static ShareUtil
 * method; the email variant also passes shareRevival through.
 */
package com.miladex.utils;

import android.app.Activity;

public class ShareManager {

    /**
     * Kept because every ShareUtil call takes an Activity.
     */
    private Activity activity;

    public ShareManager(Activity activity) {
        super();
        this.activity = activity;
    }

    public void shareAppWithFacebook(String url) {
        ShareUtil.shareLinkFacebook(activity, url);
    }

    public void shareAppWithTwitter(String url) {
        ShareUtil.shareLinkTwitter(activity, url);
    }

    public void shareAppWithWhatsapp(String url) {
        ShareUtil.shareLinkWhatsapp(activity, url);
    }

    public void shareAppWithEmail(String url, boolean shareRevival) {
        ShareUtil.shareTextWithEMail(activity, url, shareRevival);
    }
}
