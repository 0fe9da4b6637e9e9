// Stand-in for the Facebook SDK's com.facebook.share.widget.ShareDialog (sharing service not available
// here). Showing content starts the stand-in FacebookActivity for a result, which accepts the share;
// when the host activity forwards that result to a CallbackManager given to registerCallback, the
// callback gets onSuccess with the new post's id (onError for content with no link or picture,
// onCancel for a cancelled screen).
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static void show(Activity activity, ShareContent content) {
        String contentError = hasSomethingToShare(content) ? null : "Nothing to share: no link or picture";
        FacebookActivity.startForDialog(activity, FacebookActivity.REQUEST_SHARE, contentError);
    }

    public void show(ShareContent content) {
        show(activity, content);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerHandler(FacebookActivity.REQUEST_SHARE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String postId = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_POST_ID);
                if (resultCode == Activity.RESULT_CANCELED) {
                    callback.onCancel();
                } else if (resultCode != Activity.RESULT_OK || postId == null) {
                    String error = data == null ? null : data.getStringExtra(FacebookActivity.EXTRA_ERROR);
                    callback.onError(new FacebookException(error != null ? error : "Share failed"));
                } else {
                    callback.onSuccess(new Sharer.Result(postId));
                }
            }
        });
    }

    private static boolean hasSomethingToShare(ShareContent content) {
        if (content instanceof ShareLinkContent) {
            return ((ShareLinkContent) content).getContentUrl() != null;
        }
        if (content instanceof SharePhotoContent) {
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
