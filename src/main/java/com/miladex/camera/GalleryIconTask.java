/*
 * Shows the gallery placeholder on a button at once, then loads a thumbnail with
 * Utils.getLastGalleryThumbnail in the background and replaces the icon when one is found.
 * Failures and null results keep the placeholder.
 */
package com.miladex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageButton;

import com.miladex.R;

public class GalleryIconTask extends AsyncTask<Context, Void, Bitmap> {

    private ImageButton iGalleryButton;

    public static void setIcon(final ImageButton galleryButton) {
        // Passes the button's own context in as the background task's input.
        new GalleryIconTask(galleryButton).execute(galleryButton.getContext());
    }

    public GalleryIconTask(ImageButton galleryButton) {
        iGalleryButton = galleryButton;
    }

    protected void onPreExecute() {
        iGalleryButton.setImageResource(R.drawable.ic_gallery);
    }

    protected Bitmap doInBackground(Context... ctx) {
        Bitmap thumb = null;
        try {
            thumb = Utils.getLastGalleryThumbnail(ctx[0]);
        } catch (Exception ignored) {
        }
        return thumb;
    }

    protected void onPostExecute(Bitmap b) {
        if (b != null) {
            iGalleryButton.setImageBitmap(b);
        }
    }

}
