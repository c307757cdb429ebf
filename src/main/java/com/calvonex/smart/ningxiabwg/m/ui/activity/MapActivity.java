/*
 * Shows a tiled floor map with exhibit markers and a sliding floor switcher. onCreate builds the
 * per-language map folder, draws floor 1 through drawMapAndMarker, and opens a callout if the
 * intent carries an Exhibit; onNewIntent does the same for later intents. loadMapByFloor replaces
 * the TileView and loadMarkerByFloor fills the new one from the database. putCallOut changes floor
 * when the exhibit lies elsewhere, shows its callout and centres on it. The floor strip toggles
 * between collapsed and expanded, and the tab images follow mFloor.
 */
package com.calvonex.smart.ningxiabwg.m.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.entity.MapBase;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.utils.BitmapProviderFile;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.calvonex.smart.ningxiabwg.m.utils.TileViewUtil;
import com.qozix.tileview.TileView;
import com.qozix.tileview.markers.MarkerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 平面地图界面
 */

public class MapActivity extends AppCompatActivity implements MarkerLayout.MarkerTapListener{

    /**
     * Recreated on every floor load and null until the first one.
     */
    private TileView tileView;
    private ImageView marker;
    private Exhibit mExhibit;
    /**
     * The single callout on screen; putCallOut removes it before adding the next.
     */
    private View callout;
    /**
     * Current floor, 1 at start; the tab images cover only floors 1, 2 and 3.
     */
    private int mFloor;
    private MapBase mapBase;
    /**
     * Marker views added by loadMarkerByFloor, each removed from the tile view before a floor's
     * markers are drawn.
     */
    private List<ImageView> markers = new ArrayList<>();
    /**
     * Root of the map folders for the current language; the floor number and the tile folder are
     * appended to it.
     */
    private String map_path;
    /**
     * True while the floor strip shows a single tab; clickBtnFloor flips it on every tap.
     */
    private boolean isCollapsed = true;
    public static boolean isTouchOtherMarker;

    /**
     * When expanded, the left, centre and right tabs stand for floors 1, 2 and 3; when collapsed,
     * only the right tab shows the current floor.
     */
    ImageView mBtnLeft;
    ImageView mBtnCenter;
    ImageView mBtnRight;
    LinearLayout mLayoutFloor;

    /**
     * Container holding the current TileView.
     */
    RelativeLayout tileParent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding has to come before drawMapAndMarker, which uses tileParent and the tab buttons.
        ButterKnife.bind(this);

        DisplayUtils.setStatusBarLightMode(getWindow(),true);
        map_path = Constant.getDefaultFileDir() + HdAppConfig.getLanguage() + "/map/";

        mFloor = 1;
        // onCreate runs on the UI thread, so runOnUiThread in drawMapAndMarker executes at once
        // and tileView exists before putCallOut uses it.
        drawMapAndMarker();

        Bundle bundle = getIntent().getExtras();
        // The exhibit extra is optional; without it the map opens with no callout.
        if (bundle != null && getIntent().getExtras().getSerializable(getString(R.string.exhibit)) != null) {
            mExhibit = (Exhibit) getIntent().getExtras().getSerializable(getString(R.string.exhibit));
            putCallOut(mExhibit);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The intent passed in is read here because getIntent() still returns the one that first
        // started the activity.
        Bundle bundle = intent.getExtras();
        if (bundle != null && intent.getExtras().getSerializable(getString(R.string.exhibit)) != null){
            mExhibit = (Exhibit) intent.getExtras().getSerializable(getString(R.string.exhibit));
            putCallOut(mExhibit);
        }
    }

