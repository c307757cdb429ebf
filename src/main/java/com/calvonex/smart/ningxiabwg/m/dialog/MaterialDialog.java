package com.calvonex.smart.ningxiabwg.m.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;

/**
 * 简单对话框：一段提示文字或自定义内容，下方取消、确定两个按钮
 */
public class MaterialDialog {

    private final Context mContext;
    private final Dialog mDialog;
    private final LinearLayout mRoot;
    private final FrameLayout mContent;
    private final LinearLayout mButtonLayout;
    private Button mPositiveButton;
    private Button mNegativeButton;

    public MaterialDialog(Context context) {
        mContext = context;
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DisplayUtils.dip2px(context, 16);
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mRoot.setPadding(padding, padding, padding, padding);
        mRoot.setBackgroundColor(Color.WHITE);
        mContent = new FrameLayout(context);
        mRoot.addView(mContent);
        mButtonLayout = new LinearLayout(context);
        mButtonLayout.setGravity(Gravity.END);
        mRoot.addView(mButtonLayout);
        mDialog.setContentView(mRoot);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public MaterialDialog setMessage(CharSequence message) {
        TextView textView = new TextView(mContext);
        textView.setText(message);
        textView.setTextColor(Color.DKGRAY);
        return setContentView(textView);
    }

    public MaterialDialog setContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
        return this;
    }

    public MaterialDialog setPositiveButton(int resId, View.OnClickListener listener) {
        mPositiveButton = setButton(mPositiveButton, false, resId, listener);
        return this;
    }

    public MaterialDialog setNegativeButton(int resId, View.OnClickListener listener) {
        mNegativeButton = setButton(mNegativeButton, true, resId, listener);
        return this;
    }

    /**
     * 取消在左、确定在右
     */
    private Button setButton(Button button, boolean negative, int resId, View.OnClickListener listener) {
        if (button == null) {
            button = new Button(mContext);
            mButtonLayout.addView(button, negative ? 0 : mButtonLayout.getChildCount());
        }
        button.setText(resId);
        button.setOnClickListener(listener);
        return button;
    }

    public MaterialDialog setBackgroundResource(int resId) {
        mRoot.setBackgroundResource(resId);
        return this;
    }

    /**
     * 背景变暗
     */
    public MaterialDialog setBlurBackground(boolean blur) {
        if (blur) {
            mDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mDialog.getWindow().setDimAmount(0.6f);
        } else {
            mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return this;
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }
}
