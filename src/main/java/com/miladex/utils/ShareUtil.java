package com.miladex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.miladex.R;

import java.net.URI;
import java.util.ArrayList;

/**
 * Hands links, texts and images to other apps. Facebook shares go through its share dialog; a
 * missing Twitter or WhatsApp app is replaced by its web page.
 */
public class ShareUtil {

    /**
     * The hosts' onActivityResult reads the Twitter outcome under this request code.
     */
    private static final int REQUEST_TWITTER = 100;
    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String WHATSAPP_PACKAGE = "com.whatsapp";

    private ShareUtil() {

    }

    /**
     * A permalink given as a path is made absolute against url_share_revival; an absolute one is
     * returned as it is.
     */
    public static String buildPermalink(String permalink, Activity activity) {
        return URI.create(activity.getString(R.string.url_share_revival)).resolve(permalink).toString();
    }

    /**
     * Opens the SMS app with the numbers as recipients and the message written.
     */
    public static void sendSMS(ArrayList<String> numbers, Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + TextUtils.join(";", numbers)));
        intent.putExtra("sms_body", message);
        activity.startActivity(intent);
    }

    public static void shareImage(Activity activity, ImageView imageView) {
        activity.startActivity(Intent.createChooser(getImageIntent(activity, imageView), null));
    }

    public static void shareImageFacebook(Activity activity, ImageView imageView) {
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(getBitmap(imageView))
                .build();
        ShareDialog.show(activity, new SharePhotoContent.Builder().addPhoto(photo).build());
    }

    public static void shareLinkFacebook(Activity activity, String url) {
        ShareDialog.show(activity, getLinkContent(url));
    }

    /**
     * The dialog reports the outcome to the callback registered on it.
     */
    public static void shareLinkFacebook(Activity activity, ShareDialog shareDialog, String url) {
        shareDialog.show(getLinkContent(url));
    }

    /**
     * Starts the Twitter composer, or the web one, for a result under request code 100.
     */
    public static void shareLinkTwitter(Activity activity, String text) {
        Intent intent = getTextIntent(text);
        intent.setPackage(TWITTER_PACKAGE);
        try {
            activity.startActivityForResult(intent, REQUEST_TWITTER);
        } catch (ActivityNotFoundException e) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=" + Uri.encode(text)));
            activity.startActivityForResult(web, REQUEST_TWITTER);
        }
    }

    public static void shareLinkWhatsapp(Activity activity, String text) {
        Intent intent = getTextIntent(text);
        intent.setPackage(WHATSAPP_PACKAGE);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?text=" + Uri.encode(text))));
        }
    }

    public static void shareText(Activity activity, String text) {
        activity.startActivity(Intent.createChooser(getTextIntent(text), null));
    }

    /**
     * Offers the email apps. With html true the text is an HTML invitation, sent both as HTML and
     * as its styled text.
     */
    public static void shareTextWithEMail(Activity activity, String text, boolean html) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        if (html) {
            intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(text));
            intent.putExtra(Intent.EXTRA_HTML_TEXT, text);
        } else {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        activity.startActivity(Intent.createChooser(intent, null));
    }

    private static Intent getTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    private static ShareLinkContent getLinkContent(String url) {
        return new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .build();
    }

    /**
     * The picture shown in the view goes into the device's gallery, and its content Uri is
     * shared, so the receiving app needs no file access.
     */
    private static Intent getImageIntent(Activity activity, ImageView imageView) {
        String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), getBitmap(imageView),
                activity.getString(R.string.app_name), null);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
        return intent;
    }

    /**
     * The picture the view shows, at its own size.
     */
    private static Bitmap getBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        // The drawable is given back the bounds the view draws it with.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(bounds);
        return bitmap;
    }
}
