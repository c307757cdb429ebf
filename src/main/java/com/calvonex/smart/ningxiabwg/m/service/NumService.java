/*
 * Runs AltBeacon ranging over a region with no identifiers set, so every beacon seen matches it.
 * On each ranging callback the service sorts the beacons with ComparatorBeacon and posts the third
 * identifier of the first beacon on the default EventBus as a BleNoEvent. Ranging starts in
 * onCreate and stops in onDestroy, and onBind returns null, so the service cannot be bound.
 */
package com.calvonex.smart.ningxiabwg.m.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calvonex.smart.ningxiabwg.m.event.BleNoEvent;
import com.calvonex.smart.ningxiabwg.m.utils.ComparatorBeacon;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;
import org.greenrobot.eventbus.EventBus;

/**
 * 扫描蓝牙 iBeacon，把最近的 beacon 编号（第三个标识 minor）以 BleNoEvent 发出
 */
public class NumService extends Service implements RangeNotifier {

    private static final String IBEACON_LAYOUT = "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24";

    private final Region mRegion = new Region("all", null, null, null);
    private BeaconManager mBeaconManager;

    @Override
    public void onCreate() {
        super.onCreate();
        mBeaconManager = BeaconManager.getInstanceForApplication(this);
        // BeaconManager 是进程内单例，解析器只添加一次
        boolean hasParser = false;
        // Parsers are compared by exact layout string, so only an identical layout counts as
        // already present.
        for (BeaconParser parser : mBeaconManager.getBeaconParsers()) {
            if (IBEACON_LAYOUT.equals(parser.getLayout())) {
                hasParser = true;
            }
        }
        if (!hasParser) {
            mBeaconManager.getBeaconParsers().add(new BeaconParser().setBeaconLayout(IBEACON_LAYOUT));
        }
        mBeaconManager.addRangeNotifier(this);
        mBeaconManager.startRangingBeacons(mRegion);
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // A ranging pass that sees nothing posts no event, so subscribers keep the last number
        // they got.
        if (beacons == null || beacons.isEmpty()) {
            return;
        }
        // Copied into a list because the Collection from the callback cannot be sorted in place.
        List<Beacon> list = new ArrayList<>(beacons);
        Collections.sort(list, new ComparatorBeacon());
        EventBus.getDefault().post(new BleNoEvent(list.get(0).getId3().toInt()));
    }

    @Override
    public void onDestroy() {
        mBeaconManager.stopRangingBeacons(mRegion);
        mBeaconManager.removeRangeNotifier(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
