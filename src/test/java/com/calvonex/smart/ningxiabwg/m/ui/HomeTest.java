/*
 * Robolectric tests of the guide's main screens, with the Chinese pack installed first. They cover
 * Main's three-hall video pager and its switch to the map, Main opened with a pageId, a hall's
 * exhibit list, the exhibit detail with its web page, image banner and audio, and the info
 * screen's two web pages. Each test clicks views and checks the visible state or the intent
 * started. The started() helper reduces a started intent to its class name.
 */
package com.calvonex.smart.ningxiabwg.m.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewSwitcher;

import com.calvonex.smart.ningxiabwg.m.Constant;
import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.search.SearchActivity;
import com.calvonex.smart.ningxiabwg.m.ui.activity.InfoActivity;
import com.calvonex.smart.ningxiabwg.m.ui.activity.MapActivity;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitList;
import com.calvonex.smart.ningxiabwg.m.ui.activity.settings.SettingsActivity;
import com.calvonex.smart.ningxiabwg.m.ui.fragment.MapFragment;
import com.calvonex.smart.ningxiabwg.m.ui.fragment.VideoFragment;
import com.calvonex.smart.ningxiabwg.m.widget.PullZoomView;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends TestSupport {

    @Before
    public void putDataInPlace() throws Exception {
        installPack("CHINESE");
    }

    /**
     * Returns the class name of the next started activity. It throws NullPointerException, rather
     * than returning null, when nothing was started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mainShowsThreeHallsAndSwitchesBetweenVideoAndMap() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        ViewPager pager = main.findViewById(R.id.viewpager);
        // Three pages, one per hall.
        assertEquals(3, pager.getAdapter().getCount());
        VideoFragment first = (VideoFragment) pager.getAdapter().instantiateItem(pager, 0);
        VideoView video = first.getView().findViewById(R.id.videoView);
        // The first hall's video is a raw resource addressed through an android.resource URI in
        // the app's own package.
        assertEquals("android.resource://" + main.getPackageName() + "/2131558400", shadowOf(video).getVideoURIString());
        // the page beside it is resumed with it but does not play
        assertTrue(video.isPlaying());
        VideoFragment second = (VideoFragment) pager.getAdapter().instantiateItem(pager, 1);
        // The neighbouring page is created and resumed alongside the visible one, but only the
        // visible page plays.
        assertFalse(((VideoView) second.getView().findViewById(R.id.videoView)).isPlaying());

        first.getView().findViewById(R.id.cache).performClick();
        Intent hall = shadowOf(main).getNextStartedActivity();
        assertEquals(ExhibitList.class.getName(), hall.getComponent().getClassName());
        // Page 0 leads to the hall with ID 1.
        assertEquals(1, hall.getIntExtra("ID", -1));

        ViewSwitcher switcher = main.findViewById(R.id.viewanimator);
        main.findViewById(R.id.map).performClick();
        assertEquals(1, switcher.getDisplayedChild());
        assertEquals(View.VISIBLE, main.findViewById(R.id.top_text).getVisibility());
        // The map fragment's static flag follows the switcher: set when the map child shows,
        // cleared when the video child returns.
        assertTrue(MapFragment.isMapVisibleToUser);
        idle();
        main.findViewById(R.id.video).performClick();
        assertEquals(0, switcher.getDisplayedChild());
        assertFalse(MapFragment.isMapVisibleToUser);

        // an exhibit list returning result 3 turns to the map
        shadowOf(main).receiveResult(hall, 3, withExhibit(Main.class, exhibit("21")));
        idle();
        assertEquals(1, switcher.getDisplayedChild());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof MapFragment);

        // Each button click below is preceded by idle(), so whatever the previous click queued has
        // run first.
        idle();
        main.findViewById(R.id.info).performClick();
        assertEquals(InfoActivity.class.getName(), started(main));
        idle();
        main.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), started(main));
        idle();
        main.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), started(main));

        main.onBackPressed();
        // The first back press does not finish Main; only the second one does.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainOpenedWithPageIdShowsThePagerOrTheMapOnAnExhibit() {
        // pageId 0 with a position shows the pager child and hides the top text.
        Intent toPager = new Intent().putExtra("pageId", 0).putExtra("position", 2);
        Main main = Robolectric.buildActivity(Main.class, toPager).setup().get();
        assertEquals(0, ((ViewSwitcher) main.findViewById(R.id.viewanimator)).getDisplayedChild());
        assertEquals(View.GONE, main.findViewById(R.id.top_text).getVisibility());

        Exhibit exhibit = exhibit("12");
        // pageId 1 together with an exhibit shows the map, and the exhibit reaches the map
        // fragment's arguments under the key "exhibit".
        main = Robolectric.buildActivity(Main.class, withExhibit(Main.class, exhibit).putExtra("pageId", 1)).setup().get();
        idle();
        assertEquals(1, ((ViewSwitcher) main.findViewById(R.id.viewanimator)).getDisplayedChild());
        Fragment map = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals("0102", ((Exhibit) map.getArguments().getSerializable("exhibit")).getFileNo());
    }

    @Test
    public void hallListShowsItsTitleAndExhibitsAndOpensThem() {
        ExhibitList list = Robolectric.buildActivity(ExhibitList.class, new Intent().putExtra("ID", 2)).setup().get();
        idle();
        // Hall ID 2's list shows the hall name as its primary title and a multi-line secondary
        // title.
        assertTrue(((TextView) list.findViewById(R.id.tvTitlePrimary)).getText().toString().startsWith("第二展厅"));
        assertTrue(((TextView) list.findViewById(R.id.tvTitleSecondary)).getText().toString().contains("\n"));
        RecyclerView rows = list.findViewById(R.id.list);
        // Hall 2 holds two exhibits in the installed pack.
        assertEquals(2, rows.getAdapter().getItemCount());
        View row = rowAt(rows, 0);
        assertTrue(((TextView) row.findViewById(R.id.tvTitle)).getText().length() > 0);
        // the first row's extra top padding is given once, and a recycled row loses it
        int top = row.getPaddingTop(), plain = rowAt(rows, 1).getPaddingTop();
        RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(0);
        rows.getAdapter().bindViewHolder(holder, 0);
        assertTrue(top > plain);
        // Binding position 0 again on a holder already at 0 keeps the same padding instead of
        // adding the extra amount a second time.
        assertEquals(top, row.getPaddingTop());
        rows.getAdapter().bindViewHolder(holder, 1);
        assertEquals(plain, row.getPaddingTop());
        // Puts the holder back on position 0 so the clicks below act on exhibit 21.
        rows.getAdapter().bindViewHolder(holder, 0);
        Exhibit first = exhibit("21");
        assertTrue(new File(first.getListItemImgPath()).isFile());
        assertTrue(new File(first.getInfoImgPath()).isFile());

        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ExhibitDetail.class.getName(), detail.getComponent().getClassName());
        // A list row opens the detail with request_type 6 and passes the row's exhibit, which
        // belongs to unit 2.
        assertEquals(6, detail.getIntExtra("request_type", 0));
        assertEquals(2, ((Exhibit) detail.getSerializableExtra(list.getString(R.string.exhibit))).getUnitNo());
        row.findViewById(R.id.ivLocation).performClick();
        Intent map = shadowOf(list).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        // The row's location icon opens MapActivity on pageId 1 rather than going through Main.
        assertEquals(1, map.getIntExtra("pageId", 0));

        PullZoomView zoom = list.findViewById(R.id.pzv);
        View title = list.findViewById(R.id.topLayout).findViewById(R.id.tvTitle);
        // The rows are made tall enough for the PullZoomView to scroll, then measured and laid out
        // at 480 by 800 so scrollTo takes effect.
        rows.setMinimumHeight(3000);
        zoom.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        zoom.layout(0, 0, 480, 800);
        zoom.scrollTo(0, 1000);
        // Scrolled far down, the header's title view becomes visible; near the top it is hidden
        // again.
        assertEquals(View.VISIBLE, title.getVisibility());
        zoom.scrollTo(0, 10);
        assertEquals(View.INVISIBLE, title.getVisibility());

        list.findViewById(R.id.search).performClick();
        assertEquals(SearchActivity.class.getName(), started(list));
        idle();
        list.findViewById(R.id.back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void exhibitDetailShowsImagesPageAndPlaysItsAudio() throws Exception {
        Exhibit exhibit = exhibit("11");
        addAudio(exhibit);
        // The controller is kept so the screen can later be paused and resumed.
        ActivityController<ExhibitDetail> screen = Robolectric.buildActivity(ExhibitDetail.class,
                withExhibit(ExhibitDetail.class, exhibit)).setup();
        ExhibitDetail detail = screen.get();
        idle();
        // The web view loads the exhibit's own URL, which is a local file checked below.
        assertEquals(exhibit.getUrl(), shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
        ViewPager banner = findPager(detail.findViewById(R.id.view_page));
        // The banner pages through two detail images.
        assertEquals(2, banner.getAdapter().getCount());
        assertTrue(new File(Uri.parse(exhibit.getUrl()).getPath()).isFile());
        assertTrue(new File(exhibit.getMp3Path()).isFile());
        for (String image : exhibit.getDetailImgPathList()) {
            assertTrue(new File(image).isFile());
        }

        // The player is read by reflection from the mPlayer field, so its real playing state can
        // be checked.
        Field field = ExhibitDetail.class.getDeclaredField("mPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(detail);
        assertTrue(player.isPlaying());
        ImageView control = detail.findViewById(R.id.btnMediaCtrl);
        control.performClick();
        assertFalse(player.isPlaying());
        // Pausing swaps the button to the play icon, and resuming swaps it back to pause.
        assertEquals(R.mipmap.ic_play, shadowOf(control.getDrawable()).getCreatedFromResId());
        idle();
        control.performClick();
        assertTrue(player.isPlaying());
        assertEquals(R.mipmap.ic_pause, shadowOf(control.getDrawable()).getCreatedFromResId());

        idle();
        detail.findViewById(R.id.locate).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("0101", ((Exhibit) map.getSerializableExtra(detail.getString(R.string.exhibit))).getFileNo());
        screen.pause().resume();
        // Playback survives a pause and resume of the activity.
        assertTrue(player.isPlaying());
        idle();
        detail.findViewById(R.id.back).performClick();
        assertTrue(detail.isFinishing());
    }

    /**
     * Returns the view itself if it is a ViewPager, otherwise looks one level down among its
     * direct children. It returns null if no child is a pager, and throws ClassCastException if
     * the view is neither a pager nor a group.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void infoShowsDescriptionAndServicePages() {
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // Pages live under the default file directory, in a folder named after the language, with
        // each page in a numbered folder holding an html file of the same number.
        String dir = "file:///" + Constant.getDefaultFileDir() + "CHINESE/";
        assertEquals(dir + "1001/1001.html", shadowOf((WebView) info.findViewById(R.id.wbDescription)).getLastLoadedUrl());
        assertEquals(dir + "1301/1301.html", shadowOf((WebView) info.findViewById(R.id.wbService)).getLastLoadedUrl());
        assertTrue(new File(Constant.getDefaultFileDir() + "CHINESE/1301/1301.html").isFile());
        ViewSwitcher pages = info.findViewById(R.id.viewSwitcher);
        info.findViewById(R.id.btnService).performClick();
        // btnService shows child 1 and btnDescription shows child 0 again.
        assertEquals(1, pages.getDisplayedChild());
        info.findViewById(R.id.btnDescription).performClick();
        assertEquals(0, pages.getDisplayedChild());
        info.findViewById(R.id.ivBack).performClick();
        assertTrue(info.isFinishing());
    }
}
