/*
 * Robolectric tests of beacon-guided navigation, with the Chinese pack installed before each test.
 * NumService turns each ranging pass into one BleNoEvent number on the EventBus, and the screens
 * react to those numbers: Main's pager, the hall list's popup, exhibit detail's offer, and the
 * map's callout or floor prompt. beacon() stands in for the service by posting a number directly.
 * started() checks which activity each reaction opened, and the last test checks that with auto
 * switch turned off no screen reacts.
 */
package com.calvonex.smart.ningxiabwg.m.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.calvonex.smart.ningxiabwg.m.R;
import com.calvonex.smart.ningxiabwg.m.TestSupport;
import com.calvonex.smart.ningxiabwg.m.entity.Exhibit;
import com.calvonex.smart.ningxiabwg.m.event.BleNoEvent;
import com.calvonex.smart.ningxiabwg.m.ui.Main;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitDetail;
import com.calvonex.smart.ningxiabwg.m.ui.activity.exhibit.ExhibitList;
import com.calvonex.smart.ningxiabwg.m.utils.HdAppConfig;
import com.qozix.tileview.TileView;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import radio.BeaconRadio;

@RunWith(RobolectricTestRunner.class)
public class BeaconGuideTest extends TestSupport {

    /**
     * Used both as the permission names in the simulated denial and as the permissions granted to
     * the application before a second Main is built.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    @Before
    public void putDataInPlace() throws Exception {
        installPack("CHINESE");
    }

    /**
     * Records every number the bus delivers, in delivery order, so the service test can compare a
     * whole sequence. The handler is public because EventBus finds subscriber methods only among
     * public ones.
     */
    public static class Numbers {
        final List<Integer> received = new ArrayList<>();

        @Subscribe
        public void onEvent(BleNoEvent event) {
            received.add(event.getNum());
        }
    }

    /**
     * Posts a number as if the service had ranged it. idle() follows so that work the subscribers
     * queue on the main looper has run before the caller asserts.
     */
    private static void beacon(int number) {
        EventBus.getDefault().post(new BleNoEvent(number));
        idle();
    }

    /**
     * Each call takes the next intent off the activity's started queue, so two calls see two
     * different starts. It returns null once nothing more was started.
     */
    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void numServicePostsTheNearestBeaconsNumber() {
        Application app = RuntimeEnvironment.getApplication();
        // Marks the BLE feature as present before the service is created.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        Numbers numbers = new Numbers();
        EventBus.getDefault().register(numbers);
        // create() then startCommand() brings the service into its started state, and the
        // controller is kept for destroy() at the end.
        ServiceController<NumService> service = Robolectric.buildService(NumService.class).create().startCommand(0, 1);
        // Three beacons arrive in one pass, and only 7, the strongest reading of the three, is
        // posted: one pass yields one event, not one per beacon.
        BeaconRadio.range(app, new int[]{3, -75}, new int[]{7, -60}, new int[]{12, -85});
        assertEquals(List.of(7), numbers.received);
        // a farther beacon with the stronger signal loses to the nearer one, in either order
        Beacon far = new Beacon.Builder().setId1(BeaconRadio.UUID).setId2("1").setId3("21").setRssi(-60).setTxPower(-30).build();
        Beacon near = new Beacon.Builder().setId1(BeaconRadio.UUID).setId2("1").setId3("22").setRssi(-70).setTxPower(-65).build();
        service.get().didRangeBeaconsInRegion(List.of(far, near), null);
        service.get().didRangeBeaconsInRegion(List.of(near, far), null);
        // Both passes post 22, so list order does not decide the winner, and repeated ranging of
        // the same beacon posts again instead of being suppressed.
        assertEquals(List.of(7, 22, 22), numbers.received);

        service.destroy();
        // After destroy no ranging notifier is left on the shared BeaconManager, so later ranging
        // results do not reach a dead service.
        assertTrue(BeaconManager.getInstanceForApplication(app).getRangingNotifiers().isEmpty());
    }

    @Test
    public void mainStartsTheServiceOnlyWithLocationPermission() {
        // With no location permission granted, setup asks for it with request code 0 and starts no
        // service.
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertNull(shadowOf(main).getNextStartedService());
        assertEquals(0, shadowOf(main).getLastRequestedPermission().requestCode);
        // A denial of both permissions still leaves the service unstarted.
        main.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedService());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        main = Robolectric.buildActivity(Main.class).setup().get();
        // Once the permissions are granted at application level, a fresh Main starts NumService
        // straight away without waiting for a result callback.
        assertEquals(NumService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());

