/*
 * Entry screen. If privacy-policy agreement has not been stored, it shows a dialog that cannot be
 * dismissed without a choice, and it plays the intro video only after the user agrees. When the
 * video finishes, it opens Language or Main depending on the first-in flag. Meanwhile a background
 * thread copies the font assets into the default file dir if the font file is absent. The video
 * pauses and resumes with the activity, and back needs two presses within two seconds to finish.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.FileUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.widget.AdaptiveVideoView;

public class Launcher extends AppCompatActivity {

    AdaptiveVideoView mVideoView;

    /**
     * Time of the last back press, starting at 0 so the first press always shows the toast.
     */
    long mExitTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(this.getWindow(), true);
        if (HdAppConfig.getPrivacyPolicy()) {
            initView();
        } else
            showPrivacyPolicyDialog();
    }

    private void showPrivacyPolicyDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_policy, null);
        TextView textView = view.findViewById(R.id.tvContent);
        ViewSwitcher viewSwitcher = view.findViewById(R.id.vs);
        SpannableString spanableInfo = new SpannableString("    感谢您选择青岚文化馆App，我们非常重视您的个人权益与个人信息的隐私的保护，请认真阅读《青岚文化馆隐私政策》全部条款。 \n" +
                "    我们将严格按照《青岚文化馆隐私政策》 为您提供最优质的服务，点击“同意并继续”视为您已同意上述协议的全部内容。");
        // The colour and click spans use fixed character offsets into this text, so editing the
        // text means updating these offsets as well.
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#deb768")), 48, 57, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new MyClickableSpan(), 48, 57, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#deb768")), 77, 86, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new MyClickableSpan(), 77, 86, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for taps to reach the ClickableSpan's onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spanableInfo);
        // A transparent highlight keeps the tapped link from being shaded.
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // tvNo flips to the switcher's second page and tvSure1 flips back, so declining asks again
        // before tvNo1 closes the app.
        view.findViewById(R.id.tvNo).setOnClickListener(v -> viewSwitcher.setDisplayedChild(1));
        view.findViewById(R.id.tvSure1).setOnClickListener(v -> viewSwitcher.setDisplayedChild(0));
        // setCancelable(false) means back and outside taps cannot close the dialog without a
        // choice.
        Dialog dialog = new AlertDialog.Builder(this).setView(view).setCancelable(false).create();
        dialog.show();
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            // Agreement is stored so later launches skip this dialog and go straight to initView.
            HdAppConfig.setPrivacyPolicy(true);
            initView();
            dialog.dismiss();
        });
        view.findViewById(R.id.tvNo1).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
    }

    private void initView() {
        mVideoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.video_intro));
        mVideoView.start();
        mVideoView.setOnCompletionListener(mp -> {

            Intent intent = null;
            // The first-in flag decides whether the language picker or Main follows the video.
            if (HdAppConfig.getIsFirstIn()) {
                intent = new Intent(Launcher.this, Language.class);
            } else {
                intent = new Intent(Launcher.this, Main.class);
            }
            startActivity(intent);
            finish();
        });

        //复制字体
        new Thread(() -> {
            if (!FileUtils.isFileExist(Constant.getFontFilePath())) {
                FileUtils.copyFilesFassets(Launcher.this, "fonts", Constant.getDefaultFileDir() + "fonts");
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoView != null) {
            if (!mVideoView.isPlaying()) mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onPause assumes mVideoView was bound in onCreate.
        if (mVideoView.isPlaying()) mVideoView.pause();
    }

    @Override
    public void onBackPressed() {
        // Example: a press at t gives a toast and records t; another press before t+2000 finishes,
        // while one after t+2000 shows the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(Launcher.this, R.string.toast_exit_app, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * Opens the PrivacyPolicy screen when either span in the dialog text is tapped.
     */
    private class MyClickableSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(Launcher.this, PrivacyPolicy.class));
        }

        @Override
        public void updateDrawState(TextPaint ds) {

        }
    }
}
