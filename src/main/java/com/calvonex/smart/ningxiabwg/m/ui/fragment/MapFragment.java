/*
 * Shows a floor map as a zoomable tiled image with one pin per exhibit on the current floor, plus
 * a callout card for a chosen exhibit that opens its detail screen when tapped. mFloor is the
 * shared state: drawMapAndMarker rebuilds the TileView and pins for it. Floor buttons, pin taps
 * and numbered BleNoEvent signals each end either in changing mFloor and redrawing or in
 * putCallOut. Signals are handled only between onResume and onPause, and lastAutoNum filters out a
 * repeat of the last one handled. A signal for another floor asks through a dialog before
 * switching.
 */
package com.calvonex.smart.ningxiabwg.m.ui.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibition;
import com.calvonex.smart.ningxiabwg.m.entity.MapBase;
import com.calvonex.smart.ningxiabwg.m.event.BleNoEvent;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.utils.BitmapProviderFile;
import com.calvonex.smart.ningxiabwg.m.utils.DisplayUtils;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.calvonex.smart.ningxiabwg.m.utils.HdResDBUtil;
import com.calvonex.smart.ningxiabwg.m.utils.TileViewUtil;
import com.qozix.tileview.TileView;
import com.qozix.tileview.markers.MarkerLayout;
import com.qozix.tileview.widgets.ZoomPanLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 地图视图界面
 */

public class MapFragment extends Fragment implements MarkerLayout.MarkerTapListener {
    private static final String TAG = "MapFragment";
    private TileView tileView;
    /**
     * Holds the current TileView; it is emptied and refilled each time the map is rebuilt.
     */
    RelativeLayout tileParent;
    LinearLayout mLayoutFloor;
    private ImageView marker;
    private View callout;
    /**
     * Map size from the database; it sets both the pixel size and the coordinate bounds, so
     * exhibit x and y are in map pixels.
     */
    private MapBase mapBase;
    //当前楼层的marker
    private List<ImageView> markers = new ArrayList<>();
    ImageView mBtnLeft;
    ImageView mBtnCenter;
    ImageView mBtnRight;

    /**
     * True while the floor strip is collapsed; every floor button tap flips it.
     */
    private boolean isCollapsed = true;
    /**
     * Number of the last signal that gave a callout or a prompt; an equal incoming number is
     * ignored. It starts at 0 and is reset to 0 on a manual floor change.
     */
    private int lastAutoNum = 0;
    private AlertDialog dialog;
    /**
     * Static flag read only by the signal handler: while it is false, a signal for another floor
     * is dropped with no dialog and lastAutoNum is not updated.
     */
    public static boolean isMapVisibleToUser;

    /**
     * Floor currently drawn, starting at 1 in onCreate; the button images cover floors 1 to 3, and
     * any other value leaves them unchanged.
     */
    private int mFloor;
    private String map_path;

    public static MapFragment newInstance(Exhibit exhibit) {
        Bundle args = new Bundle();
        args.putSerializable("exhibit", exhibit);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Map files sit under a per-language folder (default file dir, then language, then map/),
        // so each language has its own set of map files.
        map_path = Constant.getDefaultFileDir() + HdAppConfig.getLanguage() + "/map/";
        mFloor = 1;
    }

