// Stand-in for ch.ielse SwitchView (not served by any registry): a drawn two-state switch; a tap asks the listener.
package ch.ielse.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SwitchView extends View {
    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private OnStateChangedListener mListener;

    public SwitchView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public SwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isOpened() { return mOpened; }

    public void setOpened(boolean opened) { mOpened = opened; invalidate(); }

    public void toggleSwitch(boolean opened) { setOpened(opened); }

    public void setOnStateChangedListener(OnStateChangedListener listener) { mListener = listener; }

    /** Asks the listener to switch to the other state; with no listener it toggles directly. */
    @Override
    public boolean performClick() {
        super.performClick();
        if (mListener == null) setOpened(!mOpened);
        else if (mOpened) mListener.toggleToOff(this);
        else mListener.toggleToOn(this);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2f;
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? 0xFF4EBB7F : 0xFFD9D9D9);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mOpened ? w - r : r, r, r * 0.85f, mPaint);
    }
}
