// Stand-in for AMap's AMapLocationListener (closed SDK, no registry): receives each fix.
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
