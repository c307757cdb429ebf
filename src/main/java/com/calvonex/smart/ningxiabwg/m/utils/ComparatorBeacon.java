/*
 * Comparator that sorts altbeacon beacons nearest first, so a sorted list puts the closest beacon
 * at index 0.
 */
package com.calvonex.smart.ningxiabwg.m.utils;

import java.util.Comparator;

import org.altbeacon.beacon.Beacon;

public class ComparatorBeacon implements Comparator<Beacon> {

    @Override
    public int compare(Beacon o1, Beacon o2) {
        // A null on either side sorts ahead of the other beacon, and these checks run before any
        // getter is called.
        if (o1 == null) {
            return -1;
        } else if (o2 == null) {
            return 1;
        } else if (o1 == o2) {
            return 0;
        } else {
            // The nearer beacon sorts first; at equal distance the stronger signal does.
            return o1.getDistance() != o2.getDistance() ? Double.compare(o1.getDistance(), o2.getDistance())
                    : Integer.compare(o2.getRssi(), o1.getRssi());
        }
    }
}
