/*
 * Shows one exhibit passed in by intent: a banner of its detail images, a web page and an audio
 * guide played through a MediaPlayer. Audio follows the lifecycle: the player is prepared in
 * onCreate or rebuilt in onNewIntent, started in onResume unless the user paused it, paused in
 * onPause and released in onDestroy. While resumed, the activity takes beacon numbers from
 * EventBus. When auto-switch is on, it offers the matching nearby exhibit, or returns to Main when
 * the number belongs to a different hall.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibition;
import com.calvonex.smart.ningxiabwg.m.event.BleNoEvent;
import com.calvonex.smart.ningxiabwg.m.loader.GlideImageLoader;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.ui.activity.MapActivity;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.youth.banner.Banner;

import java.io.IOException;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExhibitDetail extends BaseActivity {

    private static final String TAG = "TAG";
    Banner mViewPager;
    RelativeLayout mTopLayout;
    WebView mWebView;
    ScrollView mScrollView;
    ImageButton mBack;
    ImageButton mLocate;
    ImageView mBtnMediaCtrl;
    TextView mTvTitle;
    ImageView mNewExhibitPhoto;
    LinearLayout mNewExhibitLayout;
    ImageView mIvPlaceholder;

    private Exhibit mExhibit;
    private MediaPlayer mPlayer;
    /**
     * Starts false, so the first onResume after onCreate starts the audio without a tap.
     */
    private boolean isPaused = false;
    /**
     * Beacon number last acted on, starting at 0. Repeats of the same number are ignored, so a
     * beacon that keeps reporting 12 is handled once until another number arrives.
     */
    private int lastAutoNum = 0;
    private int requestType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_detail);
        // Must follow setContentView, because the view lookups search the layout it inflated.
        ButterKnife.bind(this);
        DisplayUtils.setStatusBarLightMode(getWindow(), true);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/huawensong.ttf");
        mTvTitle.setTypeface(typeface);

        // The extra is keyed by the R.string.exhibit text. Without it mExhibit stays null, the
        // whole setup block is skipped and mPlayer stays null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getSerializable(getString(R.string.exhibit)) != null)
                mExhibit = (Exhibit) getIntent().getExtras().getSerializable(getString(R.string.exhibit));
        }
        requestType = getIntent().getIntExtra("request_type", 5);
        if (mExhibit != null) {

            mViewPager.setImageLoader(new GlideImageLoader())
                    .setImages(mExhibit.getDetailImgPathList())
                    .start();
            //在API 20~22上延迟300毫秒后重新加载一次图片
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                mViewPager.postDelayed(() -> {
                    mViewPager.setImageLoader(new GlideImageLoader())
                            .setImages(mExhibit.getDetailImgPathList())
                            .start();
                }, 300);

            }
            mWebView.loadUrl(mExhibit.getUrl());
            // The layout behind the page shows through.
            mWebView.setBackgroundColor(Color.TRANSPARENT);
            // The player is created whenever an exhibit arrived, even one with no audio path, so a
            // non-null mPlayer here means setup ran.
            mPlayer = new MediaPlayer();

            if (!TextUtils.isEmpty(mExhibit.getMp3Path())) {
                try {
                    mPlayer.setDataSource(mExhibit.getMp3Path());
                    // prepare() is synchronous and blocks the UI thread until the source is ready.
                    // On IOException the trace is only printed and the player stays unprepared.
                    mPlayer.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Resets only the icon. isPaused keeps its value, so finished audio restarts on the
            // next onResume unless the user had paused it.
            mPlayer.setOnCompletionListener(mediaPlayer -> {
                // 播放完毕,更新UI,图片变成播放
                mBtnMediaCtrl.setImageResource(R.mipmap.ic_play);
            });
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.locate:
                Intent intent = new Intent(ExhibitDetail.this, MapActivity.class);
                // pageId 1 together with the serialized exhibit tells MapActivity what to show.
                intent.putExtra("pageId", 1);
                // 用Bundle携带数据
                Bundle bundle = new Bundle();
                bundle.putSerializable(getString(R.string.exhibit), mExhibit);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.btnMediaCtrl:
                // isPaused follows the user's own pause and play, so onResume will not restart
                // audio the user stopped.
                if (mPlayer.isPlaying()) {
                    pausePlay();
                    isPaused = true;
                } else {
                    startPlay();
                    isPaused = false;
                }
                break;
        }
    }

    /**
     * 开始播放音频
     */
    private void startPlay() {
        mPlayer.start();
        mBtnMediaCtrl.setImageResource(R.mipmap.ic_pause);
    }

    /**
     * 音频暂停
     */
    private void pausePlay() {
        mPlayer.pause();
        mBtnMediaCtrl.setImageResource(R.mipmap.ic_play);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The exhibit is replaced only when the new intent carries one; otherwise the current
        // exhibit is reloaded.
        if (intent.getExtras() != null) {
            if (intent.getExtras().getSerializable(getString(R.string.exhibit)) != null) {
                mExhibit = (Exhibit) intent.getExtras().getSerializable(getString(R.string.exhibit));
            }
        }
        requestType = getIntent().getIntExtra("request_type", 5);
        if (mExhibit != null) {

            mViewPager.setImageLoader(new GlideImageLoader())
                    .setImages(mExhibit.getDetailImgPathList())
                    .start();

            mWebView.loadUrl(mExhibit.getUrl());
            mWebView.setBackgroundColor(Color.TRANSPARENT);
        }
        // The previous player is released before a new one is made, which stops its audio and
        // frees it. isPaused is not reset, so a pause on the previous exhibit also keeps the new
        // one silent at the next onResume.
        if (mPlayer != null) {
            mPlayer.release();
        }
        mPlayer = new MediaPlayer();

        if (!TextUtils.isEmpty(mExhibit.getMp3Path())) {
            try {
                mPlayer.setDataSource(mExhibit.getMp3Path());
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mPlayer.setOnCompletionListener(mediaPlayer -> {
            // 播放完毕,更新UI,图片变成播放
            mBtnMediaCtrl.setImageResource(R.mipmap.ic_play);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mPlayer is null when the activity started without an exhibit.
        if (mPlayer != null) {
            if (!mPlayer.isPlaying()) {
                //如果是暂停状态，则不自动开始播放
                if (!isPaused) {
                    startPlay();
                }
            }
        }
        // Paired with unregister in onPause, so beacon events arrive only while this screen is in
        // the foreground.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BleNoEvent bleNoEvent) {
        if (!HdAppConfig.getAutoSwitch()) {
            return;
        }
        if (lastAutoNum == bleNoEvent.getNum()) return;
        // Example: this exhibit's autoNum is 12 and the event is 12. The prompt is hidden, 12 is
        // recorded and the method returns before the hall check.
        if (mExhibit.getAutoNum() == bleNoEvent.getNum()) {
            hideNewExhibitLayout();
            lastAutoNum = bleNoEvent.getNum();
            return;
        } else {
            // The lookup uses the current language and the number as text. If nothing matches,
            // lastAutoNum is left unchanged, so the same number is tried again. In both cases
            // control falls through to the hall check.
            Exhibit exhibit = HdResDBUtil.getInstance().getExhibitByAutoNum(HdAppConfig.getLanguage(), String.valueOf(bleNoEvent.getNum()));
            if (exhibit != null) {
                showNewExhibitLayout(exhibit);
                lastAutoNum = bleNoEvent.getNum();
            }
        }


        //如果检测的蓝牙为展厅号
        int index = Arrays.binarySearch(Constant.EXHIBIT_HALL_NUMS, bleNoEvent.getNum());
        // Arrays.binarySearch gives a correct answer only if Constant.EXHIBIT_HALL_NUMS is sorted
        // ascending. A non-negative index means the number is a hall number.
        if (index >= 0) {
            Exhibition exhibition = HdResDBUtil.getInstance().getExhibitionByAutoNum(HdAppConfig.getLanguage(), bleNoEvent.getNum());
            if (exhibition == null) return;
            // The hall's file number is compared, as text, with this exhibit's unit number. A
            // mismatch means the visitor is in another hall, so Main opens on page 0 at that
            // hall's unit position and this screen finishes.
            if (!exhibition.getFileNo().equals(String.valueOf(mExhibit.getUnitNo()))) {
                Intent intent = new Intent(ExhibitDetail.this, Main.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageId", 0);
                bundle.putInt("position", exhibition.getUnitNo());
                intent.putExtras(bundle);
                startActivity(intent);
                lastAutoNum = bleNoEvent.getNum();
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Audio is only paused, not released, so onResume can continue from the same point.
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity and fades the web page
        // out over 400 ms.
        if (mWebView.getVisibility() == View.VISIBLE) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mWebView, "alpha", 1f, 0f);
            animator.setDuration(400);
            animator.start();
        }

    }

    private void showNewExhibitLayout(Exhibit exhibit) {
        // Fades the prompt in over 300 ms and loads the other exhibit's list image into it.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mNewExhibitLayout, "alpha", 0f, 1f);
        animator.setDuration(300);
        animator.start();

        mNewExhibitLayout.setVisibility(View.VISIBLE);
        Glide.with(this).load(exhibit.getListItemImgPath()).into(mNewExhibitPhoto);
        // Tapping the photo launches this activity for the other exhibit with request_type 7.
        // Depending on the task state, the flags hand the new intent to either onCreate or
        // onNewIntent.
        mNewExhibitPhoto.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.exhibit), exhibit);
            Intent intent = new Intent(ExhibitDetail.this, ExhibitDetail.class);
            intent.putExtras(bundle);
            intent.putExtra("request_type", 7);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
    }

    private void hideNewExhibitLayout() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mNewExhibitLayout, "alpha", 1f, 0f);
        animator.setDuration(300);
        animator.start();

        // INVISIBLE keeps the prompt's space in the layout, so the surrounding views do not move.
        mNewExhibitLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field after release makes later null checks treat the player as gone.
        if (mPlayer != null) {
            mPlayer.release();  // 释放资源
            mPlayer = null;
        }
    }
}
