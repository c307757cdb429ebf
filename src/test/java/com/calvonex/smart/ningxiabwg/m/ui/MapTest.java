/*
 * Robolectric tests of the tiled exhibit map, with the Chinese pack installed first. They cover
 * MapActivity opened on an exhibit and Main's map tab. Two shared helpers check the map's layers:
 * assertFloor for the tiles and markers, callout for the single open callout. Both are
 * package-visible so other tests in the package can reuse them.
 */
package com.calvonex.smart.ningxiabwg.m.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.ui.activity.MapActivity;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.qozix.tileview.TileView;
import com.qozix.tileview.tiles.Tile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends TestSupport {

    @Before
    public void putDataInPlace() throws Exception {
        installPack("CHINESE");
    }

    /** Asserts that the floor's tiles came from the pack and that each exhibit of it has a marker. */
    static void assertFloor(TileView map, int floor) {
        // Layer 3 holds the tiles; each tile's data is a path containing "/map/<floor>/".
        ViewGroup tiles = layer(map, 3);
        assertTrue(tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            assertTrue(((String) ((Tile) tiles.getChildAt(i).getTag()).getData()).contains("/map/" + floor + "/"));
        }
        ViewGroup markers = layer(map, 2);
        // Every floor in this pack has exactly three exhibits, so three markers.
        assertEquals(3, markers.getChildCount());
        for (int i = 0; i < markers.getChildCount(); i++) {
            assertEquals(floor, ((Exhibit) markers.getChildAt(i).getTag(R.string.exhibit)).getFloor());
        }
    }

    /**
     * Asserts that exactly one callout is open and that it names the given exhibit, then returns
     * it so the caller can click it.
     */
    static View callout(TileView map, Exhibit exhibit) {
        ViewGroup callouts = layer(map, 1);
        assertEquals(1, callouts.getChildCount());
        View callout = callouts.getChildAt(0);
        assertEquals(exhibit.getName(), ((TextView) callout.findViewById(R.id.tvTitle)).getText().toString());
        return callout;
    }

    @Test
    public void mapActivityShowsTheExhibitsFloorAndCallouts() {
        Exhibit exhibit = exhibit("21");
        Intent intent = withExhibit(MapActivity.class, exhibit).putExtra("pageId", 1);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        idle();
        TileView map = tileView(activity.getWindow().getDecorView());
        assertFloor(map, 2);
        // Opening on an exhibit shows its floor at scale 2.
        assertEquals(2f, map.getScale(), 0f);

        callout(map, exhibit).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExhibitDetail.class.getName(), detail.getComponent().getClassName());
        // Clicking the callout opens the detail of exhibit 21, file number 0201.
        assertEquals("0201", ((Exhibit) detail.getSerializableExtra(activity.getString(R.string.exhibit))).getFileNo());

        ViewGroup markers = layer(map, 2);
        for (int i = 0; i < markers.getChildCount(); i++) {
            // Clicking the marker whose exhibit has autoNum 32 replaces the callout, so only 32's
            // remains.
            if (((Exhibit) markers.getChildAt(i).getTag(R.string.exhibit)).getAutoNum() == 32) {
                markers.getChildAt(i).performClick();
            }
        }
        callout(map, exhibit("32"));

        activity.findViewById(R.id.btn_left).performClick();
        idle();
        // The map is looked up again after each button press. The first press of btn_left still
        // shows floor 2; the second shows floor 1.
        assertFloor(tileView(activity.getWindow().getDecorView()), 2);
        activity.findViewById(R.id.btn_left).performClick();
        idle();
        assertFloor(tileView(activity.getWindow().getDecorView()), 1);

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mapTabShowsFirstFloorAndFocusesAnExhibitPassedToMain() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        idle();
        main.findViewById(R.id.map).performClick();
        View fragment = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        TileView map = tileView(fragment);
        // The map tab with no exhibit passed starts on floor 1.
        assertFloor(map, 1);
        View marker = layer(map, 2).getChildAt(0);
        marker.performClick();
        // A marker click opens its callout, and a click on the callout opens ExhibitDetail.
        callout(map, (Exhibit) marker.getTag(R.string.exhibit)).performClick();
        assertEquals(ExhibitDetail.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Exhibit exhibit = exhibit("22");
        main = Robolectric.buildActivity(Main.class, withExhibit(Main.class, exhibit).putExtra("pageId", 1)).setup().get();
        idle();
        map = tileView(main.getSupportFragmentManager().findFragmentById(R.id.container).getView());
        // Main opened with exhibit 22 and pageId 1 shows that exhibit's floor with its callout
        // already open.
        assertFloor(map, 2);
        callout(map, exhibit);
    }
}
