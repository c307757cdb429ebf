/*
 * Collects content, two buttons, a background and a dim flag through chained setters. Only show()
 * builds anything: a vertical LinearLayout with the content above a row of buttons, placed in a
 * new untitled Dialog whose window background is transparent. Each show() creates a new Dialog and
 * overwrites mDialog, so dismiss and isShow act only on the latest one. A button appears only when
 * a listener was given for it.
 */
package com.calvonex.smart.ningxiabwg.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;

/**
 * 简单对话框：一段提示文字或自定义内容，下方取消、确定两个按钮；show() 时才创建窗口
 */
public class MaterialDialog {

    private final Context mContext;
    /**
     * Null until the first show(); dismiss and isShow check this before using it.
     */
    private Dialog mDialog;
    private View mContentView;
    /**
     * 0 means none was set, which show() treats as a plain white background.
     */
    private int mBackgroundResId;
    private boolean mBlurBackground;
    private int mPositiveResId;
    private View.OnClickListener mPositiveListener;
    private int mNegativeResId;
    private View.OnClickListener mNegativeListener;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setMessage(CharSequence message) {
        TextView textView = new TextView(mContext);
        textView.setText(message);
        textView.setTextColor(Color.DKGRAY);
        // Stored as the content view, so it replaces any content set before, and a later
        // setContentView replaces it.
        return setContentView(textView);
    }

    public MaterialDialog setContentView(View view) {
        mContentView = view;
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositiveResId = resId;
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        mNegativeResId = resId;
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setBackgroundResource(int resId) {
        mBackgroundResId = resId;
        return this;
    }

    /**
     * 背景变暗
     */
    public MaterialDialog setBlurBackground(boolean blur) {
        mBlurBackground = blur;
        return this;
    }

    public void show() {
        // 16dp of padding on every side, for example 32px at density 2.0.
        int padding = DisplayUtils.dip2px(mContext, 16);
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        if (mBackgroundResId != 0) {
            root.setBackgroundResource(mBackgroundResId);
        } else {
            root.setBackgroundColor(Color.WHITE);
        }
        if (mContentView != null) {
            // A view can have only one parent, so content still attached to an earlier show's
            // layout is detached before it is added again.
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeView(mContentView);
            }
            root.addView(mContentView);
        }
        // 取消在左、确定在右
        LinearLayout buttons = new LinearLayout(mContext);
        // Gravity.END packs both buttons against the end edge of the row.
        buttons.setGravity(Gravity.END);
        addButton(buttons, mNegativeResId, mNegativeListener);
        addButton(buttons, mPositiveResId, mPositiveListener);
        root.addView(buttons);

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        // Transparent so that only the root's own background resource or white shows, without the
        // default window frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (mBlurBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // setDimAmount runs from 0 (no dimming) to 1 (fully black); 0.6 darkens what lies
            // behind the dialog strongly but not completely.
            window.setDimAmount(0.6f);
        }
        mDialog.show();
    }

    private void addButton(LinearLayout buttons, int resId, View.OnClickListener listener) {
        // A null listener leaves the button out, whatever resId holds.
        if (listener != null) {
            Button button = new Button(mContext);
            button.setText(resId);
            button.setOnClickListener(listener);
            buttons.addView(button);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public boolean isShow() {
        return mDialog != null && mDialog.isShowing();
    }
}
