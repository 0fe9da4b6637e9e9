package com.miladex.utils.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.miladex.R;
import com.miladex.callbacks.OnLoadImageListener;

/**
 * Image loading through Glide. Loads must start on the main thread. Images bound to a view are
 * tied to the view's screen; the others use the application.
 */
public class ImageUtils {

    private ImageUtils() {

    }

    /**
     * Glide for the whole application, for callers that build their own request.
     */
    public static RequestManager getInstance() {
        return Glide.with(getApplicationContext());
    }

    /**
     * Reports the image at url, at full size, to the listener; a failed load reports nothing.
     */
    public static void getBitmapFromUrl(String url, final OnLoadImageListener listener) {
        getInstance().load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.imageLoaded(bitmap);
            }
        });
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * Going through Glide, rather than setting the resource directly, also cancels a load still
     * pending for a recycled view.
     */
    public static void loadImageByResourceId(int resourceId, ImageView imageView) {
        Glide.with(imageView.getContext()).load(resourceId).into(imageView);
    }

    /**
     * Shows the image cropped to a circle, with the empty avatar while it loads or if it fails.
     */
    public static void loadImageCircular(Context context, String url, ImageView imageView) {
        intoCircle(context, Glide.with(context).load(url).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_avatar_empty)
                .error(R.drawable.ic_avatar_empty), imageView);
    }

    public static void loadImageCircularResId(Context context, int resourceId, ImageView imageView) {
        intoCircle(context, Glide.with(context).load(resourceId).asBitmap(), imageView);
    }

    public static void loadImageWithTransformation(String url, ImageView imageView, BitmapTransformation transformation) {
        Glide.with(imageView.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(transformation)
                .into(imageView);
    }

    private static void intoCircle(final Context context, BitmapRequestBuilder<?, Bitmap> request, ImageView imageView) {
        request.centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap bitmap) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCircular(true);
                view.setImageDrawable(drawable);
            }
        });
    }

    /**
     * No Context reaches getInstance or getBitmapFromUrl, so the running application is asked of
     * the framework.
     */
    private static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("No application context", e);
        }
    }
}