    /**
     * 根据楼层加载地图
     * @param floor
     */
    private void loadMapByFloor(int floor){
        // The old view is destroyed and the parent emptied, so its markers and callout go with it
        // and only one map sits in tileParent.
        if (tileView != null) {
            tileView.destroy();
            tileView = null;
            tileParent.removeAllViews();
        }

        tileView = new TileView(this);

        // The map size comes from the database config and is the same for every floor.
        mapBase = HdResDBUtil.getInstance().loadMapConfigs();
        tileView.setTransitionsEnabled(false);
        tileView.setBitmapProvider(new BitmapProviderFile());
        tileView.setSize((int) mapBase.getWidth(), (int) mapBase.getHeight());
        // TileView fills %d_%d with tile column and row; for example, floor 2 at scale 0.5, column
        // 3, row 4 reads map_path + "2/500/3_4.png".
        tileView.addDetailLevel(1f, map_path + floor + "/1000/%d_%d.png");
        tileView.addDetailLevel(0.5f, map_path + floor + "/500/%d_%d.png");
        tileView.addDetailLevel(0.25f, map_path + floor + "/250/%d_%d.png");
        tileView.addDetailLevel(0.125f, map_path + floor + "/125/%d_%d.png");
        // An anchor of (-0.5, -1) centres the marker image horizontally and puts its bottom edge
        // on the point.
        tileView.setMarkerAnchorPoints(-0.5f, -1f);
        ImageView mapImage = new ImageView(this);
        // The whole-floor image is added at index 0, so it is drawn before the tiles as a
        // backdrop.
        Glide.with(this).load(map_path + floor + "/img.png").into(mapImage);
        tileView.addView(mapImage, 0);
        tileView.setScaleLimits(0,3);
        tileView.setScale(0f);
        // The bounds equal the pixel size, so exhibit x and y from the database are used as map
        // pixels.
        tileView.defineBounds(0.0, 0.0, mapBase.getWidth(), mapBase.getHeight());
        tileView.setMarkerTapListener(this);

        tileParent.addView(tileView);
    }