    /**
     * 取出传入的导览点并在地图上定位
     */
    private void getExhibitAndSlideTo() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            Exhibit exhibit = (Exhibit) bundle.getSerializable("exhibit");
            // putCallOut also switches to the exhibit's floor when it differs, so the map opens on
            // the floor of the exhibit passed in.
            putCallOut(exhibit);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_map_fragment, container, false);
        ButterKnife.bind(this, view);
        // The map must exist before getExhibitAndSlideTo adds a callout to it; runOnUiThread runs
        // the drawing at once here because onCreateView is already on the UI thread.
        drawMapAndMarker();
        getExhibitAndSlideTo();
        return view;
    }


    /**
     * 根据楼层加载每楼层具体的地图
     *
     * @param floor 当前选择的楼层
     */
    private void loadMapByFloor(int floor) {
        // The old map is destroyed and detached first, so tileParent holds one TileView at a time.
        if (tileView != null) {
            tileView.destroy();
            tileView = null;
            tileParent.removeAllViews();
        }
        tileView = new TileView(getActivity());
        mapBase = HdResDBUtil.getInstance().loadMapConfigs();
        tileView.setTransitionsEnabled(false);
        tileView.setBitmapProvider(new BitmapProviderFile());
        tileView.setSize((int) mapBase.getWidth(), (int) mapBase.getHeight());
        // Four detail levels, one per scale; TileView uses the level that suits the current scale
        // and fills the two %d per tile. For example, floor 2 at scale 0.5 reads its tiles from
        // map_path + "2/500/".
        tileView.addDetailLevel(1f, map_path + floor + "/1000/%d_%d.png");
        tileView.addDetailLevel(0.5f, map_path + floor + "/500/%d_%d.png");
        tileView.addDetailLevel(0.25f, map_path + floor + "/250/%d_%d.png");
        tileView.addDetailLevel(0.125f, map_path + floor + "/125/%d_%d.png");
        tileView.setMarkerAnchorPoints(-0.5f, -1.0f);//设置Marker的位置，已覆盖默认(-0.5f,-0.5f)形象的中心。由于使用了图钉的形象，所以重置以使参考点位于钉的下尖端。
        ImageView floorImg = new ImageView(getActivity());
        Glide.with(this)
                .load(map_path + floor + "/img.png")
                .into(floorImg);
        // Index 0 places this whole-floor picture first among the TileView's children, so the tile
        // layers draw over it.
        tileView.addView(floorImg, 0);
        tileView.setMinimumScaleMode(ZoomPanLayout.MinimumScaleMode.FIT);
        // With FIT as the minimum mode, the lower limit of 0 and setScale(0) are raised to the
        // scale at which the whole map fits the view, so the map opens fully zoomed out.
        tileView.setScaleLimits(0, 3f);
        tileView.setScale(0);
        // Bounds equal to the size make marker and callout coordinates plain map pixels at scale
        // 1.
        tileView.defineBounds(0, 0, mapBase.getWidth(), mapBase.getHeight());
        tileView.setMarkerTapListener(this);
        tileParent.addView(tileView);
    }

    /**
     * 根据楼层来加载不同的marker
     *
     * @param floor 楼层
     */
    private void loadMarkerByFloor(int floor) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Pins of the previous floor are taken off before the new floor's pins are added.
                if (markers.size() != 0) {
                    for (ImageView iv : markers) {
                        tileView.removeMarker(iv);
                    }
                }
                // One row per exhibit on this floor in the current language; a null cursor leaves
                // the floor without pins.
                Cursor cursor = HdResDBUtil.getInstance().loadCursorByUnitFloor(HdAppConfig.getLanguage(), floor);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Exhibit exhibit = Exhibit.cursor2model(cursor);
                        int x = exhibit.getX();
                        int y = exhibit.getY();
                        marker = new ImageView(getActivity());
                        marker.setImageResource(R.mipmap.ic_marker);
                        // The exhibit is stored on the pin as a tag, so onMarkerTap gets it back
                        // without another query.
                        marker.setTag(R.string.exhibit, exhibit);
                        markers.add(marker);
                        //指定marker的位置
                        tileView.addMarker(marker, x, y, null, null);
                    }
                }
            }
        });

    }

    //在楼层切换后，对应的marker也同样变化
    private void drawMapAndMarker() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Order matters: the new TileView must exist before pins are added to it, and the
                // collapsed button then shows mFloor.
                loadMapByFloor(mFloor);
                loadMarkerByFloor(mFloor);
                setCurrentFloorInCollapse();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with unregister in onPause, so signals are handled only while the fragment is
        // resumed.
        EventBus.getDefault().register(this);
    }

    //接受多模信号
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BleNoEvent event) {
        // With HdAppConfig's auto switch off, every signal is ignored.
        if (!HdAppConfig.getAutoSwitch()) {
            return;
        }
        int num = event.getNum();
        Log.e(TAG, "收到多模信号----" + num);
        // A repeat of the last handled number is ignored, so the callout or prompt is not redone.
        if (lastAutoNum == num) {
            return;
        }
        putCallOutOrChangeFloor(num);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the current map's tiles before the bound view fields are cleared.
        tileView.destroy();
        ButterKnife.unbind(this);

    }

    //marker的tag中存放对应导览点，点击marker显示标题信息，点击标题信息跳转到详情页
    @Override
    public void onMarkerTap(View view, int x, int y) {
        Exhibit exhibit = (Exhibit) view.getTag(R.string.exhibit);
        putCallOut(exhibit);
    }


    private void putCallOutOrChangeFloor(int autoNum) {
        String language = HdAppConfig.getLanguage();
        // The number is looked up both as an exhibit and as an exhibition; an exhibit match wins,
        // and a number that matches neither does nothing.
        Exhibit exhibit = HdResDBUtil.getInstance().getExhibitByAutoNum(language, String.valueOf(autoNum));
        Exhibition exhibition = HdResDBUtil.getInstance().getExhibitionByAutoNum(language, autoNum);
        if (exhibit != null) {
            // Same floor: go straight to the exhibit and close any floor prompt that is now stale.
            if (exhibit.getFloor() == mFloor) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                putCallOut(exhibit);
                lastAutoNum = exhibit.getAutoNum();
            } else {
                // Returning here leaves lastAutoNum unchanged, so the same signal can still raise
                // the prompt once the map is visible.
                if (!isMapVisibleToUser) {
                    return;
                }
                // A prompt already showing is replaced, so at most one floor prompt is on screen
                // and its buttons act on the exhibit it names.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // OK goes through putCallOut, which switches to the exhibit's floor before showing
                // its callout. Cancel only closes the dialog, yet lastAutoNum is still set, so the
                // same signal will not ask again.
                dialog = new AlertDialog.Builder(getActivity())
                        .setMessage(getString(R.string.change_floor_tip, exhibit.getFloor()))
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            putCallOut(exhibit);
                        })
                        .setNegativeButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .show();
                lastAutoNum = exhibit.getAutoNum();
            }
        } else if (exhibition != null) {
            if (!isMapVisibleToUser) {
                return;
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // For an exhibition only the floor changes; no callout is shown.
            dialog = new AlertDialog.Builder(getActivity())
                    .setMessage(getString(R.string.change_floor_tip, exhibition.getFloor()))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        changeFloor(exhibition.getFloor());
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    })
                    .show();
            lastAutoNum = exhibition.getAutoNum();
        }
    }

    /**
     * Redraws through drawMapAndMarker, which also updates the collapsed button image; lastAutoNum
     * and isCollapsed are left as they are.
     */
    private void changeFloor(int floor) {
        mFloor = floor;
        drawMapAndMarker();
    }

    //将导览点的信息窗加载到地图并定位过去
    private void putCallOut(Exhibit exhibit) {
        // When the exhibit is on another floor the map is rebuilt first. On the UI thread this
        // finishes before the next line runs, so the callout lands on the new TileView.
        if (exhibit.getFloor() != mFloor) {
            mFloor = exhibit.getFloor();
            drawMapAndMarker();
        }
        // One callout at a time: the previous card is removed before the new one is inflated.
        if (callout != null) {
            tileView.removeCallout(callout);
        }
        callout = View.inflate(getActivity(), R.layout.tileview_callout, null);
        ImageView photo = callout.findViewById(R.id.ivPhoto);
        TextView title = callout.findViewById(R.id.tvTitle);
        Glide.with(MapFragment.this).load(exhibit.getInfoImgPath()).into(photo);
        title.setText(exhibit.getName());
        // A single-line, selected TextView is what lets the marquee scroll a long name.
        title.setSingleLine(true);
        title.setSelected(true);
        title.postDelayed(() -> title.setEllipsize(TextUtils.TruncateAt.MARQUEE), 250L);
        // Anchor -0.5, -0.71 centres the card on x and lifts it by 71% of its height; for example,
        // a 100 px tall card spans from 71 px above the point to 29 px below it.
        tileView.addCallout(callout, exhibit.getX(), exhibit.getY(), -0.5f, -0.71f);

        callout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable(getString(R.string.exhibit), exhibit);
            Intent intent = new Intent(getActivity(), ExhibitDetail.class);
            intent.putExtras(bundle);
            intent.putExtra("request_type", 5);
            // The photo is shared with the detail screen under the transition name sharedView, and
            // the screen is started with request code 1.
            startActivityForResult(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), photo, "sharedView").toBundle());
        });
        TileViewUtil.transitionIn(callout);
        frameTo(exhibit.getX(), exhibit.getY());
    }


    /**
     * 滑动到目标导览点，并缩放至2倍
     *
     * @param x 目标点x坐标
     * @param y 目标点y坐标
     */
    public void frameTo(double x, double y) {
        // Posting runs the slide and the zoom to scale 2 after the work already queued on the UI
        // thread, such as laying out a map that was just rebuilt.
        tileView.post(() -> tileView.slideToAndCenterWithScale(x, y, 2f));
    }

    /**
     * 楼层按钮收缩的动画，结束后显示当前楼层
     *
     * @param target 楼层按钮布局
     * @param dis    当前的横向偏移
     */
    private void collapse(View target, float dis) {
        // Slides the strip from its current offset back to 0. The collapsed button shows mFloor
        // only when the slide ends, and by then clickBtnFloor has already updated mFloor.
        ObjectAnimator x = ObjectAnimator.ofFloat(target, "translationX", dis, 0);
        x.setDuration(300);
        x.addListener(new Animator.AnimatorListener() {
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
        x.start();
    }

    /**
     * 楼层按钮扩张的动画，结束后设置各楼层按钮的选中状态
     *
     * @param target 楼层按钮布局
     * @param dis    当前的横向偏移
     */
    private void expand(View target, float dis) {
        // Slides the strip to an offset of 120 dp; when the slide ends, each button gets its
        // normal or pressed image.
        ObjectAnimator ox = ObjectAnimator.ofFloat(target, "translationX", dis, DisplayUtils.dip2px(getActivity(), 120));
        ox.setDuration(300);
        ox.start();
        ox.addListener(new Animator.AnimatorListener() {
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

    //设置扩张后的楼层按钮
    private void setCurrentFloorInExpand() {
        // Left, centre and right stand for floors 1, 2 and 3; only the current floor gets the
        // pressed image.
        switch (mFloor) {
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

    //收缩后的按钮显示当前楼层
    private void setCurrentFloorInCollapse() {
        // When collapsed, the right button's image is swapped to show the current floor.
        switch (mFloor) {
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
     * Shared click handler for the three floor buttons, wired up in the view binder; each button
     * id maps to a floor number.
     */
    public void onClick(View view) {
        switch (view.getId()) {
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

    private void clickBtnFloor(int floor) {
        // The first tap only expands the strip; the next tap, on any floor button, collapses it
        // and loads that floor.
        if (isCollapsed) {
            expand(mLayoutFloor, mLayoutFloor.getTranslationX());
        } else {
            collapse(mLayoutFloor, mLayoutFloor.getTranslationX());
            // The map and pins are rebuilt even when the same floor is picked again.
            loadMapByFloor(floor);
            loadMarkerByFloor(floor);
            // Clearing lastAutoNum after a manual switch lets the last signal heard take effect
            // again.
            if (floor != mFloor) {
                lastAutoNum = 0;
            }
            mFloor = floor;
        }
        isCollapsed = !isCollapsed;
    }

}
