/*
 * Overlay that shows a captured file. Any file that Utils.isImage rejects is treated as video and
 * played in a VideoView behind a tap-to-play control; images are decoded with Utils.getThumbnail
 * into mPlayButton. show picks the mode and sets the click handlers, and setPreviewImage fills or
 * clears the bitmap. playVideo, onCompletion and onError switch the controls and tell the
 * OnPlayEvents listener when playback starts and ends.
 */
package com.miladex.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.miladex.R;

import java.io.File;

public class PreviewMedia extends FrameLayout implements
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    private VideoView mVideoView;
    /**
     * Play icon drawn over the video.
     */
    private ImageView mPlayVideo;
    /**
     * Holds the preview bitmap and, for video, acts as the play button.
     */
    private ImageView mPlayButton;
    private OnPlayEvents mCallback;

    public PreviewMedia(Context context) {
        super(context);
        init();
    }

    public PreviewMedia(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PreviewMedia(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private final void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.view_preview_video, this);

        mVideoView = findViewById(R.id.cam_preview_video);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnErrorListener(this);
        mPlayButton = findViewById(R.id.cam_preview_button);
        FrameLayout.LayoutParams vid_layout;
        vid_layout = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
        // Sizes the video to the values from Utils.getScreenWidth and Utils.getScreenHeight; the
        // cast requires the VideoView's parent in the layout to be a FrameLayout.
        vid_layout.width = Utils.getScreenWidth(getContext());
        vid_layout.height = Utils.getScreenHeight(getContext());
        mVideoView.requestLayout();

        mPlayVideo = findViewById(R.id.play_video);
        // Keeps the play icon above the VideoView in the FrameLayout's drawing order.
        mPlayVideo.bringToFront();
    }

    private void playVideo() {
        // hide the preview image and play icon shortly after playback starts
        postDelayed(new Runnable() {
            public void run() {
                mPlayButton.setVisibility(View.GONE);
                mPlayVideo.setVisibility(View.INVISIBLE);
            }
        }, 10);
        mVideoView.start();
        if (mCallback != null) {
            mCallback.onStartPlaying();
        }
    }

    /**
     * onStartPlaying fires on each playVideo; onEndPlaying fires on completion, on error, or when
     * a tap on the overlay pauses the video.
     */
    public interface OnPlayEvents {
        void onStartPlaying();

        void onEndPlaying();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mPlayButton.setVisibility(View.VISIBLE);
        mPlayVideo.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            mCallback.onEndPlaying();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mPlayButton.setVisibility(View.VISIBLE);
        mPlayVideo.setVisibility(View.VISIBLE);
        if (mCallback != null) {
            mCallback.onEndPlaying();
        }
        return false;
    }

    public void show(File file) {
        setVisibility(View.VISIBLE);
        if (isVideo(file)) {
            // Places the video surface above a regular SurfaceView in the same window.
            mVideoView.setZOrderMediaOverlay(true);
            mVideoView.setVideoPath(file.getAbsolutePath());
            mVideoView.setVisibility(View.VISIBLE);
            // Seeking to 1000 ms gives a visible frame before playback starts.
            mVideoView.seekTo(1000);
            // A tap on the overlay stops and rewinds the video and restores the controls by
            // reusing onCompletion with a null player, which that method does not read.
            setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pauseVideo();
                            onCompletion(null);
                        }
                    }
            );
            mPlayVideo.setVisibility(View.VISIBLE);
            // The bitmap stays empty for video because the VideoView frame serves as the preview.
            mPlayButton.setImageBitmap(null);
            mPlayButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo();
                        }
                    }
            );
        } else {
            // Images drop the video view and the click handlers, so a tap does nothing.
            mPlayVideo.setVisibility(View.INVISIBLE);
            mVideoView.setVisibility(View.GONE);
            setOnClickListener(null);
            mPlayButton.setImageResource(0);
            mPlayButton.setImageBitmap(null);
            mPlayButton.setOnClickListener(null);
        }
        // Runs for both branches: images get their thumbnail, and videos get an empty but visible
        // button.
        setPreviewImage(file);
    }

    /**
     * Replaces the displayed bitmap without changing visibility or click handlers.
     */
    public void show(Bitmap bitmap) {

        mPlayButton.setImageBitmap(null);
        mPlayButton.setImageBitmap(bitmap);
    }

    /**
     * Requires mPlayButton to hold a BitmapDrawable, e.g. after show(Bitmap) or an image preview;
     * with no drawable, or another drawable type, the call throws.
     */
    public Bitmap getImageFilter() {
        return ((BitmapDrawable) mPlayButton.getDrawable()).getBitmap();
    }

    /**
     * Rewinds after pausing so the next play starts from the beginning; does nothing if the video
     * is not playing.
     */
    public void pauseVideo() {
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mVideoView.seekTo(0);
        }
    }

    public void hide() {
        setPreviewImage(null);
        mVideoView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public void setOnPlayEvents(OnPlayEvents callback) {
        mCallback = callback;
    }

    private void setPreviewImage(File file) {
        // A null file clears and hides the button, which hide relies on.
        if (file == null) {
            mPlayButton.setImageDrawable(null);
            mPlayButton.setVisibility(View.GONE);
        } else {
            if (!isVideo(file)) {
                mPlayButton.setImageBitmap(Utils.getThumbnail(file));
            } else {
                mPlayButton.setImageBitmap(null);
            }
            mPlayButton.setVisibility(View.VISIBLE);
        }
    }

    private boolean isVideo(File file) {
        // Any file that Utils.isImage rejects is handled as video.
        return !Utils.isImage(file);
    }


}