    /**
     * 加载指定楼层的Marker
     * @param floor
     */
    private void loadMarkerByFloor(final int floor){

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Markers from the previous load are removed so they do not stay on the map.
                if (markers.size() != 0){
                    for (ImageView marker: markers){
                        tileView.removeMarker(marker);
                    }
                }

                // The query is for the current language and floor; a null cursor draws no markers.
                final Cursor cursor = HdResDBUtil.getInstance().loadCursorByUnitFloor(HdAppConfig.getLanguage(),floor);
                if (cursor != null){
                    while (cursor.moveToNext()){
                        final Exhibit exhibit = Exhibit.cursor2model(cursor);
                        int x = exhibit.getX();
                        int y = exhibit.getY();

                        marker = new ImageView(MapActivity.this);
                        marker.setImageResource(R.mipmap.ic_marker);
                        // 点击时由 onMarkerTap 取出对应展品
                        marker.setTag(R.string.exhibit,exhibit);

                        markers.add(marker);
                        // Null anchors fall back to the defaults set in loadMapByFloor.
                        tileView.addMarker(marker,x,y,null,null);
                    }
                }
            }
        });


    }

    private void drawMapAndMarker(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The map must load before the markers, because the markers go onto the new
                // tileView.
                loadMapByFloor(mFloor);
                loadMarkerByFloor(mFloor);
                setCurrentFloorInCollapse();
            }
        });
    }

    /**
     * 添加Callout
     * @param exhibit
     */
    private void putCallOut(final Exhibit exhibit){
        // For example, with mFloor 1 and an exhibit on floor 3, mFloor becomes 3 and floor 3 is
        // drawn before the callout is placed.
        if (exhibit.getFloor() != mFloor){
            mFloor = exhibit.getFloor();
            drawMapAndMarker();
        }

        if (callout != null) tileView.removeCallout(callout);

        callout = View.inflate(this, R.layout.tileview_callout, null);
        ImageView photoView = callout.findViewById(R.id.ivPhoto);
        final TextView titleView = callout.findViewById(R.id.tvTitle);
        Glide.with(this).load(exhibit.getInfoImgPath()).into(photoView);
        titleView.setText(exhibit.getName());

        // A single, selected line with marquee ellipsize scrolls long titles; the ellipsize is set
        // 250 ms later.
        titleView.setSingleLine(true);
        titleView.setSelected(true);
        titleView.postDelayed(() -> titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE), 250);

        // An anchor of (-0.5, -0.71) centres the callout on x and lifts it by 71% of its height
        // above the point.
        tileView.addCallout(callout, exhibit.getX(), exhibit.getY(), -0.5f, -0.71f);
        // Tapping the callout opens ExhibitDetail with this exhibit and request_type 5.
        callout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.exhibit),exhibit);
            Intent intent = new Intent(this, ExhibitDetail.class);
            intent.putExtras(bundle);
            intent.putExtra("request_type",5);
            startActivity(intent);
        });

        TileViewUtil.transitionIn(callout);
        frameTo(exhibit.getX(), exhibit.getY());
    }



    /**
     * 聚焦指定位置
     * @param x
     * @param y
     */
    public void frameTo(final double x, final double y) {
        // The call is posted so the slide runs after tileView has been laid out, ending at scale
        // 2.
        tileView.post(() -> tileView.slideToAndCenterWithScale(x, y, 2));
    }

    /**
     * 切换楼层收起动画
     * @param view
     * @param startX
     */
    private void collapse(View view, float startX){
        // Slides the strip from its current offset back to 0 over 300 ms, then shows the current
        // floor on the right tab.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationX",startX,0);
        objectAnimator.setDuration(300);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setCurrentFloorInCollapse();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    /**
     * 切换楼层展开动画
     * @param view
     * @param startX
     */
    private void expand(View view, float startX){
        // Slides the strip to 120 dp over 300 ms; when that finishes, all three tabs show with the
        // current floor highlighted.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,"translationX",startX,DisplayUtils.dip2px(this,120));
        objectAnimator.setDuration(300);
        objectAnimator.start();
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                setCurrentFloorInExpand();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * 设置当前楼层tab颜色-收起
     */
    private  void setCurrentFloorInCollapse(){
        // A floor outside 1 to 3 leaves the image unchanged.
        switch (mFloor){
            case 1:
                mBtnRight.setImageResource(R.drawable.ic_1f_press);
                break;
            case 2:
                mBtnRight.setImageResource(R.drawable.ic_2f_press);
                break;
            case 3:
                mBtnRight.setImageResource(R.drawable.ic_3f_press);
                break;
        }
    }

    /**
     * 设置当前楼层tab颜色-展开
     */
    private void setCurrentFloorInExpand(){
        switch (mFloor){
            case 1:
                mBtnLeft.setImageResource(R.drawable.ic_1f_press);
                mBtnCenter.setImageResource(R.drawable.ic_2f_normal);
                mBtnRight.setImageResource(R.drawable.ic_3f_normal);
                break;
            case 2:
                mBtnLeft.setImageResource(R.drawable.ic_1f_normal);
                mBtnCenter.setImageResource(R.drawable.ic_2f_press);
                mBtnRight.setImageResource(R.drawable.ic_3f_normal);
                break;
            case 3:
                mBtnLeft.setImageResource(R.drawable.ic_1f_normal);
                mBtnCenter.setImageResource(R.drawable.ic_2f_normal);
                mBtnRight.setImageResource(R.drawable.ic_3f_press);
                break;
        }
    }

    /**
     * 选择楼层tab
     * @param position
     */
    private void clickBtnFloor(int position){
        // The first tap only expands. The second tap collapses, takes the floor from the tapped
        // tab and reloads the map and markers. For example, tapping right while collapsed expands;
        // then tapping left sets mFloor to 1 and loads floor 1.
        if (isCollapsed){
            expand(mLayoutFloor,mLayoutFloor.getTranslationX());
        }else{
            collapse(mLayoutFloor,mLayoutFloor.getTranslationX());
            mFloor = position;
            loadMapByFloor(mFloor);
            loadMarkerByFloor(mFloor);
        }
        isCollapsed = !isCollapsed;
    }

    public void onClick(View view){
        // The three tab ids map to floors 1, 2 and 3.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.btn_left:
                clickBtnFloor(1);
                break;
            case R.id.btn_center:
                clickBtnFloor(2);
                break;
            case R.id.btn_right:
                clickBtnFloor(3);
                break;
        }
    }


    @Override
    public void onMarkerTap(View view, int x, int y) {
        // The tag set in loadMarkerByFloor holds the marker's Exhibit.
        putCallOut((Exhibit) view.getTag(R.string.exhibit));

    }
}
