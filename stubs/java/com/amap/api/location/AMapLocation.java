// Stand-in for AMap's AMapLocation (closed SDK, no registry): a device fix with the district and street the geocoder gave, empty otherwise.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final String district;
    private final String street;

    public AMapLocation(Location location, String district, String street) {
        super(location);
        this.district = district == null ? "" : district;
        this.street = street == null ? "" : street;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
