/*
 * Takes the width its parent gives and, once the video is prepared, a height set by the video's
 * aspect ratio. To do this it keeps its own prepared listener on VideoView and forwards to the one
 * a caller sets.
 */
package com.calvonex.smart.ningxiabwg.m.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 铺满宽度、按视频比例决定高度的 VideoView
 */
public class AdaptiveVideoView extends VideoView {

    private int mVideoWidth;
    private int mVideoHeight;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;

    public AdaptiveVideoView(Context context) {
        this(context, null);
    }

    public AdaptiveVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registered through super so that the override below cannot replace it; it stores the
        // video size and asks for a new layout before calling the caller's listener.
        super.setOnPreparedListener(mp -> {
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            requestLayout();
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        });
    }

    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            // For example, width 1080 with a 1920x1080 video gives 1080*1080/1920 = 607; before
            // the video is prepared, the height from the spec is used.
            height = width * mVideoHeight / mVideoWidth;
        }
        setMeasuredDimension(width, height);
    }
}
