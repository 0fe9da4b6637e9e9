/*
 * Adds thin pass-throughs to the inherited media player of the scalable video view. Completion and
 * seek listeners are attached straight to that player, and the position and playing queries answer
 * null or false while no player exists.
 */
package com.miladex.ui.widgets;

import android.content.Context;
import android.media.MediaPlayer;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.yqritc.scalablevideoview.ScalableVideoView;

public class CustomTextureView extends ScalableVideoView {
    public CustomTextureView(Context context) {
        super(context);
    }

    public CustomTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the listener directly on the inherited player, so a player must already exist when this
     * is called.
     */
    public void onCompletion(@Nullable MediaPlayer.OnCompletionListener listener) {
        mMediaPlayer.setOnCompletionListener(listener);
    }

    public void onSeek(@Nullable MediaPlayer.OnSeekCompleteListener listener) {
        mMediaPlayer.setOnSeekCompleteListener(listener);
    }

    /**
     * Returns a boxed Integer so that null can mean there is no player, which is distinct from a
     * position of 0.
     */
    public Integer getPositionVideo() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : null;
    }

    @Override
    public boolean isPlaying() {
        return mMediaPlayer != null && super.isPlaying();
    }
}
