/*
 * Shows either a still image or a video, from a local file or from remote URLs, inside one layout.
 * The play button also holds a file's thumbnail as its background. For a remote video, tapping the
 * play button sets the video path, starts playback and adds a tap listener on the whole view that
 * toggles pause and play. reset() puts a video back into its preview state after completion or an
 * error, and does nothing for image content. Callers must set a ClickVideo listener, and for
 * remote video a ProgressBarListener, before playback, because those callbacks are invoked without
 * null checks on some paths.
 */
package com.miladex.ui.views.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.miladex.R;
import com.miladex.camera.Utils;
import com.miladex.utils.images.ImageUtils;

import java.io.File;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MediaView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private static final String TAG = MediaView.class.getSimpleName();
    /**
     * Acts as the play control and also holds a local file's thumbnail as its background.
     */
    private ImageButton mPlayButton;
    private VideoView mVideoView;
    private PhotoView mImageView;
    private ProgressBarListener progressBarListener;
    /**
     * Set by each show variant; reset() only acts while this is true, so image content is left
     * alone on completion or error.
     */
    private boolean isVideoContent = false;
    /**
     * Must be set before any video plays or resets, since it is called without a null check.
     */
    private ClickVideo clickVideo;


    public MediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this, so the child views exist and the video callbacks are wired
     * before any public method runs.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.media_view, this);

        mVideoView = findViewById(R.id.preview_video);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mImageView = findViewById(R.id.preview_image);
        mPlayButton = findViewById(R.id.preview_button);
    }

    public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        mImageView.setOnPhotoTapListener(photoTapListener);
    }

    public void setClickVideo(ClickVideo clickVideo){
        this.clickVideo = clickVideo;
    }

    /**
     * Restores the preview: play button and image shown, video surface hidden, progress hidden,
     * and the listener told that playback stopped.
     */
    public void reset() {
        if (isVideoContent) {
            mPlayButton.setVisibility(VISIBLE);
            mImageView.setVisibility(VISIBLE);
            mVideoView.setVisibility(GONE);
            // The progress listener is optional here, unlike in playVideo.
            if (progressBarListener != null) {
                progressBarListener.hideProgress();
            }

            // Requires a ClickVideo listener; show(String, String) calls reset at once, so set it
            // before that call.
            clickVideo.clickVideo(true);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        reset();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        reset();
        // Returning false marks the error as unhandled, so the player also calls the completion
        // listener, which runs reset a second time.
        return false;
    }

    /**
     * Any file that is not an image is treated as video: it is loaded and positioned but stays
     * hidden until played. A null file clears the thumbnail and hides the button.
     */
    public void show(File image) {

        if (image != null) {

            if (isVideo(image)) {
                isVideoContent = true;
                mVideoView.setZOrderMediaOverlay(true);
                mVideoView.setVideoPath(image.getAbsolutePath());
                mVideoView.setVisibility(GONE);
                // seekTo takes milliseconds, so this positions the video at the one-second mark.
                mVideoView.seekTo(1000);
                mPlayButton.setImageBitmap(null);
                mPlayButton.setImageResource(R.drawable.ic_play_video);
            } else {
                isVideoContent = false;
                mVideoView.setVisibility(GONE);
                // For images, the click listeners on this view and on the button are cleared so
                // handlers from an earlier video cannot fire.
                setOnClickListener(null);
                mPlayButton.setImageResource(0);
                mPlayButton.setImageBitmap(null);
                mPlayButton.setOnClickListener(null);
            }

            // setBackground does not exist at API level 15 and below, so the older
            // setBackgroundDrawable is used there.
            if (Build.VERSION.SDK_INT <= 15) {
                mPlayButton.setBackgroundDrawable(new BitmapDrawable(getResources(), Utils.getThumbnail(image)));
            } else {
                mPlayButton.setBackground(new BitmapDrawable(getResources(), Utils.getThumbnail(image)));
            }
            mPlayButton.setVisibility(VISIBLE);
        } else {
            if (Build.VERSION.SDK_INT <= 15) {
                mPlayButton.setBackgroundDrawable(null);
            } else {
                mPlayButton.setBackground(null);
            }
            mPlayButton.setVisibility(GONE);
        }
    }

    /**
     * Image-only mode: the button and video are hidden and the URL is loaded into the zoomable
     * image view, with both source and transformed images cached on disk.
     */
    public void show(String imageURL) {
        setVisibility(VISIBLE);
        mPlayButton.setVisibility(GONE);
        mImageView.setVisibility(VISIBLE);
        mVideoView.setVisibility(GONE);
        ImageUtils.getInstance().load(imageURL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.d(TAG, "error GLIDE");
                        // A failed load hides the whole widget; returning false leaves the
                        // library's own failure handling in place.
                        setVisibility(GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(mImageView);
    }

    /**
     * The preview image is loaded now, but the video URL is only applied when the play button is
     * tapped.
     */
    public void show(String imageURL, String videoURL) {
        setVisibility(VISIBLE);
        // The flag is set before reset so that reset applies the video preview state, which also
        // reports a stopped state to clickVideo.
        isVideoContent = true;
        reset();
        ImageUtils.getInstance().load(imageURL)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .fitCenter()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        Log.d(TAG, "error preview GLIDE");
                        setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        Log.d(TAG, "success preview GLIDE");
                        return false;
                    }
                })
                .into(mImageView);
        mPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mVideoView.setZOrderMediaOverlay(true);
                mVideoView.setVideoPath(videoURL);
                // After the first play, a tap anywhere on this view toggles playback: while
                // playing it pauses and reports true, otherwise it starts and reports false.
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mVideoView.isPlaying()) {
                            clickVideo.clickVideo(true);
                            mVideoView.pause();
                        } else {
                            clickVideo.clickVideo(false);
                            mVideoView.start();
                        }
                    }
                });
                playVideo();
            }
        });
    }

    /**
     * Swaps the button for the video surface, shows progress and starts playback;
     * progressBarListener is not null-checked here, so it must be set first.
     */
    private void playVideo() {
        mPlayButton.setVisibility(GONE);
        mVideoView.setVisibility(VISIBLE);
        progressBarListener.showProgress();
        // Each call replaces the previous prepared listener, so one delayed hide is scheduled per
        // preparation.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // hide the preview image shortly after the video is prepared
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 800 ms after preparation, then reports to the listener that
                        // playback has started.
                        progressBarListener.hideProgress();
                        mImageView.setVisibility(GONE);
                        clickVideo.clickVideo(false);
                    }
                }, 800);
            }
        });
        // VideoView accepts start before preparation finishes and begins playback once the media
        // is ready.
        mVideoView.start();
    }


    /**
     * Anything that Utils.isImage rejects counts as video, including unrecognised file types.
     */
    private boolean isVideo(File f) {
        return !Utils.isImage(f);
    }


    public void setProgressListener(ProgressBarListener progressBarListener) {
        this.progressBarListener = progressBarListener;
    }

    public void hidePlay() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE, which is used elsewhere.
        mPlayButton.setVisibility(INVISIBLE);
    }

    public void showPlay() {
        mPlayButton.setVisibility(VISIBLE);
    }

    public ImageView getImage() {
        return mImageView;
    }

    public interface ProgressBarListener {
        void showProgress();
        void hideProgress();
    }

    /**
     * isStop is true on pause, completion, error or reset, and false when playback starts or
     * resumes.
     */
    public interface ClickVideo{
        void clickVideo(boolean isStop);
    }

}
