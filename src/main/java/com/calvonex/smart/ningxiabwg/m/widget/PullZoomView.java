/*
 * A ScrollView that finds the child with id layout_header after inflation. In onTouchEvent it
 * stretches that child while the view is scrolled to the top and the finger moves down, and it
 * resets the child to its base height when the gesture ends. onScrollChanged passes every scroll
 * to the listener and labels it as header or content scrolling by comparing the offset with the
 * header's current height.
 */
package com.calvonex.smart.ningxiabwg.m.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.calvonex.smart.ningxiabwg.m.R;

/**
 * 下拉放大头部（id layout_header）的 ScrollView：在顶部继续下拉时头部按 拉动距离/sensitive
 * 变高，松手恢复；滚动时回调头部或内容区的滚动
 */
public class PullZoomView extends ScrollView {

    private View mHeader;
    /**
     * Header height at the first handled touch; it is the base for both stretching and restoring,
     * and is not read again once it is non-zero.
     */
    private int mHeaderHeight;
    private float mSensitive = 2f;
    /**
     * -1 means no gesture start point has been recorded yet.
     */
    private float mLastY = -1;
    private OnScrollListener mOnScrollListener;

    public PullZoomView(Context context) {
        this(context, null);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public PullZoomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeader = findViewById(R.id.layout_header);
    }

    /**
     * 值越大，同样的下拉距离放大越少
     */
    public void setSensitive(float sensitive) {
        mSensitive = sensitive;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader != null) {
            if (mHeaderHeight == 0) {
                mHeaderHeight = mHeader.getHeight();
            }
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // If this view never saw the down event, the first move becomes the start
                    // point.
                    if (mLastY < 0) {
                        mLastY = ev.getY();
                    }
                    // Measured from the start of the gesture, not from the last move, so with
                    // sensitive 2 a 300px drag adds 150px to the header.
                    int pull = (int) ((ev.getY() - mLastY) / mSensitive);
                    if (getScrollY() == 0 && pull > 0) {
                        setHeaderHeight(mHeaderHeight + pull);
                        if (mOnScrollListener != null) {
                            mOnScrollListener.onHeaderScroll(0, mHeaderHeight);
                        }
                        // Consuming the move keeps ScrollView from scrolling while the header
                        // stretches.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mLastY = -1;
                    // Going back to the base height undoes the stretch.
                    setHeaderHeight(mHeaderHeight);
                    break;
                default:
                    mLastY = ev.getY();
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeader.getLayoutParams();
        // Skips heights of zero or less and heights equal to the current one, so no relayout is
        // asked for without a change.
        if (params != null && height > 0 && params.height != height) {
            params.height = height;
            mHeader.setLayoutParams(params);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener == null) {
            return;
        }
        mOnScrollListener.onScroll(l, t, oldl, oldt);
        int maxY = mHeader != null ? mHeader.getHeight() : 0;
        // With a 600px header, offset 200 reports a header scroll of 200 out of 600; an offset of
        // 600 or more goes to onContentScroll.
        if (t < maxY) {
            mOnScrollListener.onHeaderScroll(t, maxY);
        } else {
            mOnScrollListener.onContentScroll(l, t, oldl, oldt);
        }
    }

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);

        void onHeaderScroll(int currentY, int maxY);

        void onContentScroll(int l, int t, int oldl, int oldt);
    }
}