        // a hall's beacon pages to that hall
        ViewPager pager = main.findViewById(R.id.viewpager);
        beacon(300);
        // Number 300 turns the pager to item 2. Exhibit number 11, posted next, does not move it.
        assertEquals(2, pager.getCurrentItem());
        beacon(11);
        assertEquals(2, pager.getCurrentItem());
        Robolectric.buildActivity(Main.class).setup().destroy();
        // Stopping is recorded on the application shadow, so destroying any Main, even one other
        // than the first, stops the service.
        assertEquals(NumService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void hallListPopsUpExhibitsAndLeavesForAnotherHall() {
        // Opens the list for hall ID 1.
        ExhibitList list = Robolectric.buildActivity(ExhibitList.class, new Intent().putExtra("ID", 1)).setup().get();
        beacon(11);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup shows the name of the exhibit whose number was posted.
        assertEquals(exhibit("11").getName(), ((TextView) popup.findViewById(R.id.tvTitle)).getText().toString());
        popup.findViewById(R.id.ivPhoto).performClick();
        assertEquals(ExhibitDetail.class.getName(), started(list).getComponent().getClassName());
        // Tapping the photo opens the detail screen and also dismisses the popup.
        assertFalse(popup.isShowing());

        beacon(12);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.ivLocation).performClick();
        Intent map = started(list);
        assertEquals(Main.class.getName(), map.getComponent().getClassName());
        // The location icon opens Main on pageId 1 and carries the exhibit, whose file number 0102
        // identifies exhibit 12.
        assertEquals(1, map.getIntExtra("pageId", 0));
        assertEquals("0102", ((Exhibit) map.getSerializableExtra(list.getString(R.string.exhibit))).getFileNo());

        beacon(11);
        popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());

        beacon(100);
        // Number 100 starts nothing and leaves the list open, while 200 below leaves it for Main.
        assertNull(started(list));
        assertFalse(list.isFinishing());
        beacon(200);
        Intent main = started(list);
        assertEquals(0, main.getIntExtra("pageId", -1));
        assertTrue(list.isFinishing());
        Main hall = Robolectric.buildActivity(Main.class, main).setup().get();
        // Main built from that intent lands on pager item 1, even though the intent carries pageId
        // 0.
        assertEquals(1, ((ViewPager) hall.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void exhibitDetailOffersANearbyExhibitAndLeavesForAnotherHall() {
        // Audio is added before the detail opens, so the screen has a sound file for exhibit 11.
        addAudio(exhibit("11"));
        ExhibitDetail detail = Robolectric.buildActivity(ExhibitDetail.class, withExhibit(ExhibitDetail.class, exhibit("11"))).setup().get();
        View offer = detail.findViewById(R.id.new_exhibit_layout);
        beacon(12);
        assertEquals(View.VISIBLE, offer.getVisibility());
        detail.findViewById(R.id.new_exhibit_photo).performClick();
        Intent next = started(detail);
        assertEquals("0102", ((Exhibit) next.getSerializableExtra(detail.getString(R.string.exhibit))).getFileNo());
        // An offered exhibit opens with request_type 7, unlike the 6 the hall list uses.
        assertEquals(7, next.getIntExtra("request_type", 0));
        beacon(11);
        // Posting the exhibit already on screen hides the offer again, and a different nearby one
        // shows it again.
        assertEquals(View.INVISIBLE, offer.getVisibility());
        beacon(12);
        assertEquals(View.VISIBLE, offer.getVisibility());
        beacon(200);
        assertEquals(Main.class.getName(), started(detail).getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void mapShowsTheCalloutOrAsksToChangeFloor() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // idle() lets Main finish its pending setup before the map tab is chosen.
        idle();
        main.findViewById(R.id.map).performClick();
        View fragment = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        beacon(12);
        // Exhibit 12 is on the floor already shown, so the map opens its callout without asking.
        assertEquals(exhibit("12").getName(), calloutTitle(tileView(fragment)));

        beacon(21);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        // Exhibit 21 is on floor 2, so instead of a callout a dialog asks to change floor, with 2
        // filled into the tip.
        assertTrue(findByText(first.getWindow().getDecorView(), main.getString(R.string.change_floor_tip, 2)) != null);
        // a second exhibit on another floor replaces the prompt, and OK goes to that one
        beacon(32);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        TileView map = tileView(fragment);
        // After OK the marker layer holds floor 2's exhibits and the callout belongs to 32, not
        // the first prompt's 21.
        assertEquals(2, ((Exhibit) layer(map, 2).getChildAt(0).getTag(R.string.exhibit)).getFloor());
        assertEquals(exhibit("32").getName(), calloutTitle(map));
    }

    /**
     * Reads the title from the first child of layer 1, which these tests treat as the callout
     * layer.
     */
    private static String calloutTitle(TileView map) {
        return ((TextView) layer(map, 1).getChildAt(0).findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void withTheSwitchOffNoScreenMoves() {
        // Turned off before any screen is built.
        HdAppConfig.setAutoSwitch(false);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        ExhibitList list = Robolectric.buildActivity(ExhibitList.class, new Intent().putExtra("ID", 1)).setup().get();
        addAudio(exhibit("11"));
        ExhibitDetail detail = Robolectric.buildActivity(ExhibitDetail.class, withExhibit(ExhibitDetail.class, exhibit("11"))).setup().get();
        // The dialog current before the beacons arrive; if a popup appeared, the latest dialog
        // would differ.
        Dialog before = ShadowDialog.getLatestDialog();
        // Drains every pending start on Main so that a later started(main) reflects only what the
        // beacons cause.
        while (started(main) != null) {
            // the permission request
        }
        beacon(12);
        beacon(300);
        // Number 300 would page Main to item 2 with the switch on, but here the pager stays at 0.
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertNull(started(list));
        assertNull(started(detail));
        // The detail screen's offer also stays hidden for a nearby exhibit.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.new_exhibit_layout).getVisibility());
    }
}
