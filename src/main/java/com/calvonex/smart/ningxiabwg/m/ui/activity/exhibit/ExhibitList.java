/*
 * Shows one exhibition screen. It reads the int "ID" extra, loads that exhibition's titles and its
 * exhibits from the local resource database, and shows them as a header over a two-column
 * staggered list. A scroll listener switches the top bar between a transparent style while the
 * header scrolls and a white, titled style while the content scrolls. While the screen is
 * registered on EventBus, BLE number events can open a dialog for the matching exhibit, or send
 * the user to Main when the number belongs to a different hall. Views must be bound before
 * initView runs, and onDestroy undoes the EventBus registration and stops the particle effect.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvonex.smart.ningxiabwg.m.BaseActivity;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.adapter.ExhibitListAdapter;
import com.calvonex.smart.ningxiabwg.m.dialog.MaterialDialog;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibition;
import com.calvonex.smart.ningxiabwg.m.event.BleNoEvent;
import com.calvonex.smart.ningxiabwg.m.search.SearchActivity;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.calvonex.smart.ningxiabwg.m.widget.PullZoomView;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AccelerationModifier;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @des 展览详情
 * @fileName ExhibitList.java
 */
public class ExhibitList extends BaseActivity {
    private static final String TAG = "ExhibitList";


    /**
     * These view fields are package-private so that ExhibitList$$ViewBinder can assign and clear
     * them.
     */
    RecyclerView recyclerView;
    RelativeLayout topLayout;
    TextView mTvTitlePrimary;
    TextView mTvTitleSecondary;
    ImageView mIvPhoto;
    View mEmitView;
    ImageButton mBack;
    ImageButton mSearch;
    TextView mTvTitle;
    View mLine1;
    ImageView mViewLace;
    View mLine2;
    View mLine3;
    /**
     * Filled once in initView; the adapter is built over this same list instance.
     */
    private List<Exhibit> mDatas = new ArrayList<Exhibit>();
    private ExhibitListAdapter mAdapter;
    /**
     * Holds the one exhibit dialog last shown; each new BLE match replaces it.
     */
    private MaterialDialog dialog;//弹出框
    /**
     * Unit number from the intent, or -1 when the extra is absent. It drives the database queries,
     * the header image choice and the hall comparison in onMainEventBus.
     */
    private int id;
    private ParticleSystem mParticleSystem;
    private Exhibition mExhibition;
    private String imgPath[];
    private PullZoomView mPullZoomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exhibit_list);
        // Binding must come before initView, which uses the bound fields straight away.
        ButterKnife.bind(this);
        // Registration lets onMainEventBus receive BleNoEvent; onDestroy pairs it with unregister.
        EventBus.getDefault().register(this);
        id = getIntent().getIntExtra("ID",-1);
        mExhibition = HdResDBUtil.getInstance().getExhibitionByUnitNo(HdAppConfig.getLanguage(),id);
        imgPath = new String[] {Constant.getDefaultFileDir() + "1.png",Constant.getDefaultFileDir() + "2.png",
                Constant.getDefaultFileDir() + "3.png",Constant.getDefaultFileDir() + "4.png"};
        // Runs after id and mExhibition are set, because initTextView and initImageView read them.
        initView();
        //庆祝代码
        mParticleSystem = new ParticleSystem(this, 80, R.mipmap.ic_leonids, 3000, R.id.layout_header)
                .setSpeedByComponentsRange(-0.1f, 0.1f, -0.1f, 0.02f)
                .setRotationSpeed(120)
                .setFadeOut(2000)
                .addModifier(new ScaleModifier(1.5f, 0.2f, 0, 2000))
                .addModifier(new AlphaModifier(255, 128, 0, 1500))
                .addModifier(new AccelerationModifier(1e-5f, 270));

        // post delays the emission until mEmitView has been laid out and has a position. The
        // particles then come from its top edge at 100 per second, with the limits set above (80
        // at most, each living 3000 ms, drawn in layout_header).
        mEmitView.post(() -> mParticleSystem.emitWithGravity(mEmitView, Gravity.TOP, 100));
    }

    private void initView() {
        initTextView();
        initImageView();
        /**加载展览介绍的列表*/
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        // Nested scrolling is turned off so the list scrolls along with the surrounding
        // PullZoomView instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        // When the cursor is null, the loop is skipped and the list shows no items. Otherwise each
        // row is turned into an Exhibit in query order.
        Cursor cursor = HdResDBUtil.getInstance().loadCursorByUnitNo(HdAppConfig.getLanguage(),id);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mDatas.add(Exhibit.cursor2model(cursor));
            }
        }
        mAdapter = new ExhibitListAdapter(mDatas);
        recyclerView.setAdapter(mAdapter);

        mPullZoomView = findViewById(R.id.pzv);
        mPullZoomView.setSensitive(4f);
        mPullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {
            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                // The emitter's top follows the header's scroll position, so the particles move
                // with the header.
                mEmitView.setTop(currentY);
                DisplayUtils.setStatusBarLightMode(getWindow(), false);
                mBack.setBackgroundResource(R.drawable.btn_back);
                mSearch.setBackgroundResource(R.drawable.btn_search);
                topLayout.setBackgroundColor(Color.TRANSPARENT);
                mTvTitle.setVisibility(View.INVISIBLE);
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                mLine3.setVisibility(View.INVISIBLE);
                mViewLace.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onContentScroll(int l, int t, int oldl, int oldt) {
                // Content scrolling gives the opposite state to onHeaderScroll: light status bar,
                // dark button icons, white bar, and the title and lines shown.
                DisplayUtils.setStatusBarLightMode(getWindow(), true);
                mBack.setBackgroundResource(R.drawable.btn_back_dark);
                mSearch.setBackgroundResource(R.drawable.btn_search_dark);
                topLayout.setBackgroundColor(Color.WHITE);
                mTvTitle.setVisibility(View.VISIBLE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                mLine3.setVisibility(View.VISIBLE);
                mViewLace.setVisibility(View.VISIBLE);
            }

            // Left empty; only the header and content callbacks change the top bar.
            @Override
            public void onScroll(int l, int t, int oldl, int oldt) {

            }
        });
    }

    private void initTextView() {
        // If the font asset fails to load, the error is printed and the titles keep their default
        // typeface, but the text below is still set.
        try {
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/huawensong.ttf");
            mTvTitlePrimary.setTypeface(typeface);
            mTvTitleSecondary.setTypeface(typeface);
            mTvTitle.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With no matching exhibition (for example id -1), all three titles keep their layout
        // text.
        if (mExhibition != null) {
            mTvTitlePrimary.setText(mExhibition.getTitle());
            // The subtitle holds the two characters backslash and n as a line break marker. For
            // example "Hall\nOne" is shown on two lines.
            mTvTitleSecondary.setText(mExhibition.getSubTitle().replace("\\n", "\n"));
            mTvTitle.setText(mExhibition.getTitle());
            mTvTitle.setSingleLine();
            // A TextView must be selected for a marquee ellipsize to scroll its single line.
            mTvTitle.setSelected(true);
        }
    }

    private void initImageView() {
        // Ids 1 to 4 choose header images a to d. Any other id, including -1, falls back to image
        // a.
        switch (id) {
            case 1:
                Glide.with(this).load(R.mipmap.a).into(mIvPhoto);
                break;
            case 2:
                Glide.with(this).load(R.mipmap.b).into(mIvPhoto);
                break;
            case 3:
                Glide.with(this).load(R.mipmap.c).into(mIvPhoto);
                break;
            case 4:
                Glide.with(this).load(R.mipmap.d).into(mIvPhoto);
                break;
            default:
                Glide.with(this).load(R.mipmap.a).into(mIvPhoto);
        }
    }


    /**
     * 方法描述：接受设备上传过来的数据
     */
    //记录上一个自动讲解的编号
    private int lastAutoNum = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BleNoEvent bleNoEvent) {
        // Does nothing while the auto-guide switch is off.
        if(!HdAppConfig.getAutoSwitch())
            return;//自动讲论开关

        Log.e(TAG, "onMainEventBus(ExhibitList.java:207)-->>lastAutoNum == bleNoEvent.getNum()" + (lastAutoNum == bleNoEvent.getNum()));
        // A repeat of the last handled number is ignored, so steady beacon reports do not reopen
        // the same dialog.
        if (lastAutoNum == bleNoEvent.getNum())
            return;

        Exhibit exhibit = HdResDBUtil.getInstance().getExhibitByAutoNum(HdAppConfig.getLanguage(), String.valueOf(bleNoEvent.getNum()));
        if (null != exhibit) {
            showExhibitDialog(exhibit);
            // lastAutoNum moves forward only when an exhibit matched, so an unmatched number can
            // be handled again later.
            lastAutoNum = exhibit.getAutoNum();
        }

        // binarySearch needs EXHIBIT_HALL_NUMS sorted in ascending order; a result of 0 or more
        // means the number is a hall number. The same number can both show a dialog and switch
        // halls.
        if (Arrays.binarySearch(Constant.EXHIBIT_HALL_NUMS, bleNoEvent.getNum()) >= 0) {//展厅切换
            Exhibition exhibition = HdResDBUtil.getInstance().getExhibitionByAutoNum(HdAppConfig.getLanguage(), bleNoEvent.getNum());
            // Navigation happens only for another hall. For example, with id 2 and a hall fileNo
            // of "3", Main opens at that hall's unitNo and this screen finishes; a fileNo of "2"
            // leaves this screen as it is.
            if (exhibition != null && !exhibition.getFileNo().equals(String.valueOf(id))) {
                Intent intent = new Intent(this, Main.class);
                Bundle bundle = new Bundle();
                bundle.putInt("pageId",0);
                bundle.putInt("position",exhibition.getUnitNo());
                intent.putExtras(bundle);
                startActivity(intent);
                lastAutoNum = bleNoEvent.getNum();
                finish();
            }
        }
    }

    private void showExhibitDialog(final Exhibit exhibit) {

        View contentView = View.inflate(this, R.layout.dialog_exhibit, null);
        // The dialog content is fixed at 160 dp wide, converted to pixels for this screen's
        // density.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                DisplayUtils.dip2px(this, 160), ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        // Any dialog still showing is dismissed before the field is replaced, so only one exhibit
        // dialog is visible at a time.
        if (null != dialog && dialog.isShow()) dialog.dismiss();
        dialog = new MaterialDialog(this);
        dialog.setContentView(contentView).setBackgroundResource(R.color.transpanrent).setBlurBackground(true).show();

        ImageView ivPhoto = contentView.findViewById(R.id.ivPhoto);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        Glide.with(this).load(exhibit.getDetailImgPath()).into(ivPhoto);
        tvTitle.setText(exhibit.getName());

        // Opens the exhibit detail for a result with request code 1, which onActivityResult
        // checks. The photo is used as the shared element "sharedView" for the transition.
        ivPhoto.setOnClickListener(view -> {
            Intent intent = new Intent(this, ExhibitDetail.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.exhibit), exhibit);
            intent.putExtras(bundle);
            intent.putExtra("request_type", 6);
            startActivityForResult(intent,
                    1, ActivityOptionsCompat.makeSceneTransitionAnimation(this, ivPhoto, "sharedView").toBundle());
            dialog.dismiss();
        });

        // The location button opens Main on page 1 and passes the exhibit under the same
        // string-resource key as the detail screen.
        contentView.findViewById(R.id.ivLocation).setOnClickListener(view -> {
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("pageId",1);
            Bundle bundle = new Bundle();//增加组合参数
            bundle.putSerializable(getString(R.string.exhibit), exhibit);
            intent.putExtras(bundle);
            startActivity(intent);
            dialog.dismiss();
        });

        contentView.findViewById(R.id.close).setOnClickListener((view) -> dialog.dismiss());
    }

    /**
     * Called through the binder's listeners for back and search; any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns result code 3, that code and its data are passed on to
        // this screen's caller and this screen closes, so the result travels back up the chain.
        if (requestCode == 1 && resultCode == 3) {
            setResult(3, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // mParticleSystem is always created in onCreate, so it is non-null here and its running
        // emission is stopped.
        mParticleSystem.cancel();
    }
}
