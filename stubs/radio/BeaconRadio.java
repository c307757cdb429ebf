// Stand-in for the Bluetooth radio and the museum's beacons (a device): it hands ranged beacons,
// built with the real android-beacon-library, to the range notifiers that the app registered on
// the library's BeaconManager, as the library does when its scan finds them.
package radio;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

public class BeaconRadio {

    public static final String UUID = "fda50693-a4e2-4fb1-afcf-c6eb07647825";

    /**
     * One ranging result: each pair is {beacon number (third identifier), rssi}.
     */
    public static void range(Context context, int[]... numberAndRssi) {
        List<Beacon> beacons = new ArrayList<>();
        for (int[] beacon : numberAndRssi) {
            beacons.add(new Beacon.Builder().setId1(UUID).setId2("1").setId3(String.valueOf(beacon[0]))
                    .setRssi(beacon[1]).setTxPower(-59).build());
        }
        Region region = new Region("all", null, null, null);
        for (RangeNotifier notifier : BeaconManager.getInstanceForApplication(context).getRangingNotifiers()) {
            notifier.didRangeBeaconsInRegion(beacons, region);
        }
    }
}
