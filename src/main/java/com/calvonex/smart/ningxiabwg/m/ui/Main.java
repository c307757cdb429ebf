/*
 * Hosts the main screen, which uses a ViewSwitcher to move between a ViewPager (child 0) and a map
 * container (child 1), and restyles the toolbar and the two bottom tabs to match. onCreate binds
 * the views, sets tab fonts and sizes by language, loads a MapFragment and requests location
 * permission, whose grant starts NumService. It then opens the page named by the pageId extra.
 * While the activity is resumed it is subscribed to EventBus and turns BleNoEvent numbers into
 * pager jumps, unless a manual drag has paused them. The pager position is saved after pausing and
 * restored on resume, a result code of 3 reopens the map, and two Back presses within 2 seconds
 * finish the activity.
 */
package com.calvonex.smart.ningxiabwg.m.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvonex.frame.update.UpdateService;
import com.calvonex.frame.update.Utils.UpdaterUtil;
import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.RxBus;
import com.calvonex.smart.ningxiabwg.m.adapter.PagerAdapter;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibition;
import com.calvonex.smart.ningxiabwg.m.event.BleNoEvent;
import com.calvonex.smart.ningxiabwg.m.search.SearchActivity;
import com.calvonex.smart.ningxiabwg.m.service.NumService;
import com.calvonex.smart.ningxiabwg.m.ui.activity.InfoActivity;
import com.calvonex.smart.ningxiabwg.m.ui.activity.settings.SettingsActivity;
import com.calvonex.smart.ningxiabwg.m.ui.fragment.MapFragment;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main extends BaseActivity {

    private static final String TAG = "Main";

    /**
     * These views are filled by Main$$ViewBinder when ButterKnife.bind runs in onCreate, and they
     * are null after unbind.
     */
    ViewPager mViewpager;
    ViewSwitcher mViewSwitcher;
    ImageView mIcon1;
    TextView mText1;
    View mLine2;
    ImageView mIcon2;
    TextView mText2;
    View mLine1;
    TextView mTopText;
    RelativeLayout mToolbar;
    ImageButton mInfo;
    ImageButton mSettings;
    ImageView mIvGuide;

    /**
     * Created once in initView and attached again in onResume, prev and prev(int), because next()
     * strips the pager's views.
     */
    PagerAdapter pagerAdapter;
    /**
     * Set false when the user starts dragging the pager, so BLE numbers stop moving it; it is set
     * true again one second after an event that was not acted on.
     */
    private boolean isReceiveNum = true;//控制有数据传来
    private boolean isGuideOver = false;//引导页点击完成按钮
    /**
     * The BLE number that last moved the pager, so the same number arriving again does not trigger
     * another lookup; it is reset to 0 on a drag so that any new number counts again.
     */
    private int lastAutoNum = 0;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Binding has to come before initView, which touches the bound text views, switcher and
        // pager.
        ButterKnife.bind(this);
        initView();
        // A missing pageId extra gives -1, and switchFragment leaves the screen as initView set it
        // up.
        switchFragment(getIntent().getIntExtra("pageId", -1), getIntent());
    }

    private void initView() {
        // English and Japanese tab labels shrink to 14sp only when DisplayUtils reports a width
        // under 600; every other language gets 20sp at any width.
        if (HdAppConfig.getLanguage().equals("ENGLISH") || HdAppConfig.getLanguage().equals("JAPANESE")) {
            if (DisplayUtils.getScreenWidth(this) < 600) {
                mText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        } else {
            mText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            mText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        try {
            // A missing or unreadable font asset is caught and printed, and the labels keep their
            // default typeface.
            Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/huawensong.ttf");
//            设置字体
            mText1.setTypeface(typeFace);
            mText2.setTypeface(typeFace);

        } catch (Exception e) {
            e.printStackTrace();
        }
        mProgressDialog = new ProgressDialog(this);
        mViewSwitcher.setInAnimation(this, R.anim.fade_in);
        mViewSwitcher.setOutAnimation(this, R.anim.fade_out);
//        next()方法切换到该fragment
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new MapFragment()).commit();
        // The memory cache is cleared on the main thread, but the disk cache is cleared on a new
        // thread because Glide does not allow clearDiskCache on the main thread.
        Glide.get(getApplicationContext()).clearMemory();
        new Thread(() -> Glide.get(getApplicationContext()).clearDiskCache()).start();
        pagerAdapter =new PagerAdapter(getSupportFragmentManager());
        // Keeps one page alive on each side of the current one.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                // Only a user drag pauses auto switching; setCurrentItem scrolls go through
                // settling, not dragging, so auto jumps do not pause themselves.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isReceiveNum = false;
                    lastAutoNum = 0;
                }
            }
        });
        // Runs last, so NumService can only be started once the views are set up.
        requestPermission();
    }

    /**
     * 检查版本更新
     */
    private void checkVersion() {
        UpdateService.Builder.create("YOUR_APP_KEY", "YOUR_APP_SECRET", "1",
                        UpdaterUtil.getVersionCode(this), UpdaterUtil.getDeviceId(this))
                .showToast(false).setTipContent(getString(R.string.is_already_latest_version))
                .build(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is set again on every resume and the saved page is restored;
        // current_position starts at 0 and is written by onPause's timer and by switchFragment.
        mViewpager.setAdapter(pagerAdapter);
//        上次退出前停留的view
        mViewpager.setCurrentItem(current_position);
//        注册订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * The pager page to show on resume.
     */
    private int current_position;

    /**
     * 提供对主线程的访问，可以在接收事件时直接操作 UI 组件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BleNoEvent event) {
//        配置文件autoSwitch的值，判断是否自动切换，false不进行切换，return
        if (!HdAppConfig.getAutoSwitch()) return;
//        接收到数据，通过num（ble）条码得到对应的展品，展品中获取数据库的unitNo，设置给viewpager切换页面，记录lastAutoNum
        if (isReceiveNum && lastAutoNum != event.getNum()) {
            // Example: with lastAutoNum 0, an event numbered 5 looks up the exhibition for 5 in
            // the current language; if its unitNo is 3, the pager smooth-scrolls to page 2 and
            // lastAutoNum becomes 5. A second 5, or any event after a drag, goes to the else
            // branch, which only re-enables receiving one second later, so after a drag auto
            // switching resumes about a second after the next event.
            Exhibition exhibitionByAutoNum =
                    HdResDBUtil.getInstance().getExhibitionByAutoNum(HdAppConfig.getLanguage(), event.getNum());
            if (exhibitionByAutoNum != null) {
                mViewpager.setCurrentItem(exhibitionByAutoNum.getUnitNo() - 1, true);
            }
            // Recorded even when no exhibition matches, so an unknown number is not looked up
            // again until a different number arrives.
            lastAutoNum = event.getNum();
        } else {
//        不处理时，1s后重新允许接收
            new Handler().postDelayed(() -> isReceiveNum = true, 1000);
        }
    }

    @Override
    protected void onPause() {
        // After unsubscribing, the current page is read one second later on the main thread; a
        // resume within that second still restores the page saved before.
        super.onPause();
//        取消订阅
        EventBus.getDefault().unregister(this);
//        记录当前停留页
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> current_position = mViewpager.getCurrentItem());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases this activity's RxBus subscriptions and stops the NumService that
        // needsPermission started.
        RxBus.getDefault().dispose(this);
        stopService(new Intent(getApplicationContext(), NumService.class));
    }

    /**
     * Shared by the five views wired in Main$$ViewBinder; map and video switch the child and
     * restyle the bars, and the other three open a new activity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.info:
                startActivity(new Intent(this, InfoActivity.class));
                break;
            case R.id.map:
                next();
                toggleButton(1);
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.video:
                prev();
                toggleButton(0);
                break;
        }
    }

    /**
     * Tag 0 styles the bars for the pager page (transparent toolbar, light buttons, first tab
     * highlighted) and tag 1 for the map (white toolbar, dark buttons, second tab highlighted);
     * any other tag changes nothing.
     */
    private void toggleButton(int tag) {
        switch (tag) {
            case 0:
                //顶部文字隐藏
                mTopText.setVisibility(View.GONE);
                mToolbar.setBackgroundColor(Color.TRANSPARENT);
                mInfo.setBackgroundResource(R.drawable.btn_info_style);
                mSettings.setBackgroundResource(R.drawable.btn_setting_style);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.GONE);
                mText1.setTextColor(getResources().getColor(R.color.colorPrimary));
                mText2.setTextColor(getResources().getColor(R.color.grey_light));
                mIcon1.setImageResource(R.drawable.ic_main_icon1_pre);
                mIcon2.setImageResource(R.drawable.ic_main_icon2_nor);
                DisplayUtils.setStatusBarLightMode(this.getWindow(), false);
                // This static flag tells MapFragment whether the map is on screen, and it must
                // stay in step with the displayed child.
                MapFragment.isMapVisibleToUser = false;
                break;
            case 1:
                mTopText.setVisibility(View.VISIBLE);
                mToolbar.setBackgroundColor(Color.WHITE);
                mInfo.setBackgroundResource(R.drawable.btn_info_dark_style);
                mSettings.setBackgroundResource(R.drawable.btn_setting_dark_style);
                mLine1.setVisibility(View.GONE);
                mLine2.setVisibility(View.VISIBLE);
                mText1.setTextColor(getResources().getColor(R.color.grey_light));
                mText2.setTextColor(getResources().getColor(R.color.colorPrimary));
                mIcon1.setImageResource(R.drawable.ic_main_icon1_nor);
                mIcon2.setImageResource(R.drawable.ic_main_icon2_pre);
                //沉浸式
                DisplayUtils.setStatusBarLightMode(this.getWindow(), true);
                MapFragment.isMapVisibleToUser = true;
                break;
        }
    }

    /**
     * Does nothing when the pager is already shown; otherwise it sets the adapter again, since
     * next() removed the pager's views, and then shows child 0.
     */
    public void prev() {
        if (mViewSwitcher.getDisplayedChild() != 0) {
            mViewpager.setAdapter(pagerAdapter);
            mViewSwitcher.showPrevious();
        }
    }

    /**
     * Works like prev() but jumps to page p before switching; when the pager is already showing, p
     * is ignored.
     */
    public void prev(int p) {
        if (mViewSwitcher.getDisplayedChild() != 0) {
            mViewpager.setAdapter(pagerAdapter);
            mViewpager.setCurrentItem(p,true);
            mViewSwitcher.showPrevious();
        }
    }

    /**
     * Removes the pager's page views before showing the map child; they come back when prev sets
     * the adapter again.
     */
    public void next() {
        if (mViewSwitcher.getDisplayedChild() != 1) {
            mViewpager.removeAllViews();
            mViewSwitcher.showNext();
        }
    }

    /**
     * 切换到对应的页面，-1不切换，0音频，1为地图
     * @param pageId
     * @param intent
     */
    private void switchFragment(int pageId, Intent intent) {
        // For page 1 the extras must hold an Exhibit under the key from R.string.exhibit; any
        // pageId other than 0 or 1 matches no case.
        switch (pageId) {
            case -1:
                break;
            case 0://切换到viewpager的指定页面
                // The position is the hall's unitNo, from 1 while pages start at 0; it is kept
                // for onResume, which restores the pager to it. A position of -1, or none, keeps
                // the pager where it is. getExtras() must not be null for page 0.
                if (intent.getExtras().getInt("position", -1) != -1) {
                    // Example: position 4 saves and shows page 3.
                    current_position = intent.getExtras().getInt("position") - 1;
                    prev(current_position);
                } else {
                    prev();
                }
                // The bars are restyled even when the pager was already showing.
                toggleButton(0);
                break;
//地图页面，聚焦到传入的展品
            case 1:
                next();
                toggleButton(1);
                // getSerializable can return null, and that value is passed unchanged to
                // MapFragment.newInstance, which replaces the fragment set in initView.
                Exhibit ex = (Exhibit) intent.getExtras().getSerializable(getString(R.string.exhibit));
                getSupportFragmentManager().beginTransaction().replace(R.id.container, MapFragment.newInstance(ex)).commit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        resultCode为3时切换到地图页
        if (resultCode == 3) {
            // data is the result Intent, so its extras have to carry the Exhibit that case 1
            // reads.
            switchFragment(1, data);
        }
    }

    //上次按下返回键的时间
    long mExitTime = 0;

    /**
     * 再按一次退出
     */
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 falls
        // within 2000 ms and finishes, while one at 12500 toasts again and restarts the window.
        // Because mExitTime starts at 0, the first press toasts.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, R.string.toast_exit_app, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    void needsPermission() {
        // Called by MainPermissionsDispatcher once both location permissions are held; onDestroy
        // stops the service again.
        startService(new Intent(getApplicationContext(), NumService.class));
    }

    void permissionDenied() {
        // Only logs, so NumService stays stopped until the permission is requested again.
        Logger.e("permissionDenied");
    }

    void neverAskAgain() {
        Logger.e("neverAskAgain");
    }

    private void requestPermission() {
        Logger.e("requestPermission");
        // Either starts NumService at once or shows the system prompt, whose answer returns
        // through onRequestPermissionsResult.
        MainPermissionsDispatcher.needsPermissionWithCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher needs this forwarding to call needsPermission, permissionDenied or
        // neverAskAgain after the prompt.
        MainPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

}
