/*
 * Wraps a geocoder Address as a simple place for the map: from() drops results without
 * coordinates, joins the address lines into one string and picks a display name. The result never
 * changes after construction.
 */
package ru.taltavia.faktura.multibank.map;

import android.location.Address;

import com.google.android.gms.maps.model.LatLng;

/**
 * A place found by its address through the device's geocoder: its name, full address and place.
 */
public class PlaceObject {

    private final String name;
    private final String address;
    private final LatLng location;

    /**
     * Null for an address without coordinates.
     */
    public static PlaceObject from(Address address) {
        // Both coordinates are required because LatLng needs a latitude and a longitude. A caller
        // must be ready for a null result when the geocoder returns a partial match.
        if (!address.hasLatitude() || !address.hasLongitude()) {
            return null;
        }
        StringBuilder line = new StringBuilder();
        // getMaxAddressLineIndex() is -1 when there are no lines, so the loop is skipped and the
        // address stays "". Lines "A" and "B" give "A, B".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (line.length() > 0) {
                line.append(", ");
            }
            line.append(address.getAddressLine(i));
        }
        // Falls back to the locality when there is no feature name; both may be null.
        String name = address.getFeatureName() != null ? address.getFeatureName() : address.getLocality();
        return new PlaceObject(name, line.toString(), new LatLng(address.getLatitude(), address.getLongitude()));
    }

    public PlaceObject(String name, String address, LatLng location) {
        this.name = name;
        this.address = address;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
